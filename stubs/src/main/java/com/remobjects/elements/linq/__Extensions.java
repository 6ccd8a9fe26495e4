// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package com.remobjects.elements.linq;

/** LINQ-style helpers over Iterable. */
public final class __Extensions {
    private __Extensions() {
    }

    public static <T> int Count(Iterable<T> source) {
        int n = 0;
        for (T ignored : source) n++;
        return n;
    }

    public static <T> boolean Contains(Iterable<T> source, T item) {
        for (T x : source) if (java.util.Objects.equals(x, item)) return true;
        return false;
    }
}
