// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

import java.util.ArrayList;

/** An XML element: a local name, a text value and child elements (no attributes). */
public class XmlElement {
    private final java.lang.String localName;
    private java.lang.String value;
    private final ArrayList<XmlElement> elements = new ArrayList<>();

    public XmlElement(java.lang.String localName) {
        this(localName, null);
    }

    public XmlElement(java.lang.String localName, java.lang.String value) {
        this.localName = localName;
        this.value = value;
    }

    /** Builds the tree of a parsed DOM element; text counts only in elements without child elements. */
    static XmlElement fromDom(org.w3c.dom.Element e) {
        XmlElement r = new XmlElement(e.getLocalName() != null ? e.getLocalName() : e.getNodeName());
        for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof org.w3c.dom.Element) r.AddElement(fromDom((org.w3c.dom.Element) n));
        }
        if (r.elements.isEmpty()) r.value = e.getTextContent();
        return r;
    }

    public java.lang.String getLocalName() {
        return localName;
    }

    /** The text, "" for an empty element. */
    public java.lang.String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(java.lang.String v) {
        value = v;
    }

    /** The direct child elements, in document order. */
    public Iterable<XmlElement> getElements() {
        return new ArrayList<>(elements);
    }

    public void AddElement(XmlElement child) {
        elements.add(child);
    }

    /** The first direct child with that local name, or null; the namespace is not used. */
    public XmlElement FirstElementWithName(java.lang.String name, Object namespace) {
        for (XmlElement x : elements) if (x.localName.equals(name)) return x;
        return null;
    }

    void write(StringBuilder sb, XmlFormattingOptions o, int level) {
        java.lang.String nl = o.NewLineForElements ? System.lineSeparator() : "";
        if (o.NewLineForElements) sb.append(o.Indentation.repeat(level));
        sb.append('<').append(localName);
        if (!elements.isEmpty()) {
            sb.append('>').append(nl);
            for (XmlElement x : elements) x.write(sb, o, level + 1);
            if (o.NewLineForElements) sb.append(o.Indentation.repeat(level));
            sb.append("</").append(localName).append('>');
        } else if (value == null || value.isEmpty()) {
            sb.append("/>");
        } else {
            sb.append('>').append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;"));
            sb.append("</").append(localName).append('>');
        }
        sb.append(nl);
    }

    /** The XML text of this element and its subtree, without a declaration. */
    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        write(sb, new XmlFormattingOptions(), 0);
        return sb.toString().stripTrailing();
    }
}
