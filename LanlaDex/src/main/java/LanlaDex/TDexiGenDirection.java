package LanlaDex;

/**
 * Direction of the alternative generator: towards better or worse goal values.
 */
public enum TDexiGenDirection {
	/**
	 * Degrade inverts each ordered scale in Sense; unordered scales ignore the direction.
	 */
	Improve, Degrade
}
