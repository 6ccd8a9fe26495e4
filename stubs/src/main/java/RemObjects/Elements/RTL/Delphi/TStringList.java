// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL.Delphi;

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
}
