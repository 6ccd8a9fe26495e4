/*
 * Non-generic list of TDexiObject items whose constructors pass straight to TDexiList, so all its
 * list behavior comes from there.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Delphi.IComparer;
import RemObjects.Elements.RTL.Delphi.TEnumerable;

public class TDexiObjectList extends TDexiList<TDexiObject> {
  public TDexiObjectList() {
    super();
  }
  
  public TDexiObjectList(IComparer<TDexiObject> aComparer) {
    super(aComparer);
    
  }
  
  public TDexiObjectList(TEnumerable<TDexiObject> aCollection) {
    super(aCollection);
    
  }
  
}
