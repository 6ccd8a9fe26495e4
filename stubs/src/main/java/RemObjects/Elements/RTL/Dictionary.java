// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** Mutating helpers over java.util.Map. */
public final class Dictionary {
    private Dictionary() {
    }

    /** Removes the key if present; a missing key is no error. */
    public static <K, V> boolean Remove__$mapped__(java.util.Map<K, V> map, K key) {
        boolean had = map.containsKey(key);
        map.remove(key);
        return had;
    }

    public static <K, V> void RemoveAll__$mapped(java.util.Map<K, V> map) {
        map.clear();
    }
}
