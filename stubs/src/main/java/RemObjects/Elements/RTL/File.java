// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** A file is named by its path, so "creating" one gives the path back. */
public final class File {
    private File() {
    }

    public static java.lang.String $New(java.lang.String path) {
        return path;
    }
}
