package GalriNex;

/**
 * Error of a GalriNex request; ExecuteWithCatch reports it as {"exception": message}.
 */
public class EGalriNexException extends Exception {
  public EGalriNexException() {
  }

  public EGalriNexException(String message) {
    super(message);
  }

  public EGalriNexException(String message, Throwable cause) {
    super(message, cause);
  }

  public EGalriNexException(Throwable cause) {
    super(cause);
  }

  public EGalriNexException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }
}
