/*
 * Searches for alternatives that reach a target value by changing a single attribute. CheckNode
 * picks a range of candidate values for one node's attribute from owner.fAlternative, the scale
 * order and the search direction. CheckValue writes each admissible candidate into the working map
 * lAlternative. CheckAlternative evaluates that map through owner and records it in lFound when
 * the goal hits any of owner.fTargets. The fields owner, lAlternative and lFound must be assigned
 * before use.
 */
package LanlaDex;

import java.util.ArrayList;
import java.util.HashMap;

final class TDexiGeneratorSingleChange {
    public HashMap<TDexiAttribute, int[]> lAlternative;
    public int aSteps;
    public ArrayList<HashMap<TDexiAttribute, int[]>> lFound;
    public TDexiGenerator owner;

    public TDexiGeneratorSingleChange() {}

    /**
     * Result is true when any value that the evaluation stores for owner.fGoal is a member of
     * owner.fTargets.
     */
    public boolean CheckAlternative() {
        boolean Result = false;
        owner.Evaluate(lAlternative);
        int[] lEval = lAlternative.get(owner.fGoal);
        for (int lValue : lEval) {
            if (__Global.IntSetMember(owner.fTargets, lValue)) {
                Result = true;
                break;
            }
        }
        if (Result) {
            owner.fEmitCount = owner.fEmitCount + 1L;
            lFound.add(lAlternative);
            // The stored map now belongs to lFound, so later changes go to a fresh alternative.
            lAlternative = owner.NewAlternative();
        }
        return Result;
    }

    public void CheckValue(TDexiGenNode aNode, int[] aCurrentValue, int aValue) {
        if (!aNode.IsAdmissible(aValue)) {
            return;
        }
        lAlternative.put(aNode.getAttribute(), new int[]{aValue});
        // On success lAlternative is already replaced, so no restore is needed. On failure the
        // attribute goes back to its previous value, or its key is removed if it had none.
        if (!CheckAlternative()) {
            TDexiAttribute restoreKey = aNode.getAttribute();
            if (aCurrentValue == null) {
                if (lAlternative.containsKey(restoreKey)) {
                    RemObjects.Elements.RTL.Dictionary.Remove__$mapped__(lAlternative, restoreKey);
                }
            } else {
                lAlternative.put(restoreKey, aCurrentValue);
            }
        }
    }

    public void CheckNode(TDexiGenNode aNode) {
        if (aNode == null) {
            return;
        }
        boolean lConstant = owner.fConstants != null && owner.fConstants.Contains(aNode.getAttribute());
        if (lConstant) {
            return;
        }
        // Candidates are taken relative to owner.fAlternative, not the working map, so each change
        // starts from the same base.
        int[] lCurrentValue = owner.fAlternative.get(aNode.getAttribute());
        TDexiOrder lOrder = aNode.getAttribute().getScale().getOrder();
        int lUpBound = aNode.getAttribute().getScale().getCount() - 1;
        // A step count of zero or less lets the search span the whole scale.
        int lSteps = aSteps > 0 ? aSteps : lUpBound;
        int lPt;
        int lLow;
        int lHigh;
        if (lOrder == TDexiOrder.ordNone) {
            if (!owner.getChangeUnordered()) {
                return;
            }
            // Every value within lSteps of the current set's minimum or maximum is tried, clipped
            // to the scale, except values already in the set.
            int lFrom = __Global.MinValue(lCurrentValue) - lSteps;
            lLow = Math.max(lFrom, 0);
            int lTo = __Global.MaxValue(lCurrentValue) + lSteps;
            lHigh = Math.min(lTo, lUpBound);
            int v = lLow;
            int i = lHigh;
            if (v <= i) {
                do {

                    if (!__Global.IntSetMember(lCurrentValue, v)) {
                        CheckValue(aNode, lCurrentValue, v);
                    }
                } while (v++ != i);
            }
        } else if ((lOrder == TDexiOrder.ordAscending) ^ (owner.fDirection == TDexiGenDirection.Degrade)) {
            // try values above the current one
            lPt = __Global.MaxValue(lCurrentValue);
            // This branch handles ascending scales unless the direction is Degrade, and descending
            // scales when it is. For example, with 5 values (upper bound 4), current {1} and
            // aSteps 2, the values 2 and 3 are tried in that order.
            int lFrom = lPt + 1;
            lLow = Math.min(lFrom, lUpBound);
            int lTo = lPt + lSteps;
            lHigh = Math.min(lTo, lUpBound);
            int v = lLow;
            int i = lHigh;
            if (v <= i) {
                do {

                    CheckValue(aNode, lCurrentValue, v);
                } while (v++ != i);
            }
        } else {
            // try values below the current one
            lPt = __Global.MinValue(lCurrentValue);
            // For the same example, going down, the range is clipped at 0, so only 0 is tried;
            // candidates run from nearest to farthest.
            int lFrom = lPt - 1;
            lHigh = Math.max(lFrom, 0);
            int lTo = lPt - lSteps;
            lLow = Math.max(lTo, 0);
            int v = lHigh;
            int i = lLow;
            if (v >= i) {
                do {

                    CheckValue(aNode, lCurrentValue, v);
                } while (v-- != i);
            }
        }
    }
}
