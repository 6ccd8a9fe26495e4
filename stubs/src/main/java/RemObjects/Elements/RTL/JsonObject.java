// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** A JSON object; keys keep their insertion order. */
public class JsonObject extends JsonNode {
    private final LinkedHashMap<java.lang.String, JsonNode> items = new LinkedHashMap<>();

    public JsonObject() {
    }

    /** Sets key to value; an existing key is replaced in its place. */
    public void Add(java.lang.String key, JsonNode value) {
        items.put(key, value);
    }

    public void Remove(java.lang.String key) {
        items.remove(key);
    }

    @Override
    public JsonNode getItem(java.lang.String key) {
        return items.get(key);
    }

    @Override
    public Iterable<java.lang.String> getKeys() {
        return new ArrayList<>(items.keySet());
    }

    @Override
    void write(StringBuilder sb) {
        sb.append('{');
        boolean first = true;
        for (Map.Entry<java.lang.String, JsonNode> e : items.entrySet()) {
            if (!first) sb.append(',');
            first = false;
            sb.append('"').append(JsonStringValue.escape(e.getKey())).append("\":");
            write(e.getValue(), sb);
        }
        sb.append('}');
    }
}
