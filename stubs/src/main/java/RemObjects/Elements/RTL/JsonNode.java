// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** A JSON value. toString() gives compact JSON text (a string node gives its bare value). */
public abstract class JsonNode {
    /** The value under key of an object node; null when absent or when this is no object. */
    public JsonNode getItem(java.lang.String key) {
        return null;
    }

    public Iterable<java.lang.String> getKeys() {
        throw new UnsupportedOperationException("Not a JSON object: " + this);
    }

    public java.lang.String getStringValue() {
        throw new UnsupportedOperationException("Not a JSON string: " + this);
    }

    public boolean getBooleanValue() {
        throw new UnsupportedOperationException("Not a JSON boolean: " + this);
    }

    public long getIntegerValue() {
        throw new UnsupportedOperationException("Not a JSON integer: " + this);
    }

    /** Appends the JSON text of this node. */
    abstract void write(StringBuilder sb);

    static void write(JsonNode node, StringBuilder sb) {
        if (node == null) sb.append("null");
        else node.write(sb);
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        write(sb);
        return sb.toString();
    }
}
