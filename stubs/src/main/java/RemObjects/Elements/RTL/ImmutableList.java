// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** Reading helper over java.util.List. */
public final class ImmutableList {
    private ImmutableList() {
    }

    public static <T> T getItem__$mapped__(java.util.List<T> list, int index) {
        return list.get(index);
    }
}
