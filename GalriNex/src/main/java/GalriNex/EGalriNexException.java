package GalriNex;

/**
 * Error of a GalriNex request; ExecuteWithCatch reports it as {"exception": message}.
 */
public class EGalriNexException extends Exception {
  /**
   * Only a message is kept, with no cause; it becomes the whole error text the caller sees.
   */
  public EGalriNexException(String message) {
    super(message);
  }
}
