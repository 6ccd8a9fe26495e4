/*
 * Turns an attribute tree into the owner's generator nodes in stages. CollectAttributes sorts the
 * reachable attributes into plain ones (lAttList) and links (lLinkList). MakeNodes gives each
 * plain attribute a node and an output edge to its parent's node. IncludeLinks joins each link
 * onto the node of the attribute it links to. Structure then adds input edges from a node
 * downward, and the later stages find nodes through owner.fAttToNode.
 */
package LanlaDex;


final class TDexiGeneratorHierarchyBuilder {
    public TDexiGenerator owner;
    public TDexiAttributeList lAttList;
    public TDexiAttributeList lLinkList;

    public TDexiGeneratorHierarchyBuilder() {}

    public void CollectAttributes(TDexiAttribute aAtt) {
        if (aAtt == null) {
            return;
        }
        if (aAtt.getLink() == null) {
            lAttList.Include(aAtt);
        } else {
            lLinkList.Include(aAtt);
        }
        // Recursion stops at an attribute without inputs or at a pruned one, so nothing below a
        // pruned attribute reaches either list.
        boolean lDescend = aAtt.getInpCount() > 0 && !owner.IsPruned(aAtt);
        if (lDescend) {
            int v = 0;
            int i = aAtt.getInpCount() - 1;
            if (v <= i) {
                do {

                    CollectAttributes(aAtt.getInputs(v));
                } while (v++ != i);
            }
        }
    }

    public void MakeNodes() {
        for (TDexiAttribute lAtt : lAttList) {
            owner.NewNode(lAtt);
        }
        // Parents are looked up only after every NewNode call has run, so a parent's node exists
        // before any child asks for it.
        for (TDexiGenNode lNode : owner.fNodes) {
            TDexiGenNode lParent = owner.fAttToNode.get(lNode.getAttribute().getParent());
            lNode.AddOutput(lParent);
        }
    }

    public void IncludeLinks() {
        for (TDexiAttribute lLink : lLinkList) {
            TDexiGenNode lNode = owner.fAttToNode.get(lLink.getLink());
            if (lNode == null) {
                lNode = owner.NewNode(lLink.getLink());
            }
            lNode.AddLink(lLink);
            // Maps the link attribute to the same node as its target, so later lookups of either
            // attribute resolve to one node.
            owner.fAttToNode.put(lLink, lNode);
            TDexiGenNode lParent = owner.fAttToNode.get(lLink.getParent());
            lNode.AddOutput(lParent);
        }
    }

    public void Structure(TDexiGenNode aNode) {
        if (aNode == null) {
            return;
        }
        if (aNode.getAttribute().getInpCount() == 0) {
            return;
        }
        // a node with any pruned attribute is not expanded further
        boolean lPruned = false;
        // Pruning is checked over every attribute in getAttributes(), but the input edges added
        // below come only from the inputs of getAttribute().
        for (TDexiAttribute lAtt : aNode.getAttributes()) {
            if (owner.IsPruned(lAtt)) {
                lPruned = true;
                break;
            }
        }
        if (lPruned) {
            return;
        }
        int v = 0;
        int i = aNode.getAttribute().getInpCount() - 1;
        if (v <= i) {
            do {
                TDexiGenNode lNode = owner.fAttToNode.get(aNode.getAttribute().getInputs(v));
                aNode.AddInput(lNode);
                Structure(lNode);
            } while (v++ != i);
        }
    }
}
