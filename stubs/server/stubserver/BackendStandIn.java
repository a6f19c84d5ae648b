// Stand-in for the merchant backend (both hosts, IPHOST.LOCALHOST and IPHOST.OtherUrl): a small HTTP
// server on loopback whose state starts from stubs/data/seed.json; every answer is computed from that
// state and the request, in the JSON envelope the app reads ({code, msg, message, data}).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiFunction;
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

    private static final String[] SEEDS = {"seed.json", "home.json", "staff.json", "bills.json", "products.json",
            "wallet.json", "scancode.json", "settlement.json", "push.json"};
    private static BackendStandIn running;
    private final HttpServer server;
    private final Map<String, Function<Request, Object>> routes = new LinkedHashMap<>();
    /** The backend's state: the seed data, changed by writes. */
    public JsonObject state;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Random random = new Random();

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

    /**
     * Lays the state anew from the seed files in stubs/data: seed.json (texts, users, stores) and one
     * file per area of the app, each with top-level keys of its own.
     */
    public void reset() throws IOException {
        JsonObject seed = new JsonObject();
        for (String file : SEEDS) {
            try (InputStream in = BackendStandIn.class.getResourceAsStream("/" + file)) {
                if (in != null) {
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(e -> seed.add(e.getKey(), e.getValue()));
                }
            }
        }
        synchronized (this) {
            state = seed;
            smsCodes.clear();
            accessTokens.clear();
            refreshTokens.clear();
        }
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Answers path (as the server sees it, without the leading "/") with the given function. */
    public void route(String path, Function<Request, Object> answer) {
        routes.put(path, answer);
    }

    /** The answer registered for path so far, or null. */
    public Function<Request, Object> routeOf(String path) {
        return routes.get(path);
    }

    private void routes() {
        // The start: the privacy policy shown before anything else.
        route(L + "api/pms/horn/privacy_policy_message_info", r -> ok(Map.of("info", text("privacy_policy"))));
        // Login: an SMS code per phone, then tokens; an expired access token is renewed with the refresh token.
        route(L + "login/phonecode", this::phoneCode);
        route(L + "login/login", this::login);
        route(L + "Token/refreshToken", this::refreshToken);
        // The user agreement (on LOCALHOST's host root) and the full privacy policy (on OtherUrl).
        route("api/user/v1/public/login/protocol", r -> ok(Map.of("info", text("user_agreement"))));
        route("api/system/v1/public/group/9/config/159",
                r -> ok(Map.of("info", Map.of("value", text("privacy_policy_full")))));
        AreaRoutes.register(this);
    }

    public String text(String name) {
        return state.getAsJsonObject("texts").get(name).getAsString();
    }

    /** The seed's user with this phone, or null. */
    public JsonObject userByPhone(String phone) {
        for (JsonElement user : state.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The seed's merchant (store) with this id, or null. */
    public JsonObject merchant(String merchantid) {
        for (JsonElement merchant : state.getAsJsonArray("merchants")) {
            if (merchant.getAsJsonObject().get("merchantid").getAsString().equals(merchantid)) {
                return merchant.getAsJsonObject();
            }
        }
        return null;
    }

    private Object phoneCode(Request r) {
        String phone = r.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return reply(FAIL, "手机号码格式不正确", null);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("[backend stand-in] SMS code for " + phone + ": " + code);
        return reply(OK, "验证码已发送", null);
    }

    /** The code last sent by SMS to this phone and not used yet, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private Object login(Request r) {
        String phone = r.param("phone");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(r.param("code"))) {
            return reply(FAIL, "验证码错误", null);
        }
        JsonObject user = userByPhone(phone);
        if (user == null) {
            return reply(FAIL, "该手机号还未入驻，请先申请成为商家", null);
        }
        smsCodes.remove(phone);
        String[] tokens = issueTokens(user.get("uid").getAsString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", tokens[0]);
        data.put("accessToken", tokens[0]);
        data.put("refreshToken", tokens[1]);
        data.put("uid", user.get("uid").getAsString());
        return ok(data);
    }

    private Object refreshToken(Request r) {
        String uid = refreshTokens.get(r.param("refresh_token"));
        if (uid == null) {
            return reply(402, "刷新Token已过期", null);
        }
        String access = "at-" + UUID.randomUUID();
        accessTokens.put(access, uid);
        return ok(Map.of("access_token", access));
    }

    /** Issues an access token and a refresh token for the user: {access, refresh}. */
    public String[] issueTokens(String uid) {
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        accessTokens.put(access, uid);
        refreshTokens.put(refresh, uid);
        return new String[]{access, refresh};
    }

    /** Lets the access token expire, as time would: requests carrying it get code 401. */
    public void expire(String accessToken) {
        accessTokens.remove(accessToken);
    }

    /** The user whose access token the request carries (header x-ds-key), or null. */
    public String uid(Request r) {
        String key = r.headers.get("x-ds-key");
        return key == null ? null : accessTokens.get(key);
    }

    /** Answers with the function given the caller's uid, or with code 401 when the token is not (or no longer) valid. */
    public Object authed(Request r, BiFunction<Request, String, Object> answer) {
        String uid = uid(r);
        return uid == null ? reply(401, "Token已过期", null) : answer.apply(r, uid);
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

    /** A plain HTML page (a page of an outside site that the app shows in a WebView). */
    public static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><p>" + text + "</p></body></html>";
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
        Object answer;
        if (route == null) {
            status = 404;
            answer = reply(404, "no such path: " + path, null);
        } else {
            synchronized (this) {
                answer = route.apply(request);
            }
        }
        boolean html = answer instanceof String;
        byte[] bytes = (html ? (String) answer : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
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
