package LanlaDex;

/**
 * Typed list of scale values; its constructor just forwards to TDexiList.
 */
public class TDexiScaleValueList extends TDexiList<TDexiScaleValue> {
  /**
   * Starts empty and accepts only TDexiScaleValue items.
   */
  public TDexiScaleValueList() {
    super();
  }
}
