// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number to text and back. */
public final class Convert {
    private Convert() {
    }

    public static java.lang.String ToString(int value, int base) {
        return Integer.toString(value, base);
    }

    /** Optional sign, then decimal digits or "$" and hex digits; anything else throws NumberFormatException. */
    public static long ToInt64(java.lang.String s) {
        java.lang.String t = s.trim();
        boolean neg = t.startsWith("-");
        if (neg || t.startsWith("+")) t = t.substring(1);
        int radix = 10;
        if (t.startsWith("$")) {
            radix = 16;
            t = t.substring(1);
        }
        if (t.isEmpty() || t.startsWith("-") || t.startsWith("+")) throw new NumberFormatException("Invalid integer: \"" + s + "\"");
        return Long.parseLong(neg ? "-" + t : t, radix);
    }

    /** digitsAfterPoint >= 0 gives exactly that many digits; -1 the shortest text that reads back ("50", "0.1"). */
    public static java.lang.String ToString(double value, int digitsAfterPoint, Locale locale) {
        java.lang.String r;
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            r = Double.toString(value);
        } else if (digitsAfterPoint >= 0) {
            r = new BigDecimal(value).setScale(digitsAfterPoint, RoundingMode.HALF_UP).toPlainString();
        } else {
            r = new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
        }
        return r.replace('.', locale.decimalSeparator);
    }

    public static double ToDouble(java.lang.String s, Locale locale) {
        java.lang.String t = s.trim();
        if (t.indexOf('.') >= 0 && locale.decimalSeparator != '.') t = "?";
        t = t.replace(locale.decimalSeparator, '.');
        if (!t.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?")) {
            throw new NumberFormatException("Invalid number: \"" + s + "\"");
        }
        return Double.parseDouble(t);
    }
}
