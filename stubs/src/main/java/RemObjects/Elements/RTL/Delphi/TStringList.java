// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL.Delphi;

import com.remobjects.elements.system.Tuple2;

import java.util.ArrayList;

/** The concrete list of lines with objects. */
public class TStringList extends TStrings {
    public TStringList() {
    }

    public static TStringList Create() {
        return new TStringList();
    }

    /** Index of the first line whose object is o itself, or -1. */
    public int IndexOfObject(Object o) {
        for (int i = 0; i < FObjects.size(); i++) if (FObjects.get(i) == o) return i;
        return -1;
    }

    /** Stable sort of the (string, object) lines by cmp. */
    public void CustomSort(TStringListSortCompare cmp) {
        ArrayList<Tuple2<DelphiString, Object>> lines = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) lines.add(new Tuple2<>(getStrings(i), getObjects(i)));
        lines.sort(cmp::Invoke);
        Clear();
        for (Tuple2<DelphiString, Object> l : lines) AddObject(l.getItem1(), l.getItem2());
    }
}
