// Stand-in for the app's backend (Url.java), which can't be had here: a JDK HttpServer on 127.0.0.1 serving
// the six API paths from backend.json beside it, and its placeholder images in img/. Port: -Dbackend.port (0: any).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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

    /** Starts the server once and points Url at it (system property emotiontest.url). */
    public static synchronized void start() throws Exception {
        if (base != null) return;
        data = new JSONObject(new String(read("backend.json"), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.port", 0)), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("emotiontest.url", base + "api/v1/");
        System.out.println("Backend stand-in at " + base);
    }

    private static byte[] read(String name) throws Exception {
        return BackendServer.class.getResourceAsStream(name).readAllBytes();
    }

    private static void handle(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        try (exchange) {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            byte[] body = path.startsWith("/img/") ? read(path.substring(1))
                    : answer(path.substring(path.lastIndexOf('/') + 1), form).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static JSONObject answer(String name, Map<String, String> form) throws Exception {
        JSONObject result = new JSONObject(), test = null;
        JSONArray tests = data.getJSONArray("tests"), list = new JSONArray();
        for (int i = 0; i < tests.length(); i++) {
            JSONObject item = tests.getJSONObject(i);
            if (item.getString("id").equals(form.get("id"))) test = item;
            list.put(new JSONObject().put("id", item.get("id")).put("title", item.get("title"))
                    .put("image", base + "img/" + item.get("image")).put("content", item.get("content")));
        }
        String mobile = form.get("mobile");
        if (name.equals("psy-list")) {
            result.put("info", list);
        } else if (name.startsWith("psy-")) {
            if (test == null) return new JSONObject().put("code", 404).put("msg", "测试不存在");
            result.put(name.equals("psy-detail") ? "list" : "info", test.get(name.equals("psy-detail") ? "list" : "info"));
        } else if (name.equals("answer-list")) {
            JSONArray articles = data.getJSONArray("articles"), page = new JSONArray();
            int start = (Integer.parseInt(form.get("pageIndex")) - 1) * 10;
            for (int i = Math.max(0, start); i < Math.min(start + 10, articles.length()); i++) {
                JSONObject article = new JSONObject(articles.getJSONObject(i).toString());
                page.put(article.put("image", base + "img/" + article.get("image")));
            }
            result.put("info", new JSONObject().put("data", page));
        } else if (name.equals("sms")) {
            codes.put(mobile, String.format("%06d", new SecureRandom().nextInt(1000000)));
            System.out.println("[sms] " + mobile + " code " + codes.get(mobile));
        } else if (codes.containsKey(mobile) && codes.get(mobile).equals(form.get("code"))) {
            codes.remove(mobile);
            result.put("access_token", UUID.randomUUID().toString()).put("client", new JSONObject().put("id", mobile)
                    .put("username", "用户" + mobile.substring(7)).put("avatar", base + "img/p1.png").put("is_vip", 0));
        } else {
            return new JSONObject().put("code", 400).put("msg", "验证码错误");
        }
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", result);
    }
}
