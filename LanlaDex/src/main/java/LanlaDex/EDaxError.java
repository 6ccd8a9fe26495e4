/*
 * Checked exception for errors while reading DAX text. TDaxParser raises it for an unrecognized
 * section tag, through rethrow, so callers need no throws clause.
 */
package LanlaDex;

class EDaxError extends Exception {

  public EDaxError() {
  }

  public EDaxError(String message) {
    super(message);
  }

  public EDaxError(String message, Throwable cause) {
    super(message, cause);
  }

  public EDaxError(Throwable cause) {
    super(cause);
  }

  public EDaxError(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }
}
