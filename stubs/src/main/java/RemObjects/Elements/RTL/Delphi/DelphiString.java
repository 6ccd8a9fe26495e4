// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL.Delphi;

/** A Delphi string value wrapping a java.lang.String. */
public final class DelphiString implements Cloneable {
    private final String text;

    private DelphiString(String text) {
        this.text = text;
    }

    public static DelphiString op_Implicit(String s) {
        return s == null ? null : new DelphiString(s);
    }

    public static String op_Implicit(DelphiString d) {
        return d == null ? null : d.text;
    }

    /** Compares the contents; null counts as "". */
    public static boolean op_Equality(DelphiString a, DelphiString b) {
        return (a == null ? "" : a.text).equals(b == null ? "" : b.text);
    }

    /** 0-based start and a length. */
    public DelphiString SubString(int startIndex, int length) {
        return new DelphiString(text.substring(startIndex, startIndex + length));
    }

    public char[] ToCharArray() {
        return text.toCharArray();
    }

    public DelphiString ToUpper() {
        return new DelphiString(text.toUpperCase(java.util.Locale.ROOT));
    }

    @Override
    public Object clone() {
        return new DelphiString(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
