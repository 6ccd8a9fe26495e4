package LanlaDex;

import RemObjects.Elements.RTL.Dictionary;

final class TDexiGeneratorClosure {
    public TDexiGenerator owner;
    public TDexiAttributeList lAttList;
    public TDexiAttributeList lLinkList;

    public TDexiGeneratorClosure() {}

    /**
     * Walks the attribute tree depth-first, splitting attributes into plain ones and links
     * (attributes with a non-null link); a pruned attribute is collected but its inputs are not.
     */
    public void MakeHierarchy$CollectAttributes(TDexiAttribute aAtt) {
        if (aAtt == null) {
            return;
        }
        if (aAtt.getLink() == null) {
            lAttList.Include(aAtt);
        } else {
            lLinkList.Include(aAtt);
        }
        boolean lDescend = false;
        // Descend only when there are inputs and the attribute is not pruned, so a pruned subtree
        // contributes just its root.
        lDescend = aAtt.getInpCount() <= 0 ? false : (!owner.IsPruned(aAtt) ? true : false);
        if (lDescend) {
            int v = 0;
            int i = aAtt.getInpCount() - 1;
            if (v <= i) {
                do {

                    MakeHierarchy$CollectAttributes(aAtt.getInputs(v));
                } while (v++ != i);
            }
        }
    }

    public void MakeHierarchy$MakeNodes() {
        // Nodes are created for plain attributes first; links are resolved later in IncludeLinks.
        for (TDexiAttribute lAtt : lAttList) {
            owner.access$0NewNode(lAtt);
        }
        for (TDexiGenNode lNode : owner.fNodes) {
            TDexiGenNode parentNode = null;
            parentNode = owner.fAttToNode.get(lNode.getAttribute().getParent());
            TDexiGenNode lParent = parentNode;
            // A root's parent has no node, so the lookup yields null and that null is passed as
            // the output.
            lNode.AddOutput(lParent);
        }
    }

    /**
     * Each link shares the node of the attribute it points to; if that target was not collected, a
     * node is created for it here.
     */
    public void MakeHierarchy$IncludeLinks() {
        for (TDexiAttribute lLink : lLinkList) {
            TDexiGenNode linkNodeFound = null;
            linkNodeFound = owner.fAttToNode.get(lLink.getLink());
            TDexiGenNode lNode = linkNodeFound;
            if (lNode == null) {
                owner.access$1NewNode(lLink.getLink());
                TDexiGenNode newFound = null;
                newFound = owner.fAttToNode.get(lLink.getLink());
                lNode = newFound;
            }
            lNode.AddLink(lLink);
            if ((lNode != null ? 1 : 0) == 0) {
                if (owner.fAttToNode.containsKey(lLink)) {
                    Dictionary.Remove__$mapped__(owner.fAttToNode, lLink);
                }
            } else {
                // Maps the link attribute itself to the shared node, so later lookups by the link
                // find the same node.
                TDexiGenNode node = owner.fAttToNode.put(lLink, lNode);
            }
            TDexiGenNode parentNode = null;
            parentNode = owner.fAttToNode.get(lLink.getParent());
            TDexiGenNode lParent = parentNode;
            // A shared node gains one output per link, so it can have several parents.
            lNode.AddOutput(lParent);
        }
    }

    /**
     * Connects each node to the nodes of its attribute's inputs, recursively; input edges exist
     * only below unpruned nodes.
     */
    public void MakeHierarchy$Structure(TDexiGenNode aNode) {
        if (aNode == null) {
            return;
        }
        if (aNode.getAttribute().getInpCount() == 0) {
            return;
        }
        // a node with any pruned attribute is not expanded further
        boolean lPruned = false;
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
                TDexiGenNode inputNode = null;
                inputNode = owner.fAttToNode.get(aNode.getAttribute().getInputs(v));
                TDexiGenNode lNode = inputNode;
                aNode.AddInput(lNode);
                MakeHierarchy$Structure(lNode);
            } while (v++ != i);
        }
    }
}
