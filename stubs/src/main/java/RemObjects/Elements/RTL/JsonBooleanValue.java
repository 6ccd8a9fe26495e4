// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** A JSON true or false. */
public class JsonBooleanValue extends JsonNode {
    private final boolean value;

    public JsonBooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public boolean getBooleanValue() {
        return value;
    }

    @Override
    void write(StringBuilder sb) {
        sb.append(value);
    }
}
