// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL.Delphi;

/** Orders two values: negative, zero or positive. */
public interface IComparer<T> {
    int Compare(T left, T right);
}
