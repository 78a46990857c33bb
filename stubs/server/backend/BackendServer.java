// Stand-in for the app's backend server (Url.java), which can't be had here: a JDK HttpServer on 127.0.0.1
// that serves the six API paths from backend.json beside it, and the placeholder images in img/.
// The port is the system property backend.port (0: any free port); start() points Url at it.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackendServer {
    /** The last code sent to each phone: what the SMS gateway would have delivered. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static String base;
    private static JSONObject data;

    /** Starts the server once and returns its address. */
    public static synchronized String start() throws IOException {
        if (base != null) return base;
        try (InputStream in = BackendServer.class.getResourceAsStream("backend.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException("backend.json", e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.port", 0)), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("emotiontest.url", base + "api/v1/");
        System.out.println("Backend stand-in at " + base);
        return base;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                try (InputStream in = BackendServer.class.getResourceAsStream(path.substring(1))) {
                    if (in == null) send(exchange, 404, "image/png", new byte[0]);
                    else send(exchange, 200, "image/png", in.readAllBytes());
                }
                return;
            }
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, answer(path.substring(path.lastIndexOf('/') + 1), form));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject answer(String name, Map<String, String> form) throws Exception {
        JSONObject result = new JSONObject();
        switch (name) {
            case "psy-list": {
                JSONArray info = new JSONArray();
                JSONArray tests = data.getJSONArray("tests");
                for (int i = 0; i < tests.length(); i++) {
                    JSONObject test = tests.getJSONObject(i);
                    info.put(new JSONObject().put("id", test.getString("id")).put("title", test.getString("title"))
                            .put("image", image(test)).put("content", test.getString("content")));
                }
                return ok(result.put("info", info));
            }
            case "psy-detail":
            case "psy-answer": {
                JSONObject test = test(form.get("id"));
                if (test == null) return fail(404, "测试不存在");
                return name.equals("psy-detail") ? ok(result.put("list", test.getJSONArray("list")))
                        : ok(result.put("info", test.getJSONArray("info")));
            }
            case "answer-list": {
                int page = Integer.parseInt(form.getOrDefault("pageIndex", "1"));
                JSONArray articles = data.getJSONArray("articles"), list = new JSONArray();
                for (int i = (page - 1) * 10; i >= 0 && i < Math.min(page * 10, articles.length()); i++) {
                    JSONObject article = articles.getJSONObject(i);
                    list.put(new JSONObject(article.toString()).put("image", image(article)));
                }
                return ok(result.put("info", new JSONObject().put("data", list)));
            }
            case "sms": {
                String mobile = form.get("mobile");
                if (mobile == null || !mobile.matches("\\d{11}")) return fail(400, "手机号错误");
                String code = String.format("%06d", new SecureRandom().nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("[sms] " + mobile + " code " + code);
                return ok(result);
            }
            case "mobile-login": {
                String mobile = form.get("mobile");
                if (mobile == null || !codes.containsKey(mobile) || !codes.get(mobile).equals(form.get("code"))) {
                    return fail(400, "验证码错误");
                }
                codes.remove(mobile);
                JSONObject client = new JSONObject().put("id", mobile).put("username", "用户" + mobile.substring(7))
                        .put("avatar", base + "img/p1.png").put("is_vip", 0);
                return ok(result.put("access_token", UUID.randomUUID().toString()).put("client", client));
            }
            default:
                return fail(404, "没有这个接口");
        }
    }

    private static JSONObject test(String id) throws Exception {
        JSONArray tests = data.getJSONArray("tests");
        for (int i = 0; i < tests.length(); i++) {
            if (tests.getJSONObject(i).getString("id").equals(id)) return tests.getJSONObject(i);
        }
        return null;
    }

    private static String image(JSONObject item) throws Exception {
        return base + "img/" + item.getString("image");
    }

    private static JSONObject ok(JSONObject result) throws Exception {
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", result);
    }

    private static JSONObject fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void reply(HttpExchange exchange, JSONObject json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
