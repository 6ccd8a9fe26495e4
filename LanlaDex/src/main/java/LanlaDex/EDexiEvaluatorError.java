/*
 * Subclass of EDexiError kept apart for evaluator failures, so callers can catch these alone or
 * through the base type. Its constructors forward unchanged.
 */
package LanlaDex;

public class EDexiEvaluatorError extends EDexiError {

  public EDexiEvaluatorError(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }

  public EDexiEvaluatorError(Throwable cause) {
    super(cause);
  }

  public EDexiEvaluatorError(String message, Throwable cause) {
    super(message, cause);
  }

  public EDexiEvaluatorError(String message) {
    super(message);
  }

  public EDexiEvaluatorError() {
  }
}
