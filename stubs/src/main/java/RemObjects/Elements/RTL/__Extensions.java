// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** Extension methods called in their static form. */
public final class __Extensions {
    private __Extensions() {
    }

    public static java.lang.String ToString(StringBuilder sb) {
        return sb.toString();
    }
}
