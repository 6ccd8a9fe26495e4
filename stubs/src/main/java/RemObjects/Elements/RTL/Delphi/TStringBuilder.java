// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL.Delphi;

/** Builds a string piece by piece. */
public class TStringBuilder {
    private final StringBuilder sb = new StringBuilder();

    public TStringBuilder() {
    }

    public TStringBuilder Append(DelphiString s) {
        sb.append(DelphiString.op_Implicit(s));
        return this;
    }

    public TStringBuilder AppendLine() {
        sb.append(System.lineSeparator());
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
