/*
 * Stand-in for the app's backend (the server behind ApiConfig's base URLs), which can't be had
 * here: a small HTTP server on 127.0.0.1 that answers the app's endpoints in the JSON shapes of the
 * app's response classes, computed from its own state, which is seeded from seed.json beside it.
 * The start and the tests point the app at it through RetrofitUrlManager's global domain.
 */
package lemai.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class BackendServer {
    /** Goods in one page of the home feed, as the app's paging expects. */
    static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final JsonObject state;
    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();
    private final Map<String, Integer> httpErrors = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            state = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        routes.put("genaralAPI/versionUpdate", this::versionUpdate);
        routes.put("userAPI/getMobileRegularExpression", form -> {
            JsonObject out = ok();
            out.addProperty("mobileRegular", state.get("mobileRegular").getAsString());
            return out;
        });
        routes.put("genaralAPI/getShopKindList", this::shopKinds);
        routes.put("userAPI/getShouye_New2", this::home);
        routes.put("userAPI/explosionPaging", this::explosionPaging);
        // Each area's routes, in a class of its own.
        new AccountRoutes(this);
        new MallRoutes(this);
        new ShopRoutes(this);
        new PayRoutes(this);
        new OrderRoutes(this);
        new WalletRoutes(this);
        new MyShopRoutes(this);
        new SettingsRoutes(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start() throws IOException {
        return new BackendServer();
    }

    /** The address the app's global domain is set to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers the handler of one endpoint (a path under /app/); an endpoint has one handler. */
    void route(String endpoint, Function<Map<String, String>, JsonObject> handler) {
        if (routes.put(endpoint, handler) != null) {
            throw new IllegalStateException("two handlers for " + endpoint);
        }
    }

    /** The stand-in's state: seed.json as read, plus what the calls since have changed. */
    public JsonObject state() {
        return state;
    }

    /** The account whose token the call carries ("Token"); an unknown token ends the call with status 10. */
    JsonObject account(Map<String, String> form) {
        String token = form.containsKey("Token") ? form.get("Token") : form.get("token");
        JsonElement uid = state.getAsJsonObject("tokens").get(token == null ? "" : token);
        if (uid == null) {
            throw new SessionExpired();
        }
        return accountBy("uid", uid.getAsString());
    }

    /** The account whose field has this value, or null. */
    public JsonObject accountBy(String field, String value) {
        for (JsonElement account : state.getAsJsonArray("accounts")) {
            JsonElement own = account.getAsJsonObject().get(field);
            if (own != null && !own.isJsonNull() && own.getAsString().equals(value)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /** The content of a file that the app uploaded, by the url the upload answered with. */
    public byte[] uploaded(String url) {
        return files.get(url.substring(url.indexOf("/files/") + "/files/".length()));
    }

    /** Keeps an uploaded file and answers the url it is served at. */
    String keepFile(String name, byte[] content) {
        String key = files.size() + "/" + name;
        files.put(key, content);
        return url() + "/files/" + key;
    }

    private static final class SessionExpired extends RuntimeException {
    }

    /** Answers every later call of this endpoint with the given HTTP error (for tests of the error path). */
    public void failWithHttpError(String endpoint, int code) {
        httpErrors.put(endpoint, code);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            byte[] file = files.get(path.substring("/files/".length()));
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file == null ? new byte[0] : file);
            }
            return;
        }
        String endpoint = path.substring(path.indexOf("/app/") + "/app/".length());
        Map<String, String> form = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), form);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(readAll(exchange.getRequestBody()), type.substring(type.indexOf("boundary=") + 9), form);
        } else {
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
        }
        Function<Map<String, String>, JsonObject> route = routes.get(endpoint);
        Integer error = httpErrors.get(endpoint);
        int code = error != null ? error : route == null ? 404 : 200;
        byte[] body;
        synchronized (state) {
            JsonObject answer;
            try {
                answer = code == 200 ? route.apply(form) : null;
            } catch (SessionExpired e) {
                answer = fail("登录已过期，请重新登录");
                answer.addProperty("status", "10");
            }
            body = (code == 200 ? new Gson().toJson(answer) : "").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // No keep-alive: the app builds an OkHttpClient for every service, and each would keep its own idle
        // connection open for minutes; the tests of one JVM make thousands of calls.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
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

    /** Text parts go into the form; a file part is kept, and the form holds its url under the part's name. */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.length() - 2);
            String name = field(headers, "name");
            String file = field(headers, "filename");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            into.put(name, file == null ? new String(bytes, StandardCharsets.UTF_8) : keepFile(file, bytes));
        }
    }

    private static String field(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        return at < 0 ? null : headers.substring(at + name.length() + 3, headers.indexOf('"', at + name.length() + 3));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("status", "1");
        out.addProperty("message", "ok");
        return out;
    }

    /** An error as the server gives it: a status other than "1", with the message the app shows. */
    static JsonObject fail(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "0");
        out.addProperty("message", message);
        return out;
    }

    /** An update is offered when the app's version name is older than the newest release. */
    private JsonObject versionUpdate(Map<String, String> form) {
        JsonObject release = state.getAsJsonObject("release");
        JsonObject out = ok();
        boolean older = compareVersions(form.getOrDefault("vercode", ""), release.get("versionName").getAsString()) < 0;
        out.addProperty("message", older ? release.get("notes").getAsString() : "已是最新版本");
        out.addProperty("isQG", "0");
        out.addProperty("url", older ? release.get("url").getAsString() : "");
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** The shop kinds of the asked type. */
    private JsonObject shopKinds(Map<String, String> form) {
        JsonArray list = new JsonArray();
        for (JsonElement kind : state.getAsJsonArray("shopKinds")) {
            if (kind.getAsJsonObject().get("type").getAsString().equals(form.getOrDefault("type", ""))) {
                list.add(kind);
            }
        }
        JsonObject out = ok();
        out.add("list", list);
        return out;
    }

    /** The home feed: banners, columns, news, recent red-packet orders and the first page of hot goods; a located call gets its city back. */
    private JsonObject home(Map<String, String> form) {
        JsonObject home = state.getAsJsonObject("home");
        JsonObject out = ok();
        for (String key : home.keySet()) {
            out.add(key, home.get(key).deepCopy());
        }
        if (form.containsKey("CityName") && !form.get("CityName").isEmpty()) {
            JsonObject city = new JsonObject();
            city.addProperty("CityName", form.get("CityName"));
            city.addProperty("Latitude", form.getOrDefault("Latitude", ""));
            city.addProperty("Longitude", form.getOrDefault("Longitude", ""));
            out.add("cityInfo", city);
        }
        out.add("shProdList", goodsPage(0));
        return out;
    }

    /** Page N (from 1) of the hot goods after the first page that the home feed carries. */
    private JsonObject explosionPaging(Map<String, String> form) {
        JsonObject out = ok();
        out.add("shProdList", goodsPage(Integer.parseInt(form.getOrDefault("page", "1"))));
        return out;
    }

    private JsonArray goodsPage(int page) {
        JsonArray goods = state.getAsJsonArray("goods");
        JsonArray out = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(goods.size(), (page + 1) * PAGE_SIZE); i++) {
            out.add(goods.get(i).deepCopy());
        }
        return out;
    }
}
