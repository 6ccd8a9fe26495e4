// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** Platform facts. */
public final class Environment {
    private Environment() {
    }

    public static java.lang.String getLineBreak() {
        return System.lineSeparator();
    }
}
