// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** Number formatting locale; only the decimal separator matters here. */
public final class Locale {
    private static final Locale INVARIANT = new Locale('.');
    final char decimalSeparator;

    private Locale(char decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
    }

    public static Locale getInvariant() {
        return INVARIANT;
    }

    /** Takes its separator from Delphi.__Global.FormatSettings, never from the JVM's default locale. */
    public static Locale getCurrent() {
        return new Locale(RemObjects.Elements.RTL.Delphi.__Global.FormatSettings.DecimalSeparator);
    }
}
