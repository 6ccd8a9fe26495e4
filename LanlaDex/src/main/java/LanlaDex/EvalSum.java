package LanlaDex;

/**
 * Adapter that lets TDexiEvaluator.Sum be held as a TEvalCoNorm.
 */
final class EvalSum implements TEvalCoNorm
{
	/**
	 * Passes aValues straight through and returns that method's result.
	 */
	public final double Invoke(double[] aValues)
	{
		// Any null or empty-array handling is left to TDexiEvaluator.Sum.
		return TDexiEvaluator.Sum(aValues);
	}
}
