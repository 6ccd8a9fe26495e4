package TorvaRa;

/**
 * Raised by StrToBoolean when a text is not a valid Boolean value.
 */
public class EConvertError extends Exception {
  public EConvertError() {
  }

  public EConvertError(String message) {
    super(message);
  }

  public EConvertError(String message, Throwable cause) {
    super(message, cause);
  }

  public EConvertError(Throwable cause) {
    super(cause);
  }

  public EConvertError(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }
}
