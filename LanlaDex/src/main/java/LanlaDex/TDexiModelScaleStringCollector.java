/*
 * Gathers the distinct scale strings from a subtree, each stored with the first scale that
 * produced it. Only scales compatible with CompScale are taken, or all scales when CompScale is
 * null.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Delphi.DelphiString;
import RemObjects.Elements.RTL.Delphi.TStrings;

final class TDexiModelScaleStringCollector {
  public TDexiScale CompScale;
  public TStrings Str;
  
  public void addScale(TDexiAttribute AAtt) {
    if (AAtt.getScale() != null && (CompScale == null || CompScale.Compatible(AAtt.getScale()))) {
      String s = AAtt.getScale().getScaleString();
      // Duplicates are detected by comparing strings, not by comparing scales.
      if (Str.IndexOf(DelphiString.op_Implicit(s)) < 0) {
        Str.AddObject(DelphiString.op_Implicit(s), AAtt.getScale());
      }
      
    }
    
    for (int i = 0, last = AAtt.getInpCount() - 1; i <= last; i++) {
      addScale(AAtt.getInputs(i));
    }
    
  }
  
  public TDexiModelScaleStringCollector() {
  }
  
}
