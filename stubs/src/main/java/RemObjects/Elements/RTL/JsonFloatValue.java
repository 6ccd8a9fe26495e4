// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

/** A JSON number with a fraction or exponent. */
public class JsonFloatValue extends JsonNode {
    private final double value;

    public JsonFloatValue(double value) {
        this.value = value;
    }

    @Override
    void write(StringBuilder sb) {
        sb.append(value);
    }
}
