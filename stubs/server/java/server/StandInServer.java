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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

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
    private final Store store;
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

    public Store store() {
        return store;
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.replaceAll("/+$", "");
        name = name.substring(name.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT).replaceAll("\\.ashx$", "");
        byte[] reply;
        int status = 200;
        Handler handler = handlers.get(name);
        if (handler == null) {
            status = 404;
            reply = ("no handler for " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            JsonElement body = readBody(exchange.getRequestBody());
            JsonElement answer;
            synchronized (store) {
                answer = handler.handle(body, store);
            }
            reply = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static JsonElement readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        String text = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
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
