// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

/** A parsed JSON text (Jackson parses it) as a live tree of JsonNode; toString() writes it back. */
public class JsonDocument {
    private static final ObjectMapper MAPPER = new ObjectMapper().enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS);
    private final JsonNode root;

    private JsonDocument(JsonNode root) {
        this.root = root;
    }

    /** Throws IllegalArgumentException when json is null or not one complete JSON value. */
    public static JsonDocument FromString(java.lang.String json) {
        if (json == null) throw new IllegalArgumentException("Invalid JSON: null");
        try {
            com.fasterxml.jackson.databind.JsonNode tree = MAPPER.readTree(json);
            if (tree == null || tree.isMissingNode()) throw new IllegalArgumentException("Invalid JSON: no content");
            return new JsonDocument(convert(tree));
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Invalid JSON: " + e.getOriginalMessage(), e);
        }
    }

    private static JsonNode convert(com.fasterxml.jackson.databind.JsonNode n) {
        if (n.isObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<java.lang.String, com.fasterxml.jackson.databind.JsonNode> e : n.properties()) {
                o.Add(e.getKey(), convert(e.getValue()));
            }
            return o;
        }
        if (n.isArray()) {
            JsonArray a = new JsonArray();
            for (com.fasterxml.jackson.databind.JsonNode x : n) a.Add(convert(x));
            return a;
        }
        if (n.isTextual()) return new JsonStringValue(n.textValue());
        if (n.isIntegralNumber() && n.canConvertToLong()) return new JsonIntegerValue(n.longValue());
        if (n.isNumber()) return new JsonFloatValue(n.doubleValue());
        if (n.isBoolean()) return new JsonBooleanValue(n.booleanValue());
        return JsonNullValue.getNull();
    }

    public JsonNode getRoot() {
        return root;
    }

    /** The root object's value under key, or null. */
    public JsonNode getItem(java.lang.String key) {
        return root.getItem(key);
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        JsonNode.write(root, sb);
        return sb.toString();
    }
}
