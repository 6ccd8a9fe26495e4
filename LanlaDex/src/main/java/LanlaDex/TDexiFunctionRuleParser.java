/*
 * Parses a rule written as argument characters, a separator and a result value or range into pr,
 * returning true only if every part is valid. A ":" separator marks the rule as not entered and
 * "=" marks it as entered; ":" wins when both appear. ExtToIntVal converts each argument and value
 * character, and any negative result rejects the rule.
 */
package LanlaDex;

final class TDexiFunctionRuleParser {

    public ParseRec pr;

    public TDexiFunction owner;


    public boolean parseRule(String RuleStr) {
        boolean Result = false;
        String LStr = null;
        String RStr = null;
        int i = 0;
        int p = 0;
        int q = 0;
        int v = 0;
        char ch = 0;

        p = TorvaRa.__Global.Pos0(":", RuleStr);
        q = TorvaRa.__Global.Pos0("=", RuleStr);
        if (p >= 0) {
            this.pr.ent = false;
            LStr = TorvaRa.__Global.CopyFromTo(RuleStr, 0, (p - 1));
            RStr = TorvaRa.__Global.RestOf(RuleStr, (p + 1));
        } else {
            if (q < 0) {
                return Result;
            }
            this.pr.ent = true;
            LStr = TorvaRa.__Global.CopyFromTo(RuleStr, 0, (q - 1));
            RStr = TorvaRa.__Global.RestOf(RuleStr, (q + 1));
        }
        // The left side needs exactly one character per function argument.
        if ((LStr != null ? LStr.length() : 0) != owner.getArgCount()) {
            return Result;
        }
        this.pr.Rule = new char[(LStr != null ? LStr.length() : 0)];
        {
            if (LStr != null) {
                for (i = 0; i < LStr.length(); i++) {
                    ch = LStr.charAt(i);
                    v = __Global.ExtToIntVal(ch);
                    if (v < 0) {
                        return Result;
                    }
                    // Argument values are stored as characters offset by 48, the same offset the
                    // combination counter applies to s.
                    this.pr.Rule[i] = (char) (v + 48);
                }
            }
        }

        // Right side is either a single value "x" or a range "x-y"
        p = TorvaRa.__Global.Pos0("-", RStr);
        // The range form must be exactly three characters with "-" in the middle; an empty right
        // side is rejected here.
        if (((p >= 0) || ((RStr != null ? RStr.length() : 0) != 1))) {
            if (((p != 1) || ((RStr != null ? RStr.length() : 0) != 3))) {
                return Result;
            } else {
                ch = RStr.charAt(0);
                this.pr.low = __Global.ExtToIntVal(ch);
                ch = RStr.charAt(2);
                this.pr.high = __Global.ExtToIntVal(ch);
            }
        } else {
            ch = RStr.charAt(0);
            this.pr.low = __Global.ExtToIntVal(ch);
            this.pr.high = this.pr.low;
        }
        // On failure pr may already hold partly parsed values.
        if ((this.pr.low < 0) || (this.pr.high < 0) || (this.pr.low > this.pr.high)) {
            return Result;
        }
        Result = true;
        return Result;
    }
}
