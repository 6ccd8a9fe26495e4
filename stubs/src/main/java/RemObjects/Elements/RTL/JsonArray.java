// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

import java.util.ArrayList;
import java.util.Iterator;

/** A JSON array. */
public class JsonArray extends JsonNode implements Iterable<JsonNode> {
    private final ArrayList<JsonNode> items = new ArrayList<>();

    public JsonArray() {
    }

    public void Add(JsonNode value) {
        items.add(value);
    }

    @Override
    public Iterator<JsonNode> iterator() {
        return items.iterator();
    }

    @Override
    void write(StringBuilder sb) {
        sb.append('[');
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) sb.append(',');
            write(items.get(i), sb);
        }
        sb.append(']');
    }
}
