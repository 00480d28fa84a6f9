/*
 * Stand-in for the SDK's own game server (plain stand-in): an in-process HTTP server on
 * 127.0.0.1:PORT answering /api/active, /api/ingame, /api/check/user, /api/pay/order and
 * /api/wxlogin with JSON computed from the form-encoded POST body. Tokens and refTokens it
 * issued are remembered; an unknown token or refToken gets {"state":0}.
 */
package com.meltavio.sdk.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class SdkServerStub {

    public static final int PORT = 18765;
    private static final String BASE = "http://127.0.0.1:" + PORT;

    private static HttpServer server;
    /** lastVer, forcedUpdate, downUrl, verName; lastVer 0 = no update info. */
    private static volatile Object[] vinfo = {0, 0, "", ""};
    /** token -> userid, refToken -> userid, playerIds already seen. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();
    private static final Map<String, String> REF_TOKENS = new ConcurrentHashMap<String, String>();
    private static final Map<String, Boolean> PLAYERS = new ConcurrentHashMap<String, Boolean>();

    private SdkServerStub() {
    }

    /** Starts the server; later calls do nothing while it runs. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("SdkServerStub cannot listen on 127.0.0.1:" + PORT, e);
        }
        for (String name : new String[]{"active", "ingame", "check/user", "pay/order", "wxlogin"}) {
            server.createContext("/api/" + name, new Endpoint(name));
        }
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Stops the server; what it issued is kept for the next start. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The version /api/ingame reports; lastVer 0 leaves vinfo out of the reply. */
    public static void setLatestVersion(int lastVer, int forcedUpdate, String downUrl, String verName) {
        vinfo = new Object[]{lastVer, forcedUpdate, downUrl, verName};
    }

    private static final class Endpoint implements HttpHandler {
        private final String name;

        Endpoint(String name) {
            this.name = name;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            byte[] out;
            try {
                Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
                JSONObject reply;
                if ("active".equals(name)) {
                    reply = active(form);
                } else if ("ingame".equals(name)) {
                    reply = ingame(form);
                } else if ("check/user".equals(name)) {
                    reply = checkUser(form);
                } else if ("pay/order".equals(name)) {
                    reply = payOrder(form);
                } else {
                    reply = wxlogin(form);
                }
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                out = ("{\"state\":0}").getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        }
    }

    private static JSONObject active(Map<String, String> form) throws Exception {
        return state(has(form, "appid") && has(form, "deviceId") ? 1 : 0);
    }

    private static JSONObject ingame(Map<String, String> form) throws Exception {
        if (!has(form, "appid") || !has(form, "deviceId")) {
            return state(0);
        }
        JSONObject data = new JSONObject();
        data.put("simple_switch", new JSONObject().put("log_switch", 1));
        Object[] v = vinfo;
        if ((Integer) v[0] > 0) {
            data.put("vinfo", new JSONObject()
                    .put("lastVer", v[0])
                    .put("forcedUpdate", v[1])
                    .put("downUrl", v[2])
                    .put("verName", v[3]));
        }
        return state(1).put("data", data);
    }

    private static JSONObject checkUser(Map<String, String> form) throws Exception {
        if (!has(form, "playerId") || !has(form, "playerSSign")) {
            return state(0);
        }
        String playerId = form.get("playerId");
        String userid = "hw_" + playerId;
        String token = newToken();
        TOKENS.put(token, userid);
        boolean firstTime = PLAYERS.put(playerId, Boolean.TRUE) == null;
        JSONObject data = new JSONObject()
                .put("token", token)
                .put("userid", userid)
                .put("appid", value(form, "appid"))
                .put("hasRegistered", firstTime ? "0" : "1");
        return state(1).put("data", data);
    }

    private static JSONObject payOrder(Map<String, String> form) throws Exception {
        String token = value(form, "token");
        if (token.length() == 0 || !TOKENS.containsKey(token)) {
            return state(0);
        }
        String changeId = "order_" + newToken();
        String sign = sha256Hex("appid=" + value(form, "appid") + "&changeId=" + changeId
                + "&money=" + value(form, "money") + "&userid=" + TOKENS.get(token));
        JSONObject data = new JSONObject()
                .put("payType", value(form, "ptype"))
                .put("changeId", changeId)
                .put("merchantName", "Meltavio Sample Merchant")
                .put("url", BASE + "/api/pay/notify")
                .put("sign", sign);
        return state(1).put("data", data);
    }

    private static JSONObject wxlogin(Map<String, String> form) throws Exception {
        String code = value(form, "code");
        String refToken = value(form, "refToken");
        String userid;
        if (code.length() > 0) {
            userid = "wx_" + sha256Hex(code).substring(0, 16);
            refToken = newToken();
            REF_TOKENS.put(refToken, userid);
        } else if (refToken.length() > 0 && REF_TOKENS.containsKey(refToken)) {
            userid = REF_TOKENS.get(refToken);
        } else {
            return state(0);
        }
        String token = newToken();
        TOKENS.put(token, userid);
        JSONObject data = new JSONObject()
                .put("userid", userid)
                .put("token", token)
                .put("refToken", refToken)
                .put("username", "微信用户" + userid.substring(3, 9));
        return state(1).put("data", data);
    }

    private static JSONObject state(int state) throws Exception {
        return new JSONObject().put("state", state);
    }

    private static boolean has(Map<String, String> form, String key) {
        return value(form, key).length() > 0;
    }

    private static String value(Map<String, String> form, String key) {
        String v = form.get(key);
        return v == null ? "" : v;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String val = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(val, "UTF-8"));
        }
        return form;
    }

    private static String sha256Hex(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte x : d) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
