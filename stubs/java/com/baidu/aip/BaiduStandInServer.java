package com.baidu.aip;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for Baidu's image-recognition server (not reachable here), on 127.0.0.1.
 * /oauth/2.0/token gives a token for a client_credentials request with a client id and secret;
 * /rest/2.0/image-classify/v2/advanced_general checks the token, decodes the Base64 image and
 * answers one result for each main colour of it (red, yellow, green, blue-purple), the largest
 * share first, the first baike_num of them with an encyclopedia description. Errors come as
 * Baidu's error JSON. Run it alone with: java ... com.baidu.aip.BaiduStandInServer PORT
 */
public class BaiduStandInServer {
    private static final String[][] PLANTS = {
            {"月季", "植物-蔷薇科", "月季是蔷薇科蔷薇属的灌木，花色丰富，几乎四季开花。"},
            {"向日葵", "植物-菊科", "向日葵是菊科一年生草本，头状花序金黄，喜充足阳光。"},
            {"绿萝", "植物-天南星科", "绿萝是天南星科常绿攀援植物，耐阴好养，可土培也可水培。"},
            {"薰衣草", "植物-唇形科", "薰衣草是唇形科芳香小灌木，穗状花序蓝紫色，喜阳耐旱。"},
    };
    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Gson gson = new Gson();

    public BaiduStandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/oauth/2.0/token", this::token);
        server.createContext("/rest/2.0/image-classify/v2/advanced_general", this::classify);
    }

    public static void main(String[] args) throws IOException {
        BaiduStandInServer server = new BaiduStandInServer(Integer.parseInt(args[0]));
        server.start();
        System.out.println("Baidu stand-in at " + server.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The value for the "rxhttp.host" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!"client_credentials".equals(params.get("grant_type"))) {
            reply.put("error", "unsupported_grant_type");
            reply.put("error_description", "The authorization grant type is not supported");
            send(exchange, 400, reply);
        } else if (isEmpty(params.get("client_id")) || isEmpty(params.get("client_secret"))) {
            reply.put("error", "invalid_client");
            reply.put("error_description", "unknown client id");
            send(exchange, 401, reply);
        } else {
            String token = "24." + UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            reply.put("access_token", token);
            reply.put("expires_in", 2592000);
            send(exchange, 200, reply);
        }
    }

    private void classify(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("log_id", System.nanoTime());
        if (!tokens.contains(params.get("access_token"))) {
            error(exchange, reply, 110, "Access token invalid or no longer valid");
            return;
        }
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(String.valueOf(params.get("image")))));
        } catch (IllegalArgumentException e) {
            image = null;
        }
        if (image == null) {
            error(exchange, reply, 216201, "image format error");
            return;
        }
        int baikeNum = params.containsKey("baike_num") ? Integer.parseInt(params.get("baike_num")) : 0;
        List<Map<String, Object>> result = new ArrayList<>();
        double[] shares = colourShares(image);
        boolean[] used = new boolean[shares.length];
        for (int n = 0; n < shares.length; n++) {
            int best = -1;
            for (int i = 0; i < shares.length; i++) {
                if (!used[i] && shares[i] >= 0.05 && (best == -1 || shares[i] > shares[best])) best = i;
            }
            if (best == -1) break;
            used[best] = true;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("keyword", PLANTS[best][0]);
            item.put("root", PLANTS[best][1]);
            item.put("score", Math.round(shares[best] * 10000) / 10000.0);
            if (result.size() < baikeNum) {
                Map<String, Object> baike = new LinkedHashMap<>();
                baike.put("baike_url", "");
                baike.put("description", PLANTS[best][2]);
                item.put("baike_info", baike);
            }
            result.add(item);
        }
        reply.put("result_num", result.size());
        reply.put("result", result);
        send(exchange, 200, reply);
    }

    /** The share of pixels that are red, yellow, green and blue-purple; greys count for none. */
    private static double[] colourShares(BufferedImage image) {
        double[] counts = new double[PLANTS.length];
        float[] hsb = new float[3];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                Color.RGBtoHSB(rgb >> 16 & 0xff, rgb >> 8 & 0xff, rgb & 0xff, hsb);
                if (hsb[1] < 0.25f || hsb[2] < 0.2f) continue;
                float hue = hsb[0] * 360;
                int bucket = hue < 15 || hue >= 330 ? 0 : hue < 70 ? 1 : hue < 190 ? 2 : 3;
                counts[bucket]++;
            }
        }
        double total = (double) image.getWidth() * image.getHeight();
        for (int i = 0; i < counts.length; i++) counts[i] /= total;
        return counts;
    }

    private void error(HttpExchange exchange, Map<String, Object> reply, int code, String msg) throws IOException {
        reply.put("error_code", code);
        reply.put("error_msg", msg);
        send(exchange, 200, reply);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String form : new String[]{query, body}) {
            if (isEmpty(form)) continue;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private void send(HttpExchange exchange, int status, Map<String, Object> reply) throws IOException {
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
