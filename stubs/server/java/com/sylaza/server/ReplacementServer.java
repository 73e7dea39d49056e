/*
 * Replacement backend server: stands in for the app's own server, which cannot be had. A small
 * HTTP server on 127.0.0.1 (the address of the app's string resources release_api_base_host_url
 * and release_mobile_api_base_host_url) that holds its state in memory, seeded from the classpath
 * resource server-seed.json. The app POSTs form parameters to /api/<endpoint> and gets JSON
 * {code, msg, data} back (code != 0: msg says why); /m/ serves the web pages the app opens.
 */
package com.sylaza.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ReplacementServer {

    private static ReplacementServer running;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Api api;

    private ReplacementServer(int port) throws IOException {
        InputStream in = ReplacementServer.class.getClassLoader().getResourceAsStream("server-seed.json");
        if (in == null) throw new IOException("server-seed.json is not on the classpath");
        try (InputStream seed = in) {
            api = new Api(JSON.parseObject(read(seed)));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One thread: requests are answered one after another, so the state needs no locks.
        server.setExecutor(executor);
        server.createContext("/api/", this::answerApi);
        server.createContext("/m/", this::answerPage);
        server.start();
    }

    /**
     * Starts the server on the port, or returns the one already running. While another process
     * holds the port (another checkout's tests), it waits for it, up to five minutes.
     */
    public static synchronized ReplacementServer start(int port) {
        long end = System.currentTimeMillis() + 300000;
        while (running == null) {
            try {
                running = new ReplacementServer(port);
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("cannot start the replacement server on port " + port, e);
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException stop) {
                    throw new IllegalStateException(stop);
                }
            }
        }
        return running;
    }

    public synchronized void stop() {
        server.stop(0);
        executor.shutdown();
        synchronized (ReplacementServer.class) {
            if (running == this) running = null;
        }
    }

    /** For tests: the last SMS code made for the phone and not yet used, or null. */
    public static String smsCode(String phone) {
        ReplacementServer server = running;
        if (server == null) return null;
        synchronized (server.api) {
            return server.api.smsCodes.get(phone);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18790;
        start(port);
        System.out.println("replacement server on http://127.0.0.1:" + port + " (api: /api, pages: /m)");
    }

    private void answerApi(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(read(exchange.getRequestBody())));
        String type = exchange.getRequestURI().getPath().substring("/api/".length());
        JSONObject reply = new JSONObject(true);
        try {
            JSONObject data;
            synchronized (api) {
                data = api.call(type, params);
            }
            reply.put("code", 0);
            reply.put("msg", "");
            reply.put("data", data);
        } catch (Api.Fail fail) {
            reply.put("code", fail.code);
            reply.put("msg", fail.getMessage());
        } catch (NumberFormatException | com.alibaba.fastjson.JSONException e) {
            reply.put("code", 2);
            reply.put("msg", "参数格式不正确");
        } catch (RuntimeException e) {
            reply.put("code", 1);
            reply.put("msg", "服务器处理出错");
            e.printStackTrace();
        }
        String json = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
        send(exchange, 200, "application/json; charset=utf-8", withPageBase(exchange, json).getBytes(StandardCharsets.UTF_8));
    }

    private void answerPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/m".length());
        if (path.startsWith("/img/")) {
            // Pictures of the made-up records: a plain square coloured after the file name.
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, new Color(path.hashCode() | 0x404040).getRGB());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
            return;
        }
        String html;
        synchronized (api) {
            html = api.page(path, form(exchange.getRequestURI().getRawQuery()));
        }
        if (html == null) {
            send(exchange, 404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/html; charset=utf-8", withPageBase(exchange, html).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Image and page addresses in the records are written "{m}/…": they point back at this server. */
    private String withPageBase(HttpExchange exchange, String text) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + server.getAddress().getPort();
        return text.replace("{m}", "http://" + host + "/m");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String encoded) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
