// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** A required argument was null. */
public class ArgumentNullException extends IllegalArgumentException {
    public ArgumentNullException(java.lang.String paramName) {
        super("Argument \"" + paramName + "\" must not be null");
    }
}
