// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** An argument was outside its range; the message is formatted like String.Format. */
public class ArgumentOutOfRangeException extends IndexOutOfBoundsException {
    public ArgumentOutOfRangeException(java.lang.String format, Object... args) {
        super(String.Format(format, args));
    }
}
