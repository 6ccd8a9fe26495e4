package TorvaRa;

/**
 * Raised by StrToBoolean when a text is not a valid Boolean value.
 */
public class EConvertError extends Exception {
  /**
   * This is a checked exception, so callers must catch or declare it.
   */
  public EConvertError(String message) {
    super(message);
  }
}
