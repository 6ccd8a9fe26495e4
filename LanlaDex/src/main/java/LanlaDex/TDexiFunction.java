package LanlaDex;

import RemObjects.Elements.RTL.Delphi.DelphiString;
import RemObjects.Elements.RTL.Delphi.TStringList;

import com.remobjects.elements.system.Tuple2;

/**
 * Decision table of an aggregate attribute. FList holds one rule per combination of the inputs'
 * values, the last input changing fastest. A rule is one character per argument value
 * ('0' + value), then its low value, high value and entered mark ('+' entered, '-' not).
 */
public class TDexiFunction extends TDexiObject {

  TStringList FList;
  public double[] RequiredWeights;
  public double[] ActualWeights;
  public double[] NormActualWeights;
  private TDexiAttribute FAttribute;
  private boolean FUseConsist = true;
  private int FRounding = 0;
  private boolean FUseWeights = false;

  public TDexiFunction() {
    super();
    FList = new TStringList();
  }

  public TDexiAttribute getAttribute() {
    return FAttribute;
  }

  /**
   * Stores AAtt and rebuilds the rule table from its inputs' scales: every rule starts with the
   * whole value range of AAtt's scale, not entered. There are no rules when an input has no scale.
   */
  public void setAttribute(TDexiAttribute AAtt) {
    FAttribute = AAtt;
    FList.Clear();
    if (AAtt == null) return;
    for (int i = 0; i < AAtt.getInpCount(); i++) {
      // Returning here leaves FAttribute set but FList empty, so getCount is 0 and the
      // next-combination loop never reads a null scale.
      if (AAtt.getInputs(i).getScale() == null || AAtt.getInputs(i).getScale().getCount() == 0) return;
    }
    // A missing or empty scale gives high 0. A scale of three values gives high 2, so each new
    // rule ends in "02-".
    int high = AAtt.getScale() == null ? 0 : Math.max(AAtt.getScale().getCount() - 1, 0);
    String marks = new String(new char[] { '0', (char) ('0' + high), '-' });
    TDexiFunctionNextCombination comb = new TDexiFunctionNextCombination();
    // comb.s starts as all '0', the first combination. With inputs of sizes 2 and 3, the do-while
    // adds six rules, "00" through "12", in that order.
    comb.s = TorvaRa.__Global.ChStr(AAtt.getInpCount(), '0').toCharArray();
    comb.AAtr = AAtt;
    do {
      FList.Add(DelphiString.op_Implicit(new String(comb.s) + marks));
    } while (comb.next());
  }

  public TStringList getList() {
    return FList;
  }

  public int getCount() {
    return FList.getCount();
  }

  public int getArgCount() {
    return FAttribute == null ? 0 : FAttribute.getInpCount();
  }

  public int getEntCount() {
    int Result = 0;
    // This walks every rule and reads its last character, so it costs one pass over FList.
    for (int i = 0; i < getCount(); i++) if (getRuleEntered(i)) Result++;
    return Result;
  }

  private String rule(int ARule) {
    return DelphiString.op_Implicit(FList.getStrings(ARule));
  }

  private void setRuleChar(int ARule, int AFromEnd, char ACh) {
    char[] chars = rule(ARule).toCharArray();
    // AFromEnd 1 is the entered mark, 2 the high value and 3 the low value. The argument
    // characters before them are never touched.
    chars[chars.length - AFromEnd] = ACh;
    FList.setStrings(ARule, DelphiString.op_Implicit(new String(chars)));
  }

  public int getArgVal(int AArg, int ARule) {
    // The stored character is '0' + value, not formatValue's letter. A value of 10 is therefore
    // ':', and subtracting '0' still yields 10.
    return rule(ARule).charAt(AArg) - '0';
  }

  public int getRuleValLow(int ARule) {
    String r = rule(ARule);
    return r.charAt(r.length() - 3) - '0';
  }

  public int getRuleValHigh(int ARule) {
    String r = rule(ARule);
    return r.charAt(r.length() - 2) - '0';
  }

  public boolean getRuleEntered(int ARule) {
    String r = rule(ARule);
    return r.charAt(r.length() - 1) == '+';
  }

  public void setRuleValLow(int ARule, int AValue) {
    setRuleChar(ARule, 3, (char) ('0' + AValue));
  }

  public void setRuleValHigh(int ARule, int AValue) {
    setRuleChar(ARule, 2, (char) ('0' + AValue));
  }

  public void setRuleEntered(int ARule, boolean AEntered) {
    setRuleChar(ARule, 1, AEntered ? '+' : '-');
  }

  public boolean getUseConsist() {
    return FUseConsist;
  }

  public void setUseConsist(boolean AUseConsist) {
    FUseConsist = AUseConsist;
  }

  public int getRounding() {
    return FRounding;
  }

  public void setRounding(int ARounding) {
    FRounding = ARounding;
  }

  public boolean getUseWeights() {
    return FUseWeights;
  }

  public void setUseWeights(boolean AUseWeights) {
    FUseWeights = AUseWeights;
  }

  /**
   * External character of a value: 0..9 give '0'..'9', 10..35 give 'A'..'Z', anything else "?".
   * __Global.ExtToIntVal is the inverse.
   */
  public static String formatValue(int AValue) {
    if (AValue >= 0 && AValue <= 9) return String.valueOf((char) ('0' + AValue));
    if (AValue >= 10 && AValue <= 35) return String.valueOf((char) ('A' + AValue - 10));
    return "?";
  }

  /**
   * Compares two rules by their argument parts with the first argument changing fastest: the
   * last argument is compared first, back to the first one.
   */
  public static int setDexOrderCompare(Tuple2<DelphiString, Object> x, Tuple2<DelphiString, Object> y) {
    String a = DelphiString.op_Implicit(x.getItem1());
    String b = DelphiString.op_Implicit(y.getItem1());
    // A rule's length is the argument count plus 3. For "012" + "02-" (length 6), i starts at 2,
    // the last argument. Rules of unequal length compare only over the shorter one's arguments.
    for (int i = Math.min(a.length(), b.length()) - 4; i >= 0; i--) {
      if (a.charAt(i) != b.charAt(i)) return a.charAt(i) < b.charAt(i) ? -1 : 1;
    }
    return 0;
  }
}
