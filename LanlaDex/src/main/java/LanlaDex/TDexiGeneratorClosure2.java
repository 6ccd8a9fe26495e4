package LanlaDex;

import java.util.ArrayList;

final class TDexiGeneratorClosure2 {
    public ArrayList<TDexiGenNode> lSequence;

    public TDexiGeneratorClosure2() {}

    /**
     * Adds aggregate nodes top-down; a node is added only once every parent is already in the
     * sequence, so parents always precede children.
     */
    public void MakeSequence$AddAggregates(TDexiGenNode aNode) {
        if (aNode == null) {
            return;
        }
        if (aNode.getInpCount() == 0) {
            return;
        }
        // wait until all parents of the node are already in the sequence
        boolean lParentMissing = false;
        for (TDexiGenNode lParent : aNode.getOutputs()) {
            if ((!lSequence.contains(lParent) ? true : false)) {
                lParentMissing = true;
                break;
            }
        }
        if (lParentMissing) {
            // The node is revisited from its last missing parent, which then completes the
            // condition.
            return;
        }
        if (!lSequence.contains(aNode)) {
            TDexiGenNode addedNode = null;
            lSequence.add(aNode);
            addedNode = aNode;
            TDexiGenNode node = addedNode;
            for (TDexiGenNode lChild : aNode.getInputs()) {
                MakeSequence$AddAggregates(lChild);
            }
        }
    }

    /**
     * Appends terminal nodes in depth-first order after the aggregates, skipping duplicates
     * reached through shared nodes.
     */
    public void MakeSequence$AddTerminals(TDexiGenNode aNode) {
        if (aNode == null) {
            return;
        }
        if (aNode.getIsTerminal()) {
            if (!lSequence.contains(aNode)) {
                TDexiGenNode addedNode = null;
                lSequence.add(aNode);
                addedNode = aNode;
                TDexiGenNode node = addedNode;
            }
        } else {
            for (TDexiGenNode lChild : aNode.getInputs()) {
                MakeSequence$AddTerminals(lChild);
            }
        }
    }
}
