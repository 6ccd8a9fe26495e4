/*
 * Subclass of EDexiError kept apart for generator failures, so callers can catch these alone or
 * through the base type. Its constructors forward unchanged.
 */
package LanlaDex;

public class EDexiGeneratorError extends EDexiError {
  public EDexiGeneratorError(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }

  public EDexiGeneratorError(Throwable cause) {
    super(cause);
  }

  public EDexiGeneratorError(String message, Throwable cause) {
    super(message, cause);
  }

  public EDexiGeneratorError(String message) {
    super(message);
  }

  public EDexiGeneratorError() {
  }
}
