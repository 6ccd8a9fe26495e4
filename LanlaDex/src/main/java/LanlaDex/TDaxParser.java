/*
 * Reads DAX text, held as a list of lines, one section at a time. NextSection takes the next line,
 * trims its first five characters into the section tag, and gathers the rest of that line and any
 * following continuation lines into FParam. The getters then read FParam by index. FLine is the
 * cursor shared by NextLine, getEOL and NextSection, so the getters reflect only the last section
 * read. Each parameter carries a one-character ID in front of its value.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Delphi.AnsiString;
import RemObjects.Elements.RTL.Delphi.DelphiString;
import RemObjects.Elements.RTL.Delphi.TStringList;

class TDaxParser {
  private TStringList FList;
  /**
   * Index of the next unread line in FList.
   */
  private int FLine;
  private String FSection;
  /**
   * Package-visible so that TDaxParserParamSplitter can append to it.
   */
  TStringList FParam;

  public boolean getEOL() {
    boolean Result = false;
    Result = FLine >= FList.getCount();
    return Result;
  }

  public int getCount() {
    int Result = 0;
    Result = FParam.getCount();
    return Result;
  }

  public char getID(int Idx) {
    char Result = '\0';
    // An index at or above the count yields '\0' instead of an error.
    if (Idx >= getCount()) {
      Result = '\0';
    } else {
      Result = TorvaRa.__Global.StrEl(DelphiString.op_Implicit(FParam.getStrings(Idx)), 1);
    }
    return Result;
  }

  public String getParam(int Idx) {
    String Result = null;
    Result = DelphiString.op_Implicit(FParam.getStrings(Idx));
    return Result;
  }

  public String getAsString(int Idx) {
    String Result = null;
    // Drops the leading ID character, so a stored "N12" gives "12" and getAsInteger gives 12.
    Result = TorvaRa.__Global.RestOf(DelphiString.op_Implicit(FParam.getStrings(Idx)), 2);
    return Result;
  }

  public int getAsInteger(int Idx) {
    int Result = 0;
    Result = TorvaRa.__Global.StrToInt(this.getAsString(Idx));
    return Result;
  }

  public double getAsFloat(int Idx) {
    double Result = 0.0;
    char OldSeparator = '\0';
    OldSeparator = RemObjects.Elements.RTL.Delphi.__Global.FormatSettings.DecimalSeparator;
    // Forces '.' for parsing and restores the old separator in finally, even when StrToFloat
    // throws. The separator is global, so other code sees the change during the call.
    RemObjects.Elements.RTL.Delphi.__Global.FormatSettings.DecimalSeparator = '.';
    try {
      Result = TorvaRa.__Global.StrToFloat(this.getAsString(Idx));
    } finally {
      RemObjects.Elements.RTL.Delphi.__Global.FormatSettings.DecimalSeparator = OldSeparator;
    }
    return Result;
  }

  protected String NextLine() {
    String Result = null;
    // At the end this returns "" and leaves FLine unchanged; otherwise it returns the current line
    // and advances.
    if (getEOL()) {
      Result = "";
    } else {
      Result = DelphiString.op_Implicit(FList.getStrings(FLine));
      FLine = FLine + 1;
    }
    return Result;
  }

  public TDaxParser(TStringList AList) {
    FList = AList;
    FLine = 0;
    FParam = TStringList.Create();
    FSection = "";
  }

  public boolean NextSection() {
    final TDaxParserParamSplitter functor = new TDaxParserParamSplitter();
    functor.owner = this;
    boolean Result = false;
    // Clearing first means FParam is also empty when the end is reached and false is returned.
    FParam.Clear();
    if (getEOL()) {
      FSection = "EOF";
      Result = false;
      return Result;
    }
    functor.line = NextLine();
    FSection = RemObjects.Elements.RTL.String.Trim__$mapped__(TorvaRa.__Global.CopyString(functor.line, 0, 5), RemObjects.Elements.RTL.String.WhiteSpaceCharacters);
    functor.line = functor.line.substring(5);
    // Pos returns 0 when "\" plus the tag is absent from the list of known tags. NextLine has
    // already moved past the offending line.
    if (RemObjects.Elements.RTL.Delphi.__Global.Pos(AnsiString.op_Implicit(RemObjects.Elements.RTL.String.op_Addition("\\", FSection)), AnsiString.op_Implicit("\\DEX\\DKB\\ATT\\DOM\\GRP\\FNC\\OPT\\VAL\\RPT")) == 0) {
      // NextLine has already advanced FLine, so FLine - 1 is the 0-based index of the bad line;
      // rethrow lets this checked error escape without a throws clause.
      throw rethrow(new EDaxError(RemObjects.Elements.RTL.String.Format("Error reading DAX around line %d: Unrecognized section \"%s\"", new Object[]{ Integer.valueOf(FLine - 1), FSection })));
    }
    // A named section keeps the rest of its first line as one parameter, with a space in the ID
    // position, so getAsString(0) returns that text whole.
    if (__Global.NamedSection(FSection)) {
      FParam.Add(DelphiString.op_Implicit(RemObjects.Elements.RTL.String.op_Addition(" ", functor.line)));
    } else {
      functor.addParams();
    }
    // continuation lines of a section do not start with a space
    while (true) {
      // A line starting with a space is left unread, so the next call sees it as the start of its
      // own section.
      if (getEOL() || TorvaRa.__Global.StrEl(DelphiString.op_Implicit(FList.getStrings(FLine)), 1) == ' ') {
        break;
      }
      functor.line = NextLine();
      // IsStringLine decides, per section, whether a continuation line is stored whole or split
      // into elements.
      if (__Global.IsStringLine(FSection, functor.line)) {
        FParam.Add(DelphiString.op_Implicit(functor.line));
      } else {
        functor.addParams();
      }
    }
    Result = true;
    return Result;
  }

  public String getSection() {
    return FSection;
  }

  // throws a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
