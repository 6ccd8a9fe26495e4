/*
 * Searches an attribute tree depth first for the first attribute whose name equals AName and keeps
 * it in Res. A non-null Res stops all later searching, so clear Res before reuse.
 */
package LanlaDex;

final class TDexiModelAttributeFinder {
  public TDexiAttribute Res;
  public String AName;
  
  public void find(TDexiAttribute Att) {
    if (Res != null) {
      return;
    }
    
    if (RemObjects.Elements.RTL.String.op_Equality(Att.getName(), AName)) {
      Res = Att;
      return;
    }
    
    for (int i = 0, last = Att.getInpCount() - 1; i <= last; i++) {
      find(Att.getInputs(i));
    }
    
  }
  
  public TDexiModelAttributeFinder() {
  }
  
}
