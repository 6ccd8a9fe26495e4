// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL.Delphi;

import java.time.LocalDateTime;

/** Delphi compatibility globals. */
public final class __Global {
    public static TFormatSettings FormatSettings = new TFormatSettings();

    private __Global() {
    }

    public static LocalDateTime Now() {
        return LocalDateTime.now();
    }

    /** Removes leading and trailing characters up to ' ' (spaces and control characters). */
    public static DelphiString Trim(DelphiString s) {
        return DelphiString.op_Implicit(DelphiString.op_Implicit(s).trim());
    }

    /** Decimal or "$"-prefixed hex; throws NumberFormatException on anything else. */
    public static int StrToInt(DelphiString s) {
        return (int) RemObjects.Elements.RTL.Convert.ToInt64(DelphiString.op_Implicit(s));
    }

    /** 1-based position of sub in s, 0 when absent. */
    public static int Pos(AnsiString sub, AnsiString s) {
        return s.toString().indexOf(sub.toString()) + 1;
    }
}
