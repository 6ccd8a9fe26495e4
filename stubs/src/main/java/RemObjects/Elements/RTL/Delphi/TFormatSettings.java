// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL.Delphi;

/** Process-wide number format settings. */
public class TFormatSettings {
    public char DecimalSeparator = '.';
}
