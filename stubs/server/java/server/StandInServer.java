package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's back end (the .ashx handlers under http://203.0.113.x/{flyapp,app,api,...}/).
 * It listens on 127.0.0.1 and is reached through the JVM's proxy settings, so the app's URLs stay as
 * written. A request is dispatched on its last path segment without ".ashx", ignoring case, host and
 * base folder; its body is read as JSON whatever the Content-Type. Records live in {@link Store},
 * seeded from data.json beside this folder.
 *
 * Start on its own: mvn -q test-compile exec:java [-Dexec.args=PORT]
 */
public class StandInServer {

    /** One back-end handler: the request body (JSON, or JsonNull when empty) to the reply. */
    public interface Handler {
        JsonElement handle(JsonElement body, Store store);
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<Handler> pages = new HashSet<>();
    private volatile Store store;
    private HttpServer http;

    public StandInServer(Store store) {
        this.store = store;
        Account.register(this);
        Notices.register(this);
        Inspection.register(this);
        ProjectMap.register(this);
        Reports.register(this);
        Trade.register(this);
        Team.register(this);
        Contacts.register(this);
    }

    public void on(String name, Handler handler) {
        handlers.put(name.toLowerCase(Locale.ROOT), handler);
    }

    /** A handler whose answer, a string, is an HTML page rather than JSON. */
    public void onPage(String name, Handler handler) {
        on(name, handler);
        pages.add(handler);
    }

    public Store store() {
        return store;
    }

    /** Starts again from the data file's records, as a freshly started server would. */
    public void reset() {
        store = Store.load();
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    /** The port it listens on, for the URLs it gives of its own files. */
    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // "Folder/Name" first, for the few names that two folders use for different things
        String[] segments = path.replaceAll("/+$", "").toLowerCase(Locale.ROOT).replaceAll("\\.ashx$", "").split("/+");
        String name = segments[segments.length - 1];
        Handler handler = segments.length > 1 ? handlers.get(segments[segments.length - 2] + "/" + name) : null;
        if (handler == null) {
            handler = handlers.get(name);
        }
        byte[] reply;
        int status = 200;
        Store store = this.store;
        byte[] file;
        synchronized (store) {
            file = store.file(path);
        }
        if (file != null) {
            reply = file;
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".apk")
                    ? "application/vnd.android.package-archive" : "image/jpeg");
        } else if (handler == null) {
            status = 404;
            reply = ("no handler for " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonElement body = type != null && type.startsWith("multipart/form-data")
                    ? readMultipart(exchange.getRequestBody(), type.substring(type.indexOf("boundary=") + 9))
                    : readBody(exchange.getRequestBody());
            JsonElement answer;
            synchronized (store) {
                answer = handler.handle(body, store);
            }
            boolean page = pages.contains(handler);
            reply = (page ? answer.getAsString() : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    private static JsonElement readBody(InputStream in) throws IOException {
        String text = new String(readAll(in), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
    }

    /** A multipart body as one JSON object: each part by its name, a file part's bytes in base64. */
    private static JsonObject readMultipart(InputStream in, String boundary) throws IOException {
        String body = new String(readAll(in), StandardCharsets.ISO_8859_1);
        JsonObject parts = new JsonObject();
        for (String part : body.split("--" + boundary.replace("\"", ""))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
                continue;
            }
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.addProperty(name.group(1), part.substring(0, headerEnd).contains("filename=")
                    ? Base64.getEncoder().encodeToString(content) : new String(content, StandardCharsets.UTF_8));
        }
        return parts;
    }

    /** Keeps the file of an upload (multipart part "img") under a URL of that folder, answered in FilePath. */
    static JsonObject keepUpload(JsonElement body, Store store, String table, String folderUrl) {
        if (text(body, "img").isEmpty()) {
            return reply("500", "没有收到文件");
        }
        JsonObject file = new JsonObject();
        file.addProperty("ID", store.nextId(table, "ID"));
        file.addProperty("FilePath", folderUrl + file.get("ID").getAsString() + ".jpg");
        store.table(table).add(file);
        store.keepFile(file.get("FilePath").getAsString(), upload(body, "img"));
        JsonObject reply = reply("200", "上传成功");
        reply.add("FilePath", file.get("FilePath"));
        return reply;
    }

    /** The bytes of a file part of a multipart request (see readMultipart), or of a base64 field. */
    static byte[] upload(JsonElement body, String field) {
        return Base64.getMimeDecoder().decode(text(body, field));
    }

    /** The reply envelope most handlers use: code and msg as strings. */
    static JsonObject reply(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** A string field of a request body, or "" when absent. */
    static String text(JsonElement body, String key) {
        if (body == null || !body.isJsonObject()) {
            return "";
        }
        JsonElement value = body.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        StandInServer server = new StandInServer(Store.load());
        port = server.start(port);
        System.out.println("stand-in server on 127.0.0.1:" + port
                + " (point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
    }
}
