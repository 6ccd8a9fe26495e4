package LanlaDex;

/**
 * Adapter that lets TDexiEvaluator.NormalizeSet be held as a TEvalNormalize.
 */
final class EvalNormalizeSet implements TEvalNormalize
{
	/**
	 * Passes aValues straight through and returns that method's result.
	 */
	public final double[] Invoke(double[] aValues)
	{
		// Holds no state; the result is whatever NormalizeSet returns.
		return TDexiEvaluator.NormalizeSet(aValues);
	}
}
