package LanlaDex;

/**
 * Adapter that lets TDexiEvaluator.Product be held as a TEvalCoNorm.
 */
final class EvalProduct implements TEvalCoNorm
{
	/**
	 * Passes aValues straight through and returns that method's result.
	 */
	public final double Invoke(double[] aValues)
	{
		// Any null or empty-array handling is left to TDexiEvaluator.Product.
		return TDexiEvaluator.Product(aValues);
	}
}
