package LanlaDex;

/**
 * Adapter that lets TDexiEvaluator.NormalizeSum1 be held as a TEvalNormalize.
 */
final class EvalNormalizeSum1 implements TEvalNormalize
{
	/**
	 * Passes aValues straight through and returns that method's result.
	 */
	public final double[] Invoke(double[] aValues)
	{
		// Holds no state; the result is whatever NormalizeSum1 returns.
		return TDexiEvaluator.NormalizeSum1(aValues);
	}
}
