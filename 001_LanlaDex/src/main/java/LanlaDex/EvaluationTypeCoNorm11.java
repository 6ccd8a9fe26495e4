package LanlaDex;

/**
 * Adapter that lets $setEvaluationType$b__11 be held as a TEvalCoNorm.
 */
final class EvaluationTypeCoNorm11 implements TEvalCoNorm
{
	/**
	 * Passes aValues straight through and returns that method's result.
	 */
	public final double Invoke(double[] aValues)
	{
		return TDexiEvaluator.$setEvaluationType$b__11(aValues);
	}
}
