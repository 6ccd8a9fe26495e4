// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** Numeric constants. */
public final class Consts {
    private Consts() {
    }

    public static double getPositiveInfinity() {
        return Double.POSITIVE_INFINITY;
    }

    public static double getNegativeInfinity() {
        return Double.NEGATIVE_INFINITY;
    }
}
