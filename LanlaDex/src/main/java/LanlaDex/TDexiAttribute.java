package LanlaDex;

import RemObjects.Elements.RTL.Delphi.DelphiString;
import RemObjects.Elements.RTL.Delphi.TStringList;

import com.remobjects.elements.system.VarParameter;

/**
 * Node of the attribute tree: inputs, parent, link, scale, function and one option string per
 * model option (alternative). An option string holds a value set as written by IntSetToStr; an
 * empty string means undefined.
 */
public class TDexiAttribute extends TDexiObject {

  TDexiAttributeList FInputs;
  /**
   * Set by AddAttribute when this attribute is added as an input. The top attribute has none.
   */
  TDexiAttribute FParent;
  TDexiAttribute FLink;
  TDexiScale FScale;
  TDexiFunction FFunct;
  /**
   * One string per option, indexed by option number.
   */
  TStringList FOptions;

  public TDexiAttribute(String AName, String ADescription) {
    super();
    setName(AName);
    setDescription(ADescription);
    FInputs = new TDexiAttributeList();
    FOptions = new TStringList();
  }

  /**
   * Frees the scale, the function and every input still held, then unregisters this attribute.
   */
  @Override
  public void finalize() {
    // The parent finalizes its scale, function and inputs, so it owns them.
    if (FScale != null) FScale.finalize();
    if (FFunct != null) FFunct.finalize();
    for (int i = 0; i < getInpCount(); i++) {
      if (getInputs(i) != null) getInputs(i).finalize();
    }
    super.finalize();
  }

  // Tree structure

  public int getInpCount() {
    return FInputs.getCount();
  }

  public TDexiAttribute getInputs(int Idx) {
    return FInputs.getItems(Idx);
  }

  public TDexiAttribute getParent() {
    return FParent;
  }

  /**
   * Sets the back-link that Affects and SecureParentPath walk upwards.
   */
  public void AddAttribute(TDexiAttribute AAtt) {
    FInputs.Add(AAtt);
    AAtt.FParent = this;
  }

  public int InpIndex(TDexiAttribute AAtt) {
    return FInputs.IndexOf(AAtt);
  }

  /**
   * True when this attribute influences AAtt, that is when AAtt is this attribute or one of its
   * ancestors.
   */
  public boolean Affects(TDexiAttribute AAtt) {
    // Follows FParent only. Links are not followed.
    for (TDexiAttribute a = this; a != null; a = a.FParent) {
      if (a == AAtt) return true;
    }
    return false;
  }

  /**
   * An attribute with no inputs is basic even when it is linked.
   */
  public boolean getIsBasic() {
    return getInpCount() == 0;
  }

  public boolean getIsAggregate() {
    return getInpCount() > 0;
  }

  /**
   * True when the link target is itself linked.
   */
  public boolean getHasChain() {
    return FLink != null && FLink.getLink() != null;
  }

  public TDexiAttribute getLink() {
    return FLink;
  }

  // Scale and function

  public TDexiScale getScale() {
    return FScale;
  }

  public void setScale(TDexiScale AScale) {
    FScale = AScale;
  }

  public TDexiFunction getFunct() {
    return FFunct;
  }

  public void setFunct(TDexiFunction AFunct) {
    FFunct = AFunct;
  }

  // Options

  public TStringList getOptions() {
    return FOptions;
  }

  /**
   * The raw option string; "" past the end of the list.
   */
  public String getOptVal(int Idx) {
    // Negative indexes also give "".
    if (Idx < 0 || Idx >= FOptions.getCount()) return "";
    return DelphiString.op_Implicit(FOptions.getStrings(Idx));
  }

  /**
   * Pads the list with "" up to Idx before writing.
   */
  public void setOptVal(int Idx, String AVal) {
    while (FOptions.getCount() <= Idx) FOptions.Add(DelphiString.op_Implicit(""));
    FOptions.setStrings(Idx, DelphiString.op_Implicit(AVal));
  }

  /**
   * The value set of option Idx; null (undefined) past the end or for a blank string.
   */
  public int[] getOptValues(int Idx) {
    String s = getOptVal(Idx);
    // A whitespace-only string also counts as undefined.
    if (s == null || s.trim().isEmpty()) return null;
    return __Global.StrToIntSet(s);
  }

  public void setOptValues(int Idx, int[] AValues) {
    setOptVal(Idx, __Global.IntSetToStr(AValues));
  }

  public void InsertOption(int Idx) {
    // Idx equal to the count appends. An Idx past the count does nothing.
    if (FOptions.getCount() >= Idx) FOptions.Insert(Idx, DelphiString.op_Implicit(""));
  }

  public void DeleteOption(int Idx) {
    // An out-of-range Idx is ignored.
    if (FOptions.getCount() > Idx) FOptions.Delete(Idx);
  }

