package LanlaDex;

final class TDexiGeneratorClosure5 {
    public TDexiAttributeList lList;
    public int aLevel;

    public TDexiGeneratorClosure5() {}

    /**
     * Collects attributes exactly aLevel steps below the start; deeper levels are never visited.
     */
    public void PruneList$AddAttribute(TDexiAttribute aAtt, int aAttLevel) {
        if (aAttLevel == aLevel) {
            lList.Add(aAtt);
            return;
        }
        if (aAttLevel < aLevel) {
            int v = 0;
            int i = aAtt.getInpCount() - 1;
            if (v <= i) {
                do {

                    PruneList$AddAttribute(aAtt.getInputs(v), aAttLevel + 1);
                } while (v++ != i);
            }
        }
    }
}
