/*
 * Collects into lList the attributes whose depth equals aLevel, with depth rising by one per step
 * into inputs. Starting at depth 0 with aLevel 2 yields the grandchildren, and nothing deeper is
 * visited.
 */
package LanlaDex;

final class TDexiGeneratorPruneCollector {
    public TDexiAttributeList lList;
    public int aLevel;

    public TDexiGeneratorPruneCollector() {}

    public void AddAttribute(TDexiAttribute aAtt, int aAttLevel) {
        if (aAttLevel == aLevel) {
            lList.Add(aAtt);
            return;
        }
        if (aAttLevel < aLevel) {
            int v = 0;
            int i = aAtt.getInpCount() - 1;
            if (v <= i) {
                do {

                    AddAttribute(aAtt.getInputs(v), aAttLevel + 1);
                } while (v++ != i);
            }
        }
    }
}
