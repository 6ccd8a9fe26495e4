package LanlaDex;

/**
 * Adapter that lets $setEvaluationType$b__1 be held as a TEvalCoNorm.
 */
final class EvaluationTypeCoNorm1 implements TEvalCoNorm
{
	/**
	 * Passes aValues straight through and returns that method's result.
	 */
	public final double Invoke(double[] aValues)
	{
		return TDexiEvaluator.$setEvaluationType$b__1(aValues);
	}
}
