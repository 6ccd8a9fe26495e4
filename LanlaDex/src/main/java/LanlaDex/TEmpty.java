package LanlaDex;

/**
 * How the evaluator treats a basic attribute without a value: as undefined or as all its values.
 */
public enum TEmpty {
	/**
	 * The order of the constants also fixes their ordinals.
	 */
	MeansNull, MeansAll
}
