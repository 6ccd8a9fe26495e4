package LanlaDex;

import RemObjects.Elements.RTL.Delphi.IComparer;
import RemObjects.Elements.RTL.Delphi.TEnumerable;

/**
 * Typed list of scale values; every constructor just forwards to TDexiList.
 */
public class TDexiScaleValueList extends TDexiList<TDexiScaleValue> {
  public TDexiScaleValueList() {
    super();
  }

  public TDexiScaleValueList(IComparer<TDexiScaleValue> aComparer) {
    super(aComparer);
  }

  public TDexiScaleValueList(TEnumerable<TDexiScaleValue> aCollection) {
    super(aCollection);
  }
}
