/*
 * Compares the argument values of two rules of owner, reading each argument in its ActOrder
 * direction. compareRules returns crEQ when no argument differs, crLT or crGT when every differing
 * argument moves the same way, and crNE as soon as they move both ways.
 */
package LanlaDex;

final class TDexiFunctionRuleComparer {

    public TActualScaleOrder[] ActOrder;

    public TDexiFunction owner;


    public TRuleCompare compareRules(int i, int j) {
        TRuleCompare Result = null;
        int a = 0;
        int u = 0;
        int v = 0;
        TActualScaleOrder o = null;
        Result = TRuleCompare.crEQ;
        int last = (owner.getArgCount() - 1);
        for (a = 0; a <= last; a++) {
            o = this.ActOrder[a];
            u = owner.getArgVal(a, i);
            v = owner.getArgVal(a, j);
            // Negating reverses descending arguments so one comparison serves both orders; in
            // ascending order (1,2) against (1,3) gives crLT, and (2,1) against (1,3) gives crNE.
            if (o == TActualScaleOrder.asoDescending) {
                u = -u;
                v = -v;
            }
            if (u != v) {
                if (u < v) {
                    if ((Result != TRuleCompare.crEQ) && (Result != TRuleCompare.crLT)) {
                        Result = TRuleCompare.crNE;
                        break;
                    } else {
                        Result = TRuleCompare.crLT;
                    }
                } else {
                    if ((Result != TRuleCompare.crEQ) && (Result != TRuleCompare.crGT)) {
                        Result = TRuleCompare.crNE;
                        break;
                    } else {
                        Result = TRuleCompare.crGT;
                    }
                }
            }
        }
        return Result;
    }
}
