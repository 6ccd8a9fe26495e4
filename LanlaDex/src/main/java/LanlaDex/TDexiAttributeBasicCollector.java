/*
 * Walks an attribute tree and collects its basic leaves into list once each, keyed by
 * getOptVal(optIndex). Linked basics are replaced by their link target, and aggregates recurse
 * into every input.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Delphi.DelphiString;
import RemObjects.Elements.RTL.Delphi.TStringList;

final class TDexiAttributeBasicCollector {
  public int optIndex;

  public TStringList list;

  public void addBasics(TDexiAttribute AAtr) {
    if (AAtr.getIsBasic()) {
      if (AAtr.getLink() == null) {
        // The object check skips an attribute already reached through another path or link.
        if (list.IndexOfObject(AAtr) < 0) {
          list.AddObject(DelphiString.op_Implicit(AAtr.getOptVal(optIndex)), AAtr);
        }
      } else {
        addBasics(AAtr.getLink());
      }
    } else {
      for (int i = 0; i < AAtr.getInpCount(); i++) {
        addBasics(AAtr.getInputs(i));
      }
    }
  }
}
