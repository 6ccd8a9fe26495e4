/*
 * Checked exception that extends Exception directly, not EDexiError, so a handler for EDexiError
 * does not catch it. Each constructor passes its arguments to the superclass.
 */
package LanlaDex;

public class EDexiConversionError extends Exception {

  public EDexiConversionError() {
  }

  public EDexiConversionError(String message) {
    super(message);
  }

  public EDexiConversionError(String message, Throwable cause) {
    super(message, cause);
  }

  public EDexiConversionError(Throwable cause) {
    super(cause);
  }

  public EDexiConversionError(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }
}
