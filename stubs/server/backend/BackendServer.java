// Stand-in for the app's backend (Url.java), which can't be had here: a JDK HttpServer on 127.0.0.1 serving
// the six API paths from backend.json beside it, and its placeholder images in img/. Port: -Dbackend.port (0: any).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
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
    /** The last SMS code sent to each phone: the stand-in for the SMS gateway. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static String base;
    private static JSONObject data;

    /** Starts the server once, points Url at it (system property emotiontest.url) and returns its address. */
    public static synchronized String start() throws Exception {
        if (base != null) return base;
        data = new JSONObject(new String(read("backend.json"), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.port", 0)), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("emotiontest.url", base + "api/v1/");
        System.out.println("Backend stand-in at " + base);
        return base;
    }

    private static byte[] read(String name) throws Exception {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    private static void handle(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        try (exchange) {
            byte[] body = path.startsWith("/img/") ? read(path.substring(1))
                    : answer(path.substring(path.lastIndexOf('/') + 1), form(exchange)).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static JSONObject answer(String name, Map<String, String> form) throws Exception {
        JSONObject result = new JSONObject();
        JSONArray tests = data.getJSONArray("tests"), list = new JSONArray();
        JSONObject test = null;
        for (int i = 0; i < tests.length(); i++) {
            JSONObject item = tests.getJSONObject(i);
            if (item.getString("id").equals(form.get("id"))) test = item;
            list.put(new JSONObject().put("id", item.getString("id")).put("title", item.getString("title"))
                    .put("image", base + "img/" + item.getString("image")).put("content", item.getString("content")));
        }
        String mobile = form.get("mobile");
        switch (name) {
            case "psy-list":
                return ok(result.put("info", list));
            case "psy-detail":
                return test == null ? fail("测试不存在") : ok(result.put("list", test.getJSONArray("list")));
            case "psy-answer":
                return test == null ? fail("测试不存在") : ok(result.put("info", test.getJSONArray("info")));
            case "answer-list":
                JSONArray articles = data.getJSONArray("articles"), page = new JSONArray();
                int start = (Integer.parseInt(form.get("pageIndex")) - 1) * 10;
                for (int i = Math.max(0, start); i < Math.min(start + 10, articles.length()); i++) {
                    JSONObject article = new JSONObject(articles.getJSONObject(i).toString());
                    page.put(article.put("image", base + "img/" + article.getString("image")));
                }
                return ok(result.put("info", new JSONObject().put("data", page)));
            case "sms":
                if (mobile == null || !mobile.matches("\\d{11}")) return fail("请输入正确的手机号");
                codes.put(mobile, String.format("%06d", new SecureRandom().nextInt(1000000)));
                System.out.println("[sms] " + mobile + " code " + codes.get(mobile));
                return ok(result);
            case "mobile-login":
                if (mobile == null || !codes.containsKey(mobile) || !codes.get(mobile).equals(form.get("code"))) return fail("验证码错误");
                codes.remove(mobile);
                JSONObject client = new JSONObject().put("id", mobile).put("username", "用户" + mobile.substring(7))
                        .put("avatar", base + "img/p1.png").put("is_vip", 0);
                return ok(result.put("access_token", UUID.randomUUID().toString()).put("client", client));
            default:
                return fail("没有这个接口");
        }
    }

    private static JSONObject ok(JSONObject result) throws Exception {
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", result);
    }

    private static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("code", 400).put("msg", msg);
    }

    private static Map<String, String> form(HttpExchange exchange) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return form;
    }
}
