/*
 * Runs a depth-first backtracking search over owner.fNodes in index order. Each node's value sits
 * at its index in the assignment array and selects that node's rules; a rule's argument values are
 * written to the inputs' positions before the search moves to the next index. A search stops once
 * owner.fTerminated is set, cuts a branch when owner.CanContinue fails, and passes the assignment
 * to owner.Emit together with lFound.
 */
package LanlaDex;

import RemObjects.Elements.RTL.ImmutableList;
import RemObjects.Elements.RTL.List;

import java.util.ArrayList;

final class TDexiGeneratorSearch {
    public TDexiGenerator owner;
    public ArrayList<int[]> lFound;

    public TDexiGeneratorSearch() {}

    public void TryNode(int aIdx, int[] aAssignment) {
        if (owner.fTerminated) {
            return;
        }
        // Reaching a terminal node at aIdx ends the branch: the assignment goes out as it stands,
        // and later indices are not visited.
        if (List.getItem__$mapped__(owner.fNodes, aIdx).getIsTerminal()) {
            owner.Emit(aAssignment, lFound);
            return;
        }
        if (!owner.CanContinue(aAssignment)) {
            return;
        }
        TDexiGenNode lNode = List.getItem__$mapped__(owner.fNodes, aIdx);
        int lTarget = aAssignment[aIdx];
        // Rules are applied to a copy so the caller's array keeps its values, and it serves as the
        // source for restoring after each rule.
        int[] lAssignment = TorvaRa.__Global.CopyIntArray(aAssignment, 0, -1);
        for (int[] lRule : lNode.getRules()[lTarget]) {
            boolean lSuccess = true;
            int v;
            int i;
            v = 0;
            i = (lRule != null ? lRule.length : 0) - 1;
            if (v <= i) {
                do {

                    TDexiGenNode lInp = (TDexiGenNode) ImmutableList.getItem__$mapped__(lNode.getInputs(), v);
                    Integer inpIndex = null;
                    inpIndex = owner.fNodeToIndex.get(lInp);
                    if (!owner.TrySetValue(lAssignment, lInp, inpIndex != null ? inpIndex : 0,
                            lRule[v])) {
                        lSuccess = false;
                        break;
                    }
                } while (v++ != i);
            }
            // Only a rule whose values all fit descends. With rule {2,0}, input 0 is set to 2 and
            // input 1 to 0 before TryNode moves to aIdx + 1. A null rule sets nothing and always
            // descends.
            if (lSuccess) {
                TryNode(aIdx + 1, lAssignment);
            }
            // restore the inputs changed by this rule
            v = 0;
            i = (lRule != null ? lRule.length : 0) - 1;
            if (v <= i) {
                do {

                    TDexiGenNode lInp = (TDexiGenNode) ImmutableList.getItem__$mapped__(lNode.getInputs(), v);
                    Integer inpIndex = null;
                    inpIndex = owner.fNodeToIndex.get(lInp);
                    lAssignment[inpIndex != null ? inpIndex : 0] = aAssignment[inpIndex != null ? inpIndex : 0];
                } while (v++ != i);
            }
        }
    }
}
