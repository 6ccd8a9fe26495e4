package LanlaDex;

/**
 * Norm or co-norm that combines evaluation values into one, used by TDexiEvaluator.
 */
@FunctionalInterface
public interface TEvalCoNorm {
	/**
	 * One value comes back for the whole array of values passed in.
	 */
	double Invoke(double[] aValues);
}
