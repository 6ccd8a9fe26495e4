/*
 * Finds maximal boxes of argument values where every rule of Funct allows Val, and uses them to
 * remove covered argument vectors. Each argument value is one character counted from '0', so a
 * rule's first ArgCount characters form its vector. A box is stored in Rules as its low vector
 * followed by its high vector. The methods only read the public fields, so Funct, FSettings, Val,
 * ArgCount, ToCover and Rules must be assigned first.
 */
package LanlaDex;

import TorvaRa.__Global;
import RemObjects.Elements.RTL.Delphi.DelphiString;
import RemObjects.Elements.RTL.Delphi.TStringList;

// Shared state for generating complex rules that cover all function rules with value Val.
final class ComplexRules {
public TDexiFunction Funct;
public TDexiSettings FSettings;
public int Val;
public TStringList ToCover;
public int ArgCount;
public TStringList Rules;
/**
 * Keeps rules whose range Low..High includes Val; with the FncEntered setting on, only entered
 * rules count.
 */
public void getToCover() {
    int i;
    for (i = 0; i <= Funct.getList().getCount() - 1; i++) {
        if (((!FSettings.getFncEntered() || Funct.getRuleEntered(i))) && (Funct.getRuleValLow(i) <= Val) && (Funct.getRuleValHigh(i) >= Val)) {
            ToCover.Add(Funct.getList().getStrings(i).SubString(0, ArgCount));
        }
    }
}
/**
 * Returns false at the first rule inside [l, h] on every coordinate whose range excludes Val;
 * rules outside the box never change Result.
 */
public boolean coveringClass(String l, String h) {
    boolean Result = false;
    int i, j = 0;
    String s = null;
    boolean Cover;
    Result = true;
    for (i = 0; i <= Funct.getList().getCount() - 1; i++) {
        s = DelphiString.op_Implicit(Funct.getList().getStrings(i).SubString(0, ArgCount));
        Cover = true;
        for (j = 0; j <= ArgCount - 1; j++) {
            if (!((s.charAt(j) >= l.charAt(j)) && (s.charAt(j) <= h.charAt(j)))) {
                Cover = false;
                break;
            }
        }
        if (Cover) {
            Result = ((Funct.getRuleValLow(i) <= Val)) && (Funct.getRuleValHigh(i) >= Val);
        }
        if (!Result) {
            break;
        }
    }
    return Result;
}
// Widens the interval [l, h] as far as it stays consistent with Val and records the maximal intervals in Rules.
public boolean cover(String l, String h) {
    boolean Result = false;
    String nl, nh = null;
    int i = 0;
    boolean NewCovered = false;
    char[] x = null;
    Result = coveringClass(l, h);
    if (!Result) {
        return Result;
    }
    NewCovered = false;
    for (i = 1; i <= ArgCount; i++) {
        // Subtracting 48 gives the scale index, so h grows on a coordinate only below that input's
        // last scale index, and l shrinks only above '0'.
        if ((((short) (h.charAt(i - 1)) - 48) < (Funct.getAttribute().getInputs(i - 1).getScale().getCount() - 1))) {
            x = h.toCharArray();
            x[i - 1] = (char) ((x[i - 1] + 1));
            nh = __Global.CharsToString(x);
            if (cover(l, nh)) {
                NewCovered = true;
            }
        }
    }
    for (i = 1; i <= ArgCount; i++) {
        if (l.charAt(i - 1) > '0') {
            x = l.toCharArray();
            x[i - 1] = (char) ((x[i - 1] - 1));
            nl = __Global.CharsToString(x);
            if (cover(nl, h)) {
                NewCovered = true;
            }
        }
    }
    // Only a box that no one-step widening keeps consistent is stored, and IndexOf blocks
    // duplicates reached by different paths; with ArgCount 2, l "10" and h "12" become "1012".
    if (!NewCovered) {
        if (Rules.IndexOf(DelphiString.op_Implicit(l + h)) < 0) {
            Rules.Add(DelphiString.op_Implicit(l + h));
        }
    }
    return Result;
}
public void deleteCovered() {
    int i, j, k = 0;
    String s = null;
    String l, h = null;
    boolean Cover = false;
    for (i = 0; i <= Rules.getCount() - 1; i++) {
        if (ToCover.getCount() == 0) {
            return;
        }
        l = DelphiString.op_Implicit(Rules.getStrings(i).SubString(0, ArgCount));
        h = DelphiString.op_Implicit(Rules.getStrings(i).SubString(ArgCount, ArgCount));
        // Walking backwards lets Delete(j) shift only entries already checked.
        for (j = ToCover.getCount() - 1; j >= 0; j--) {
            s = DelphiString.op_Implicit(ToCover.getStrings(j));
            Cover = true;
            for (k = 0; k <= ArgCount - 1; k++) {
                if (!((s.charAt(k) >= l.charAt(k)) && (s.charAt(k) <= h.charAt(k)))) {
                    Cover = false;
                    break;
                }
            }
            if (Cover) {
                ToCover.Delete(j);
            }
        }
    }
}
public ComplexRules() {
}
}
