/*
 * Adapts TDexiFunction.setDexOrderCompare to the TStringListSortCompare interface so string lists
 * can be sorted with it; Invoke only forwards both items.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Delphi.DelphiString;
import RemObjects.Elements.RTL.Delphi.TStringListSortCompare;

import com.remobjects.elements.system.Tuple2;

final class TDexiFunctionOrderComparer implements TStringListSortCompare {

    @Override
    public final int Invoke(Tuple2<DelphiString, Object> x, Tuple2<DelphiString, Object> y) {
        return TDexiFunction.setDexOrderCompare(x, y);
    }
}
