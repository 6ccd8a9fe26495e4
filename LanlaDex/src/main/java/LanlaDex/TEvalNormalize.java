package LanlaDex;

/**
 * Normalizer of evaluation values, used by TDexiEvaluator (see setEvaluationType).
 */
@FunctionalInterface
public interface TEvalNormalize {
	/**
	 * The result is a new array of values, not a single number.
	 */
	double[] Invoke(double[] aValues);
}
