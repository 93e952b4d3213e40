/*
 * Stand-in for the SDK's backend (sign-in, billing and settings server), which can't be had here.
 * A small HTTP server on 127.0.0.1 and a free port, on the JDK's com.sun.net.httpserver, answering
 * the paths HttpUrls builds. It decodes requests and checks their sign with its own code, written
 * from the scheme in the README, and answers {"code", "msg", "data"} with each value encoded.
 * Tests and the example run start it and point HttpUrls.BASE_URL at baseUrl().
 */
package com.n7277p.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class BackendStandIn {
    private static final String[] ORDER_FIELDS = {"out_trade_no", "product_id", "product_name", "product_desc",
            "product_price", "product_count", "exchange_rate", "currency_name", "server_id", "server_name", "role_id",
            "role_name", "role_level", "role_vip", "role_balance", "add_time", "call_back"};
    private static final String[] ROLE_FIELDS = {"data_type", "server_id", "server_name", "role_id", "role_name",
            "role_level", "role_vip", "role_balance", "role_create_time", "add_time"};

    private final String appKey;
    private final HttpServer server;
    private final Set<String> tokens = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<>();
    private final Map<String, String> refusals = new ConcurrentHashMap<>();
    private final AtomicInteger orderCount = new AtomicInteger();
    private volatile JSONObject notice;
    private volatile String notifyUrl;
    private volatile String webChannelUrl;

    public BackendStandIn(String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/unite/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** InitGame's notice goes out only once set. */
    public void setNotice(String ntp, String url) {
        notice = new JSONObject(Map.of("ntp", ntp, "url", url));
    }

    /** SubmitOrder's notifyUrl goes out only once set. */
    public void setNotifyUrl(String url) {
        notifyUrl = url;
    }

    /** SubmitOrder's url_web_channel goes out only once set. */
    public void setWebChannelUrl(String url) {
        webChannelUrl = url;
    }

    /** Answers every later request to path (such as "unite/Login") with a refusal carrying msg. */
    public void refuse(String path, String msg) {
        refusals.put(path, msg);
    }

    /** The decoded parameters of the last request to path, or null. */
    public Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (!path.matches("unite/(InitGame|Login|SubmitOrder|RoleLogUp|Online|ChannelRoleUp)")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> answer = new HashMap<>();
        try {
            Map<String, String> params = decodeRequest(readForm(exchange));
            lastRequests.put(path, params);
            JSONObject data = refusals.containsKey(path) ? null : answer(path, params);
            answer.put("code", data == null ? "0" : "1");
            answer.put("msg", data == null ? refusals.get(path) : "success");
            if (data != null && data.length() > 0) {
                answer.put("data", data.toString());
            }
        } catch (IllegalArgumentException e) {
            answer.put("code", "0");
            answer.put("msg", e.getMessage());
        } catch (Exception e) {
            answer.put("code", "0");
            answer.put("msg", "server error " + e.getClass().getSimpleName());
        }
        answer.replaceAll((key, value) -> hex(hex(value)));
        JSONObject encoded = new JSONObject(answer);
        byte[] body = encoded.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> params) throws Exception {
        JSONObject data = new JSONObject();
        switch (path) {
            case "unite/InitGame":
                data.put("app_version", params.get("versionCode"));
                data.put("pack_state", params.get("packetVersion"));
                data.put("sdk_version", params.get("sdkVersionName"));
                if (notice != null) {
                    data.put("notice", notice);
                }
                return data;
            case "unite/Login":
                String clientUid = require(params, "client_uid");
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                data.put("client_uid", clientUid);
                data.put("game_uid", params.get("game_id") + "_" + clientUid);
                data.put("token", token);
                data.put("extension", params.get("extension"));
                return data;
            case "unite/SubmitOrder":
                requireToken(params);
                for (String field : ORDER_FIELDS) {
                    require(params, field);
                }
                data.put("order_code", "N" + System.currentTimeMillis() + "_" + orderCount.incrementAndGet());
                data.put("product_price", params.get("product_price"));
                data.put("product_count", params.get("product_count"));
                data.put("call_back", params.get("call_back"));
                data.put("extension", params.getOrDefault("extension", ""));
                if (notifyUrl != null) {
                    data.put("notifyUrl", notifyUrl);
                }
                if (webChannelUrl != null) {
                    data.put("url_web_channel", webChannelUrl);
                }
                return data;
            case "unite/RoleLogUp":
                requireToken(params);
                for (String field : ROLE_FIELDS) {
                    require(params, field);
                }
                data.put("role_id", params.get("role_id"));
                data.put("data_type", params.get("data_type"));
                return data;
            case "unite/ChannelRoleUp":
                requireToken(params);
                data.put("sign", md5(require(params, "role_id") + params.get("extension") + appKey));
                return data;
            default: // unite/Online: acknowledged
                return data;
        }
    }

    private String require(Map<String, String> params, String field) {
        String value = params.get(field);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(field + " missing");
        }
        return value;
    }

    private void requireToken(Map<String, String> params) {
        if (!tokens.contains(params.get("token"))) {
            throw new IllegalArgumentException("token invalid");
        }
    }

    private Map<String, String> decodeRequest(Map<String, String> form) throws Exception {
        if (!"2".equals(form.get("transmission_mod"))) {
            return form;
        }
        Map<String, String> params = new TreeMap<>();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (!entry.getKey().equals("transmission_mod")) {
                params.put(entry.getKey(), unhex(unhex(entry.getValue())));
            }
        }
        String sign = params.remove("sign");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            signed.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        if (!md5(signed + "key=" + appKey).equals(sign)) {
            throw new IllegalArgumentException("sign error");
        }
        return params;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(out);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : out.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String hex(String text) {
        return hex(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    private static String unhex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static String md5(String text) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }
}
