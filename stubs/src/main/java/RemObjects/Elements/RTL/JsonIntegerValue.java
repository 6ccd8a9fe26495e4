// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** A JSON integral number. */
public class JsonIntegerValue extends JsonNode {
    private final long value;

    public JsonIntegerValue(long value) {
        this.value = value;
    }

    @Override
    public long getIntegerValue() {
        return value;
    }

    @Override
    void write(StringBuilder sb) {
        sb.append(value);
    }
}
