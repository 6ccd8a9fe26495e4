/*
 * TDexiList specialized to attributes. Each constructor forwards unchanged: empty, with a
 * comparer, or filled from a collection.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Delphi.IComparer;
import RemObjects.Elements.RTL.Delphi.TEnumerable;

public class TDexiAttributeList extends TDexiList<TDexiAttribute> {
  public TDexiAttributeList() {
    super();
  }

  public TDexiAttributeList(IComparer<TDexiAttribute> aComparer) {
    super(aComparer);
  }

  public TDexiAttributeList(TEnumerable<TDexiAttribute> aCollection) {
    super(aCollection);
  }
}
