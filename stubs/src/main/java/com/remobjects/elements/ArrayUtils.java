// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package com.remobjects.elements;

import java.util.ArrayList;

/** Views of arrays as Iterables. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static Iterable<Integer> asIterable(int[] a) {
        ArrayList<Integer> r = new ArrayList<>();
        for (int x : a) r.add(x);
        return r;
    }

    public static Iterable<Character> asIterable(char[] a) {
        ArrayList<Character> r = new ArrayList<>();
        for (char x : a) r.add(x);
        return r;
    }
}
