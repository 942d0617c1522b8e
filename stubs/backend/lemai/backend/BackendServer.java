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

    /** Answers every later call of this endpoint with the given HTTP error (for tests of the error path). */
    public void failWithHttpError(String endpoint, int code) {
        httpErrors.put(endpoint, code);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.indexOf("/app/") + "/app/".length());
        Map<String, String> form = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), form);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
        Function<Map<String, String>, JsonObject> route = routes.get(endpoint);
        Integer error = httpErrors.get(endpoint);
        int code = error != null ? error : route == null ? 404 : 200;
        byte[] body;
        synchronized (state) {
            body = (code == 200 ? new Gson().toJson(route.apply(form)) : "").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("status", "1");
        out.addProperty("message", "ok");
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
