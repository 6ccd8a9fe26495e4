package LanlaDex;

/**
 * Adapter that lets $setEvaluationType$b__0 be held as a TEvalNormalize.
 */
final class EvaluationTypeNormalize0 implements TEvalNormalize
{
	/**
	 * Passes aValues straight through and returns that method's result.
	 */
	public final double[] Invoke(double[] aValues)
	{
		return TDexiEvaluator.$setEvaluationType$b__0(aValues);
	}
}
