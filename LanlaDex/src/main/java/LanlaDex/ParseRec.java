/*
 * Value-style record of a rule as a character array plus low and high bounds and a flag. Copying
 * and clone copy the fields one by one.
 */
package LanlaDex;

import com.remobjects.elements.system.ReadOnlyMethod;
import com.remobjects.elements.system.RecordType;

// struct
@RecordType
final class ParseRec implements Cloneable {
  char[] Rule;
  int low, high;
  boolean ent;

  void setRuleStr(String AStr) {
    Rule = RemObjects.Elements.RTL.String.ToCharArray__$mapped(AStr);
  }

  String getRuleStr() {
    return RemObjects.Elements.RTL.String.$New(Rule);
  }

  public ParseRec(ParseRec value) {
    // The array reference is shared, not duplicated, so a copy and its source see each other's
    // changes to Rule's characters.
    Rule = value.Rule;
    low = value.low;
    high = value.high;
    ent = value.ent;
  }

  public ParseRec() {
  }

  @Override
  @ReadOnlyMethod
  public Object clone() {
    return new ParseRec(this);
  }
}
