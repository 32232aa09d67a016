// Backend replacement of the app's server, for tests and the start command (StubServer.startShared()):
// the in-memory store, tables of JSON rows, loaded from seed.json on the classpath.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Tables (name -> rows). Routes run one at a time while holding this object's lock; do the same from a test. */
public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final String baseUrl;
    /** seed.json, then the seed file of each route class that has one (addSeed). */
    private final List<String> seeds = new ArrayList<>(List.of("/seed.json"));

    /** baseUrl is the server's own address; seed strings starting with /files/ are prefixed with it. */
    public Store(String baseUrl) {
        this.baseUrl = baseUrl;
        reset();
    }

    /** Drops every change and loads the seed files again. */
    public synchronized void reset() {
        tables.clear();
        for (String seed : seeds) load(seed);
    }

    /** Loads another seed file (a classpath resource such as /seed-events.json), now and on every reset. */
    public synchronized void addSeed(String resource) {
        seeds.add(resource);
        load(resource);
    }

    private void load(String resource) {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                if (!table.getValue().isJsonArray()) continue; // "_about"
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    rows(table.getKey()).add((JsonObject) withUrls(row));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(resource, e);
        }
    }

    private JsonElement withUrls(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) o.add(f.getKey(), withUrls(f.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(withUrls(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(baseUrl + e.getAsString());
        }
        return e;
    }

    /** The rows of a table (created empty if new); the list itself, so changes stay. */
    public synchronized List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** The first row whose field equals value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : rows(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) return row;
        }
        return null;
    }

    /** Appends row with idField set to one more than the largest number in that field; returns row. */
    public synchronized JsonObject add(String table, String idField, JsonObject row) {
        long max = 0;
        for (JsonObject r : rows(table)) {
            if (r.has(idField)) max = Math.max(max, Long.parseLong(r.get(idField).getAsString()));
        }
        row.addProperty(idField, String.valueOf(max + 1));
        rows(table).add(row);
        return row;
    }
}
