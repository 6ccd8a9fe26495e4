// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** How XmlDocument.SaveToFile and XmlElement.toString() lay out the XML text. */
public class XmlFormattingOptions {
    public XmlWhitespaceStyle WhitespaceStyle = XmlWhitespaceStyle.PreserveWhitespaceAroundText;
    /** Each element on its own line, indented by Indentation once per level. */
    public boolean NewLineForElements = true;
    public java.lang.String Indentation = " ";
}