  // Collecting attributes

  /**
   * Adds the descendants of this attribute (not the attribute itself) that satisfy ACond, or all
   * of them when ACond is null, in depth-first pre-order.
   */
  public void CollectInputs(TDexiAttributeList AList, TAttributeCondition ACond) {
    for (int i = 0; i < getInpCount(); i++) {
      TDexiAttribute inp = getInputs(i);
      // Recursion continues below an input even when ACond rejects it.
      if (ACond == null || ACond.Invoke(inp)) AList.Include(inp);
      inp.CollectInputs(AList, ACond);
    }
  }

  public void CollectBasic(TDexiAttributeList AList) {
    CollectInputs(AList, new TDexiAttributeBasicCondition());
  }

  public void CollectNonLinkedBasic(TDexiAttributeList AList) {
    CollectInputs(AList, new TDexiAttributeNonLinkedBasicCondition());
  }

  public void CollectAggregate(TDexiAttributeList AList) {
    CollectInputs(AList, new TDexiAttributeAggregateCondition());
  }

  static boolean CollectBasicCondition(TDexiAttribute AAtr) {
    return AAtr.getIsBasic();
  }

  static boolean CollectNonLinkedBasicCondition(TDexiAttribute AAtr) {
    return AAtr.getIsBasic() && AAtr.getLink() == null;
  }

  static boolean CollectAggregateCondition(TDexiAttribute AAtr) {
    return AAtr.getIsAggregate();
  }

  // Paths

  /**
   * The path from the top attribute's input down to this attribute, e.g. "/CAR/PRICE/BUY", which
   * TDexiModel.AttributeByPath reads back. The separator is the first of ASeparators that occurs
   * in none of the names (the first one when each occurs somewhere); the top itself gives "".
   */
  public String SecureParentPath(Iterable<Character> ASeparators) {
    java.util.ArrayList<String> names = new java.util.ArrayList<String>();
    // Stops before the top, so the top attribute's own name is never in the path.
    for (TDexiAttribute a = this; a.FParent != null; a = a.FParent) names.add(0, a.getName());
    if (names.isEmpty()) return "";
    Character sep = null;
    for (Character c : ASeparators) {
      if (sep == null) sep = c;
      boolean free = true;
      for (String n : names) if (n.indexOf(c) >= 0) free = false;
      if (free) {
        sep = c;
        break;
      }
    }
    StringBuilder b = new StringBuilder();
    // ASeparators must not be empty when the path is non-empty, or sep.charValue() throws.
    for (String n : names) b.append(sep.charValue()).append(n);
    return b.toString();
  }

  // Evaluation

  /**
   * Evaluates options 0..AOptCount-1 bottom-up. A linked attribute copies the option strings of
   * its evaluated link. An aggregate with function and scale gets, per option, the union of the
   * value ranges of every rule whose arguments lie in its inputs' value sets; an undefined input
   * counts as its whole scale. Other attributes keep their values.
   */
  public void Evaluate(int AOptCount) {
    // Inputs are evaluated first, so their option strings are current before any rule is tested.
    for (int i = 0; i < getInpCount(); i++) getInputs(i).Evaluate(AOptCount);
    if (FLink != null) {
      // The link target is evaluated again for every attribute that links to it.
      FLink.Evaluate(AOptCount);
      // Copies the raw string, so an undefined option on the link stays undefined here.
      for (int opt = 0; opt < AOptCount; opt++) setOptVal(opt, FLink.getOptVal(opt));
    } else if (getIsAggregate() && FFunct != null && FScale != null) {
      int[][] args = new int[getInpCount()][];
      for (int opt = 0; opt < AOptCount; opt++) {
        for (int k = 0; k < getInpCount(); k++) {
          TDexiAttribute inp = getInputs(k);
          args[k] = inp.getOptValues(opt);
          // An undefined input stands for its whole scale, 0..count-1.
          if (args[k] == null) args[k] = __Global.IntSet(0, inp.getScale() == null ? -1 : inp.getScale().getCount() - 1);
        }
        // The result starts empty, so an option no rule covers stores IntSetToStr of an empty set.
        VarParameter<int[]> res = new VarParameter<int[]>(new int[0]);
        for (int r = 0; r < FFunct.getCount(); r++) {
          boolean applies = true;
          // Stops at the first input whose set lacks the rule's argument.
          for (int k = 0; k < getInpCount() && applies; k++) applies = __Global.IntSetMember(args[k], FFunct.getArgVal(k, r));
          if (applies) for (int v = FFunct.getRuleValLow(r); v <= FFunct.getRuleValHigh(r); v++) __Global.IntSetInclude(res, v);
        }
        setOptValues(opt, res.Value);
      }
    }
  }
}
