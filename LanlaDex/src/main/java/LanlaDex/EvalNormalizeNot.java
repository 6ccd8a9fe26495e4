package LanlaDex;

/**
 * Adapter that lets TDexiEvaluator.NormalizeNot be held as a TEvalNormalize.
 */
final class EvalNormalizeNot implements TEvalNormalize
{
	/**
	 * Passes aValues straight through and returns that method's result.
	 */
	public final double[] Invoke(double[] aValues)
	{
		// Holds no state; the result is whatever NormalizeNot returns.
		return TDexiEvaluator.NormalizeNot(aValues);
	}
}
