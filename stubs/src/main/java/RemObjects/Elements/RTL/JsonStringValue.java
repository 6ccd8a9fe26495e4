// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** A JSON string; toString() and getStringValue() give the bare value. */
public class JsonStringValue extends JsonNode {
    private final java.lang.String value;

    public JsonStringValue(java.lang.String value) {
        this.value = value;
    }

    @Override
    public java.lang.String getStringValue() {
        return value;
    }

    /** The JSON-escaped value without the surrounding quotes ("" for null). */
    public java.lang.String ToJson() {
        return value == null ? "" : escape(value);
    }

    static java.lang.String escape(java.lang.String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20) sb.append(java.lang.String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    void write(StringBuilder sb) {
        if (value == null) sb.append("null");
        else sb.append('"').append(escape(value)).append('"');
    }

    @Override
    public java.lang.String toString() {
        return value;
    }
}
