// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL.Delphi;

import com.remobjects.elements.system.Tuple2;

/** Compares two (string, object) lines of a TStringList. */
@FunctionalInterface
public interface TStringListSortCompare {
    int Invoke(Tuple2<DelphiString, Object> x, Tuple2<DelphiString, Object> y);
}
