/*
 * Subclass of EDexiError kept apart for index failures, so callers can catch these alone or
 * through the base type. Its constructors forward unchanged.
 */
package LanlaDex;

public class EDexiIndexError extends EDexiError {

  public EDexiIndexError(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }

  public EDexiIndexError(Throwable cause) {
    super(cause);
  }

  public EDexiIndexError(String message, Throwable cause) {
    super(message, cause);
  }

  public EDexiIndexError(String message) {
    super(message);
  }

  public EDexiIndexError() {
  }
}
