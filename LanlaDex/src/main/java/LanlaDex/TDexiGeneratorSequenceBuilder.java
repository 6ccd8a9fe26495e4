/*
 * Builds an ordered list of generator nodes in lSequence, which the caller must assign before any
 * call. AddAggregates appends nodes that have inputs top-down: each is added only once every node
 * it feeds is already listed, and then its inputs are visited. AddTerminals appends terminal nodes
 * depth-first. Both methods skip nodes already in the list.
 */
package LanlaDex;

import java.util.ArrayList;

final class TDexiGeneratorSequenceBuilder {
    public ArrayList<TDexiGenNode> lSequence;

    public TDexiGeneratorSequenceBuilder() {}

    public void AddAggregates(TDexiGenNode aNode) {
        if (aNode == null) {
            return;
        }
        // Leaf nodes with no inputs are never added by this method.
        if (aNode.getInpCount() == 0) {
            return;
        }
        // wait until all parents of the node are already in the sequence
        boolean lParentMissing = false;
        for (TDexiGenNode lParent : aNode.getOutputs()) {
            // A node shared by several parents is skipped here until the recursion reaches it from
            // a parent after all its parents are listed.
            if (!lSequence.contains(lParent)) {
                lParentMissing = true;
                break;
            }
        }
        if (lParentMissing) {
            return;
        }
        if (!lSequence.contains(aNode)) {
            lSequence.add(aNode);
            for (TDexiGenNode lChild : aNode.getInputs()) {
                AddAggregates(lChild);
            }
        }
    }

    public void AddTerminals(TDexiGenNode aNode) {
        if (aNode == null) {
            return;
        }
        if (aNode.getIsTerminal()) {
            if (!lSequence.contains(aNode)) {
                lSequence.add(aNode);
            }
        } else {
            for (TDexiGenNode lChild : aNode.getInputs()) {
                AddTerminals(lChild);
            }
        }
    }
}
