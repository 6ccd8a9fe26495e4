/*
 * Walks an attribute tree and adds one Str entry per distinct scale. Each entry is named after the
 * first attribute found with that scale and carries the scale as its object.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Delphi.DelphiString;
import RemObjects.Elements.RTL.Delphi.TStrings;

final class TDexiModelDifferentScaleCollector {
  public TStrings Str;
  
  public void addScale(TDexiAttribute AAtt) {
    boolean Eq = false;
    if (AAtt.getScale() != null) {
      // A scale counts as new only if it is Equal to no scale already held; objects that are not
      // scales are compared as null.
      for (int i = 0, last = Str.getCount() - 1; i <= last; i++) if (AAtt.getScale().Equal(!(Str.getObjects(i) instanceof TDexiScale) ? null : (TDexiScale) Str.getObjects(i))) {
        Eq = true;
        break;
      }
      
      if (!Eq) {
        Str.AddObject(DelphiString.op_Implicit(AAtt.getName()), AAtt.getScale());
      }
      
    }
    
    for (int i = 0, last = AAtt.getInpCount() - 1; i <= last; i++) {
      addScale(AAtt.getInputs(i));
    }
    
  }
  
  public TDexiModelDifferentScaleCollector() {
  }
  
}
