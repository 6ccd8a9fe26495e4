// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** An XML document, read with the JDK's DOM parser and written by XmlElement. */
public class XmlDocument {
    private final XmlElement root;
    private java.lang.String encoding = "UTF-8";

    private XmlDocument(XmlElement root) {
        this.root = root;
    }

    public static XmlDocument WithRootElement(XmlElement root) {
        return new XmlDocument(root);
    }

    public static XmlDocument FromFile(java.lang.String path) {
        return parse(new InputSource(Path.of(path).toUri().toString()));
    }

    /** Throws on null or malformed text. */
    public static XmlDocument FromString(java.lang.String xml) {
        if (xml == null) throw new IllegalArgumentException("No XML text");
        return parse(new InputSource(new StringReader(xml)));
    }

    private static XmlDocument parse(InputSource source) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(new DefaultHandler());
            return new XmlDocument(XmlElement.fromDom(b.parse(source).getDocumentElement()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (SAXException | ParserConfigurationException e) {
            throw new IllegalArgumentException("Invalid XML: " + e.getMessage(), e);
        }
    }

    public XmlElement getRoot() {
        return root;
    }

    public void setEncoding(java.lang.String enc) {
        encoding = enc;
    }

    /** Writes the declaration, then the tree as the options say. */
    public void SaveToFile(java.lang.String path, XmlFormattingOptions opts) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>");
        sb.append(System.lineSeparator());
        root.write(sb, opts, 0);
        try {
            Files.writeString(Path.of(path), sb, Charset.forName(encoding));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
