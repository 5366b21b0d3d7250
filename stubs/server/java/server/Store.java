package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in server's records, in memory: the reference data of data.json, then whatever the app
 * posts. Each top-level key of data.json is a table (a JSON array of records).
 */
public class Store {
    private final JsonObject tables;
    private final Map<String, byte[]> files = new HashMap<>();

    private Store(JsonObject tables) {
        this.tables = tables;
    }

    public static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/data.json")) {
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("data.json", e);
        }
    }

    /** The table of that name, made empty on first use. */
    public JsonArray table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    /** The first record of the table whose field has that value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Keeps a file's bytes under the path of its URL: a later GET of that URL is answered with them. */
    public void keepFile(String url, byte[] bytes) {
        files.put(URI.create(url).getPath(), bytes);
    }

    /** The bytes kept under that URL path, or null. */
    public byte[] file(String path) {
        return files.get(path);
    }

    /** The next numeric ID of a table (one past the largest ID field). */
    public String nextId(String table, String field) {
        long max = 0;
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull()) {
                try {
                    max = Math.max(max, Long.parseLong(v.getAsString()));
                } catch (NumberFormatException ignored) {
                    // a non-numeric ID does not take part in the count
                }
            }
        }
        return String.valueOf(max + 1);
    }
}
