package LanlaDex;

/**
 * Adapter that lets TDexiEvaluator.Minimum be held as a TEvalCoNorm.
 */
final class EvalMinimum implements TEvalCoNorm
{
	/**
	 * Passes aValues straight through and returns that method's result.
	 */
	public final double Invoke(double[] aValues)
	{
		// Holds no state, so each result depends only on aValues.
		return TDexiEvaluator.Minimum(aValues);
	}
}
