/*
 * Reads rule values of a function from tab-separated text lines and writes them into the
 * function's rules. parseLine splits line S[LoadLine] into the field list P. importLine then reads
 * the rule number, an optional "+"/"-" entered flag, the value or value range and optional
 * argument values from P, checks them and stores them in owner. Values are resolved by singleValue
 * against the scale held in scl, which importLine sets to the function's own scale and testArgs
 * switches to each input scale in turn. Loaded counts stored lines and Changed counts those that
 * altered a rule.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Delphi.DelphiString;
import RemObjects.Elements.RTL.Delphi.TStringList;

import com.remobjects.elements.system.ValueTypeParameter;
import com.remobjects.elements.system.VarParameter;

final class TDexiFunctionImporter {
    /**
     * Fields of the current line as parseLine leaves them; importLine deletes trailing fields as
     * it consumes them.
     */
    public TStringList P = null;

    public TStringList S = null;

    public int LoadLine = 0;

    /**
     * Scale whose names and count are used to resolve and bound values; shared by importLine and
     * testArgs.
     */
    public TDexiDiscreteScale scl = null;

    /**
     * Data type cached by singleValue and read by singleValueFromNumber.
     */
    public TOptDataType odt;

    public TDexiSettings FSettings = null;

    public TDexiFunction owner;

    public int Changed = 0;

    public int Loaded = 0;


    public void parseLine() {
        String Line = null;
        P.Clear();
        // S[LoadLine]
        DelphiString strings = S.getStrings(this.LoadLine);
        if (strings != null) {
            strings = (DelphiString) strings.clone();
        }
        Line = DelphiString.op_Implicit(strings);
        // Each NextElem call takes the next tab-separated element off the front of Line, and the
        // loop runs until nothing is left.
        while (!RemObjects.Elements.RTL.String.op_Equality(Line, "")) {
            VarParameter parameter = new VarParameter(Line);
            String s = TorvaRa.__Global.NextElem(parameter, "\t");
            Line = (String) parameter.Value;
            DelphiString string = DelphiString.op_Implicit(s);
            if (string != null) {
                string = (DelphiString) string.clone();
            }
            P.Add(string);
        }
    }

    public int singleValueFromText(String v) {
        int Result = 0;
        int i = 0;
        Result = -1;
        int last = (this.scl.getCount() - 1);
        for (i = 0; i <= last; i++) {
            if (RemObjects.Elements.RTL.String.op_Equality(this.scl.getNames(i), v)) {
                Result = i;
                break;
            }
        }
        return Result;
    }

    public int singleValueFromNumber(String v) {
        int Result = 0;
        Result = -1;
        try {
            // Text that is not an integer leaves -1. In odtOne data the number is one-based, so
            // "1" maps to index 0 and "0" to -1.
            Result = TorvaRa.__Global.StrToInt(v);
            if (this.odt == TOptDataType.odtOne) {
                Result = (Result - 1);
            }
        } catch (Throwable e) {
        }
        return Result;
    }

    public int singleValue(String v) {
        int Result = 0;
        this.odt = FSettings.getFncDataType();
        // Text data tries names before numbers, other types numbers before names; a value such as
        // "2" that is also a name resolves by whichever is tried first.
        if (this.odt == TOptDataType.odtText) {
            Result = singleValueFromText(v);
            if (Result < 0) {
                Result = singleValueFromNumber(v);
            }
        } else {
            Result = singleValueFromNumber(v);
            if (Result < 0) {
                Result = singleValueFromText(v);
            }
        }

        return Result;
    }

    public void intervalValue(String v, @ValueTypeParameter VarParameter<Integer> DataLow, @ValueTypeParameter VarParameter<Integer> DataHigh) {
        int p = 0;
        // Accepted forms are "*" for the whole scale, ">=x" from x to the top, "<=x" from the
        // bottom to x, "x:y" and a single x; with four values, ">=b" where b is index 1 gives
        // 1..3.
        if (RemObjects.Elements.RTL.String.op_Equality(v, "*")) {
            DataLow.Value = 0;
            DataHigh.Value = (this.scl.getCount() - 1);
        } else {
            if (TorvaRa.__Global.Pos0(">=", v) == 0) {
                DataLow.Value = singleValue(TorvaRa.__Global.RestOf(v, 2));
                DataHigh.Value = (this.scl.getCount() - 1);
            } else {
                if (TorvaRa.__Global.Pos0("<=", v) == 0) {
                    DataLow.Value = 0;
                    DataHigh.Value = singleValue(TorvaRa.__Global.RestOf(v, 2));
                } else {
                    p = TorvaRa.__Global.Pos0(":", v);
                    if (p < 0) {
                        DataLow.Value = singleValue(v);
                        DataHigh.Value = DataLow.Value;
                    } else {
                        DataLow.Value = singleValue(TorvaRa.__Global.CopyFromTo(v, 0, (p - 1)));
                        DataHigh.Value = singleValue(TorvaRa.__Global.RestOf(v, (p + 1)));
                    }
                }
            }
        }
    }

    public boolean testArgs(int RN) {
        boolean Result = false;
        int i = 0;
        int last = (this.P.getCount() - 1);
        // Field 0 is the rule number, so field i holds argument i-1; the first mismatch returns
        // false.
        for (i = 1; i <= last; i++) {
            // scl is switched so singleValue resolves the field against that input's scale, and it
            // stays on the last input checked.
            this.scl = (TDexiDiscreteScale) owner.getAttribute().getInputs((i - 1)).getScale();
            int argVal = owner.getArgVal((i - 1), RN);
            DelphiString strings = this.P.getStrings(i);
            if (strings != null) {
                strings = (DelphiString) strings.clone();
            }
            if (argVal != singleValue(DelphiString.op_Implicit(strings))) {
                return Result;
            }
        }
        Result = true;
        return Result;
    }

    public void importLine() {
        int RuleNumber = 0;
        int DataCount = 0;
        int DataLow = 0;
        int DataHigh = 0;
        boolean RuleEnter = false;
        String EntStr = null;
        this.scl = (TDexiDiscreteScale) owner.getAttribute().getScale();
        // A line needs at least a rule number and one value field; shorter lines and lines with a
        // blank first field are skipped.
        if (this.P.getCount() < 2) {
            return;
        }
        // P[0]
        DelphiString strings = this.P.getStrings(0);
        if (strings != null) {
            strings = (DelphiString) strings.clone();
        }
        DelphiString string = RemObjects.Elements.RTL.Delphi.__Global.Trim(strings);
        if (string != null) {
            string = (DelphiString) string.clone();
        }
        if (DelphiString.op_Equality(string, DelphiString.op_Implicit(""))) {
            return;
        }
        try {
            // P[0]
            DelphiString strings1 = this.P.getStrings(0);
            if (strings1 != null) {
                strings1 = (DelphiString) strings1.clone();
            }
            // A non-numeric rule number skips the line; the number is one-based and checked
            // against owner.getCount() before it becomes a rule index.
            RuleNumber = RemObjects.Elements.RTL.Delphi.__Global.StrToInt(strings1);
        } catch (Throwable e) {
            return;
        }
        if ((RuleNumber <= 0) || (RuleNumber > owner.getCount())) {
            return;
        }
        RuleNumber = (RuleNumber - 1);
        DelphiString strings1 = this.P.getStrings((this.P.getCount() - 1));
        if (strings1 != null) {
            strings1 = (DelphiString) strings1.clone();
        }
        DelphiString string2 = RemObjects.Elements.RTL.Delphi.__Global.Trim(strings1);
        if (string2 != null) {
            string2 = (DelphiString) string2.clone();
        }
        EntStr = DelphiString.op_Implicit(string2);
        // A trailing "+" or "-" sets the entered flag and is removed so it is not read as a value;
        // without it the rule counts as entered.
        if ((RemObjects.Elements.RTL.String.op_Equality(EntStr, "+") || (RemObjects.Elements.RTL.String.op_Equality(EntStr, "-")))) {
            RuleEnter = RemObjects.Elements.RTL.String.op_Equality(EntStr, "+");
            this.P.Delete((this.P.getCount() - 1));
        } else {
            RuleEnter = true;
        }
        DataCount = (this.P.getCount() - 1);
        DataLow = -1;
        DataHigh = -1;
        // In tab format the low and high values are the last two fields; otherwise the last field
        // is an interval expression parsed by intervalValue.
        if (FSettings.getFncFormatType() == TFncFormatType.fftTab) {
            if (DataCount < 2) {
                return;
            }
            // P[P.Count - 2]
            DelphiString strings2 = this.P.getStrings((this.P.getCount() - 2));
            if (strings2 != null) {
                strings2 = (DelphiString) strings2.clone();
            }
            DataLow = singleValue(DelphiString.op_Implicit(strings2));
            // P[P.Count - 1]
            DelphiString strings3 = this.P.getStrings((this.P.getCount() - 1));
            if (strings3 != null) {
                strings3 = (DelphiString) strings3.clone();
            }
            DataHigh = singleValue(DelphiString.op_Implicit(strings3));
            this.P.Delete((this.P.getCount() - 1));
            this.P.Delete((this.P.getCount() - 1));
        } else {
            if (DataCount < 1) {
                return;
            }
            // P[P.Count - 1]
            DelphiString strings2 = this.P.getStrings((this.P.getCount() - 1));
            if (strings2 != null) {
                strings2 = (DelphiString) strings2.clone();
            }
            String s = DelphiString.op_Implicit(strings2);
            VarParameter parameter = new VarParameter(DataLow);
            VarParameter parameter1 = new VarParameter(DataHigh);
            intervalValue(s, parameter, parameter1);
            DataLow = (Integer) parameter.Value;
            DataHigh = (Integer) parameter1.Value;
            this.P.Delete((this.P.getCount() - 1));
        }
        // These checks use the output scale set at the start, so they must come before testArgs,
        // which overwrites scl.
        if ((DataLow < 0) || (DataLow >= this.scl.getCount())) {
            return;
        }
        if ((DataHigh < 0) || (DataHigh >= this.scl.getCount())) {
            return;
        }
        if (DataLow > DataHigh) {
            return;
        }
        DataCount = (this.P.getCount() - 1);
        // Argument fields are checked only when there is exactly one per argument; a line with
        // just the rule number and value skips the check and applies to the numbered rule
        // directly.
        if ((DataCount == owner.getArgCount()) && !testArgs(RuleNumber)) {
            return;
        }
        // Changed grows only when low, high or entered differ from the stored rule; Loaded grows
        // for every line that reaches this point.
        if ((owner.getRuleValLow(RuleNumber) != DataLow) || (owner.getRuleValHigh(RuleNumber) != DataHigh) || (owner.getRuleEntered(RuleNumber) != RuleEnter)) {
            this.Changed++;
        }
        owner.setRuleValLow(RuleNumber, DataLow);
        owner.setRuleValHigh(RuleNumber, DataHigh);
        owner.setRuleEntered(RuleNumber, RuleEnter);
        this.Loaded++;
    }
}
