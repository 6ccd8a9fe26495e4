// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL.Delphi;

/** Something that can be enumerated. */
public abstract class TEnumerable<T> implements Iterable<T> {
}
