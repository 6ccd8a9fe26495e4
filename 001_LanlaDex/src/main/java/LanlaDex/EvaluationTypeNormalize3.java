package LanlaDex;

/**
 * Adapter that lets $setEvaluationType$b__3 be held as a TEvalNormalize.
 */
final class EvaluationTypeNormalize3 implements TEvalNormalize
{
	/**
	 * Passes aValues straight through and returns that method's result.
	 */
	public final double[] Invoke(double[] aValues)
	{
		return TDexiEvaluator.$setEvaluationType$b__3(aValues);
	}
}
