// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** The JSON null. */
public class JsonNullValue extends JsonNode {
    private static final JsonNullValue NULL = new JsonNullValue();

    private JsonNullValue() {
    }

    public static JsonNullValue getNull() {
        return NULL;
    }

    @Override
    void write(StringBuilder sb) {
        sb.append("null");
    }
}
