/*
 * Checked base exception for the evaluator, generator and index errors, so one handler can catch
 * all three. Its constructors forward to Exception unchanged.
 */
package LanlaDex;

public class EDexiError extends Exception {
  public EDexiError() {
  }

  public EDexiError(String message) {
    super(message);
  }

  public EDexiError(String message, Throwable cause) {
    super(message, cause);
  }

  public EDexiError(Throwable cause) {
    super(cause);
  }

  public EDexiError(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }
}
