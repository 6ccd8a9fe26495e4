/*
 * Walks the whole tree, considering only unlinked attributes named AName. Basic ones go to Bas;
 * others go to Agg and are counted in AggCount, with the last match kept in each field.
 */
package LanlaDex;

final class TDexiModelLinkAttributeFinder {
  public String AName;
  public TDexiAttribute Bas;
  public TDexiAttribute Agg;
  /**
   * Never reset here, so it must start at zero for a fresh count.
   */
  public int AggCount;
  
  public void find(TDexiAttribute Att) {
    if (RemObjects.Elements.RTL.String.op_Equality(Att.getName(), AName) && Att.getLink() == null) {
      if (Att.getIsBasic()) {
        Bas = Att;
      } else {
        Agg = Att;
        AggCount++;
      }
      
    }
    
    for (int i = 0, last = Att.getInpCount() - 1; i <= last; i++) {
      find(Att.getInputs(i));
    }
    
  }
  
  public TDexiModelLinkAttributeFinder() {
  }
  
}
