// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL.Delphi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/** A generic list with 0-based indexes. */
public class TList<T> extends TEnumerable<T> {
    private final ArrayList<T> items = new ArrayList<>();

    public TList() {
    }

    /** Copies the items of collection. */
    public TList(TEnumerable<T> collection) {
        for (T x : collection) items.add(x);
    }

    /** The comparer is kept by no member called here. */
    public TList(IComparer<T> comparer) {
    }

    public int getCount() {
        return items.size();
    }

    public T getItems(int i) {
        return items.get(i);
    }

    public void setItems(int i, T v) {
        items.set(i, v);
    }

    public int Add(T v) {
        items.add(v);
        return items.size() - 1;
    }

    public void Insert(int i, T v) {
        items.add(i, v);
    }

    public void Delete(int i) {
        items.remove(i);
    }

    public int IndexOf(T v) {
        return items.indexOf(v);
    }

    public boolean Contains(T v) {
        return items.contains(v);
    }

    public void Exchange(int i, int j) {
        Collections.swap(items, i, j);
    }

    /** Moves the item at cur to position dest. */
    public void Move(int cur, int dest) {
        items.add(dest, items.remove(cur));
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
