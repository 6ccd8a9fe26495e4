// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

import java.util.ArrayList;

/** Reading helpers over java.util.Map. */
public final class ImmutableDictionary {
    private ImmutableDictionary() {
    }

    /** A fresh ArrayList of the keys, in the map's iteration order. */
    public static <K, V> ArrayList<K> getKeys__$mapped(java.util.Map<K, V> map) {
        return new ArrayList<>(map.keySet());
    }

    public static <K, V> boolean ContainsKey__$mapped__(java.util.Map<K, V> map, K key) {
        return map.containsKey(key);
    }
}
