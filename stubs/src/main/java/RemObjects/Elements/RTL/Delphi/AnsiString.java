// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL.Delphi;

/** An 8-bit Delphi string; here it only carries its text. */
public final class AnsiString {
    private final String text;

    private AnsiString(String text) {
        this.text = text;
    }

    public static AnsiString op_Implicit(String s) {
        return s == null ? null : new AnsiString(s);
    }

    @Override
    public String toString() {
        return text;
    }
}
