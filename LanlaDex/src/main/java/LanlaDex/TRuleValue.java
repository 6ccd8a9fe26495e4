/*
 * Holds one rule's value range Low..High and its entered flag, with a copy constructor that clone
 * uses.
 */
package LanlaDex;

import com.remobjects.elements.system.ReadOnlyMethod;
import com.remobjects.elements.system.RecordType;

@RecordType
public final class TRuleValue implements Cloneable {
int Low, High;
boolean Entered;
public TRuleValue(TRuleValue o) {
    Low = o.Low;
    High = o.High;
    Entered = o.Entered;
}
public TRuleValue() {
}
@Override
@ReadOnlyMethod
public Object clone() {
    return new TRuleValue(this);
}
}
