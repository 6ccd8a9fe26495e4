package LanlaDex;

/**
 * Adapter that lets TDexiEvaluator.Maximum be held as a TEvalCoNorm.
 */
final class EvalMaximum implements TEvalCoNorm
{
	/**
	 * Passes aValues straight through and returns that method's result.
	 */
	public final double Invoke(double[] aValues)
	{
		// Holds no state, so each result depends only on aValues.
		return TDexiEvaluator.Maximum(aValues);
	}
}
