package LanlaDex;

/**
 * Adapter that lets TDexiEvaluator.NormalizeMax1 be held as a TEvalNormalize.
 */
final class EvalNormalizeMax1 implements TEvalNormalize
{
	/**
	 * Passes aValues straight through and returns that method's result.
	 */
	public final double[] Invoke(double[] aValues)
	{
		// Holds no state; the result is whatever NormalizeMax1 returns.
		return TDexiEvaluator.NormalizeMax1(aValues);
	}
}
