// Stand-in for the merchant backend (both hosts, IPHOST.LOCALHOST and IPHOST.OtherUrl): a small HTTP
// server on loopback whose state starts from stubs/data/seed.json; every answer is computed from that
// state and the request, in the JSON envelope the app reads ({code, msg, message, data}).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class BackendStandIn {
    /** Code of a successful reply, and of a reply whose message the app shows. */
    public static final int OK = 10000, FAIL = 10001;
    /** Paths on IPHOST.LOCALHOST start with this prefix. */
    public static final String L = "api/merchantapp/";

    /** One request: its path (without the leading "/"), its query and form fields, and its headers. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    private static BackendStandIn running;
    private final HttpServer server;
    private final Map<String, Function<Request, Object>> routes = new LinkedHashMap<>();
    /** The backend's state: the seed data, changed by writes. */
    public JsonObject state;

    private BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        routes();
    }

    /**
     * The server of this process, started on a free loopback port on first use with the app's
     * IPHOST pointed at it (the "qfx.host" setting), its state laid anew from the seed.
     */
    public static synchronized BackendStandIn start() throws IOException {
        if (running == null) {
            running = new BackendStandIn();
            running.server.start();
            System.setProperty("qfx.host", running.host());
        }
        running.reset();
        return running;
    }

    /** Lays the state anew from stubs/data/seed.json. */
    public void reset() throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                state = seed;
            }
        }
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void routes() {
        // The start: the privacy policy shown before anything else.
        routes.put(L + "api/pms/horn/privacy_policy_message_info",
                r -> ok(Map.of("info", text("privacy_policy"))));
    }

    private String text(String name) {
        return state.getAsJsonObject("texts").get(name).getAsString();
    }

    public static Map<String, Object> ok(Object data) {
        return reply(OK, "成功", data);
    }

    public static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", message);
        body.put("message", message);
        body.put("data", data);
        return body;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Request request = new Request(path);
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        parse(body.toString(StandardCharsets.UTF_8), request.params);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        Function<Request, Object> route = routes.get(path);
        int status = 200;
        String json;
        if (route == null) {
            status = 404;
            json = new Gson().toJson(reply(404, "no such path: " + path, null));
        } else {
            synchronized (this) {
                json = new Gson().toJson(route.apply(request));
            }
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
