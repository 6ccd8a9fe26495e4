package LanlaDex;

import RemObjects.Elements.RTL.Consts;

/**
 * Base of scales: order, interval flag and the good/bad groups. FBGLow and FBGHigh are index
 * bounds: the values below FBGLow form the low group, those above FBGHigh the high group; the low
 * group is bad unless the order is descending, where it is good. Infinite bounds mean no group.
 */
public class TDexiScale extends TDexiObject {

  /**
   * Bounds sit halfway between indexes, so no index ever lies on one. For example, setBad(2) on an
   * ascending scale gives FBGLow 2.5, which makes 0..2 bad.
   */
  protected double FBGLow;
  protected double FBGHigh;
  private TDexiOrder FOrder;
  private boolean FIsInterval;

  public TDexiScale() {
    super();
    FBGLow = Consts.getNegativeInfinity();
    FBGHigh = Consts.getPositiveInfinity();
    FOrder = TDexiOrder.ordAscending;
    FIsInterval = true;
  }

  /**
   * The base scale has no values, so getHighInt is -1 and InBounds is always false until a
   * subclass overrides getCount.
   */
  public int getCount() {
    return 0;
  }

  public int getLowInt() {
    return 0;
  }

  public int getHighInt() {
    return getCount() - 1;
  }

  public boolean InBounds(int AValue) {
    return getLowInt() <= AValue && AValue <= getHighInt();
  }

  public TDexiOrder getOrder() {
    return FOrder;
  }

  public void setOrder(TDexiOrder AOrder) {
    FOrder = AOrder;
  }

  public boolean getIsOrdered() {
    return FOrder != TDexiOrder.ordNone;
  }

  public boolean getIsInterval() {
    return FIsInterval;
  }

  public void setIsInterval(boolean AIsInterval) {
    FIsInterval = AIsInterval;
  }

  public boolean IsBad(int Idx) {
    // On a descending scale the roles flip: high indexes are bad and low ones are good.
    if (FOrder == TDexiOrder.ordDescending) return Idx > FBGHigh;
    return Idx < FBGLow;
  }

  public boolean IsGood(int Idx) {
    if (FOrder == TDexiOrder.ordDescending) return Idx < FBGLow;
    return Idx > FBGHigh;
  }

  /**
   * Extends the bad group up to Idx (down to Idx on a descending scale).
   */
  public void setBad(int Idx) {
    if (FOrder == TDexiOrder.ordDescending) FBGHigh = Idx - 0.5; else FBGLow = Idx + 0.5;
  }

  /**
   * Extends the good group down to Idx (up to Idx on a descending scale).
   */
  public void setGood(int Idx) {
    if (FOrder == TDexiOrder.ordDescending) FBGLow = Idx + 0.5; else FBGHigh = Idx - 0.5;
  }

  /**
   * The part of the scale string common to all scales; empty here.
   */
  public String getScaleString() {
    return "";
  }

  /**
   * False for null and for scales of another class, size or order.
   */
  public boolean Equal(TDexiScale AScale) {
    // Names, values and group bounds are not compared.
    return AScale != null && AScale.getClass() == getClass() && AScale.getCount() == getCount() && AScale.getOrder() == getOrder();
  }

  /**
   * True for scales of the same class and size.
   */
  public boolean Compatible(TDexiScale AScale) {
    return AScale != null && AScale.getClass() == getClass() && AScale.getCount() == getCount();
  }

  /**
   * Copies name, description, order, interval flag and group bounds; subclasses add their values.
   */
  public void AssignScale(TDexiScale AScl) {
    AssignObject(AScl);
    // Fields are copied directly, so subclass overrides of setOrder or setIsInterval are not
    // called.
    FOrder = AScl.FOrder;
    FIsInterval = AScl.FIsInterval;
    FBGLow = AScl.FBGLow;
    FBGHigh = AScl.FBGHigh;
  }

  /**
   * Swaps ascending and descending; an unordered scale stays unordered.
   */
  public void Reverse() {
    // The bounds stay in place, so the groups swap meaning. For example, after ascending becomes
    // descending, IsBad tests FBGHigh, which used to mark the good group.
    if (FOrder == TDexiOrder.ordAscending) FOrder = TDexiOrder.ordDescending; else if (FOrder == TDexiOrder.ordDescending) FOrder = TDexiOrder.ordAscending;
  }

  public static class MetaClass extends TDexiObject.MetaClass {

    public static final MetaClass Instance = new MetaClass();

    protected MetaClass() {
    }

    @Override public java.lang.Class ActualType() {
      return TDexiScale.class;
    }

    @Override public Object new_() {
      return new TDexiScale();
    }
  }

  /**
   * Overridden so that new_ creates a TDexiScale and not a TDexiObject.
   */
  @Override
  public TDexiObject.MetaClass GetMetaClass() {
    return MetaClass.Instance;
  }
}
