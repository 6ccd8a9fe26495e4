// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** How whitespace is written around text; text-only elements get none inside. */
public enum XmlWhitespaceStyle {
    PreserveWhitespaceAroundText
}
