/*
 * Walks the whole tree and records attributes named AName: an unlinked basic attribute goes to Bas
 * and any other goes to Agg. The walk never stops early, so each field holds the last match in
 * preorder.
 */
package LanlaDex;

final class TDexiModelInputAttributeFinder {
  public String AName;
  public TDexiAttribute Bas;
  public TDexiAttribute Agg;
  
  public void find(TDexiAttribute Att) {
    if (RemObjects.Elements.RTL.String.op_Equality(Att.getName(), AName)) {
      if (Att.getIsBasic() && Att.getLink() == null) {
        Bas = Att;
      } else {
        Agg = Att;
      }
      
    }
    
    for (int i = 0, last = Att.getInpCount() - 1; i <= last; i++) {
      find(Att.getInputs(i));
    }
    
  }
  
  public TDexiModelInputAttributeFinder() {
  }
  
}
