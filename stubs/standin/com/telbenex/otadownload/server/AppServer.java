/*
 * Stand-in for the app's server (ApiFactory.baseUrl), run on 127.0.0.1 by the tests and the start:
 * /universalOTAtool/firmwareupdate.php checks the request's sign as the app makes it and answers
 * with the newest firmware loaded here (version, url, md5 of its bytes); that url serves the bytes;
 * /universalOTAtool/feedback.php keeps each form it receives and answers code 100;
 * /apprecursos/help.png serves the help page's image, a plain placeholder (help.png beside this file).
 * Use: AppServer server = AppServer.start(); ApiFactory.baseUrl = server.url();
 *      server.loadFirmware(bytes, "1.0.2"); ... server.feedback(); server.stop();
 */
package com.telbenex.otadownload.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
    /** The key the app signs the update check with: sign = md5(key + posttime + key), lowercase. */
    public static final String SIGN_KEY = "MD5_SIGN_KEY_PLACEHOLDER";
    private static final String FIRMWARE_PATH = "/universalOTAtool/firmware/";

    private final HttpServer server;
    private final List<Firmware> firmwares = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Gson gson = new Gson();

    private static class Firmware {
        String version;
        byte[] bytes;
        String time;
    }

    private AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/universalOTAtool/firmwareupdate.php", this::firmwareUpdate);
        server.createContext(FIRMWARE_PATH, this::firmwareFile);
        server.createContext("/universalOTAtool/feedback.php", this::feedback);
        server.createContext("/apprecursos/help.png", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            send(exchange, 200, Files.readAllBytes(Paths.get("stubs/standin/com/telbenex/otadownload/server/help.png")));
        });
    }

    public static AppServer start() throws IOException {
        AppServer appServer = new AppServer();
        appServer.server.start();
        return appServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Holds a firmware from now on; a second load of one version replaces its bytes. */
    public synchronized void loadFirmware(byte[] bytes, String version) {
        firmwares.removeIf(f -> f.version.equals(version));
        Firmware firmware = new Firmware();
        firmware.version = version;
        firmware.bytes = bytes.clone();
        firmware.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        firmwares.add(firmware);
    }

    /** The feedback forms received so far, field name to value. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void firmwareUpdate(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        Map<String, Object> reply = new LinkedHashMap<>();
        String posttime = form.getOrDefault("posttime", "");
        Firmware newest = null;
        for (Firmware f : firmwares) {
            if (newest == null || versionNumber(f.version) > versionNumber(newest.version)) {
                newest = f;
            }
        }
        if (!md5(SIGN_KEY + posttime + SIGN_KEY).equals(form.get("sign"))) {
            reply.put("code", 101);
            reply.put("message", "sign error");
        } else if (newest == null) {
            reply.put("code", 102);
            reply.put("message", "no firmware");
        } else {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("content", form.get("deviceName") + " firmware " + newest.version + ", " + newest.bytes.length + " bytes");
            data.put("newver", newest.version);
            data.put("oldver", form.get("mucver"));
            data.put("time", newest.time);
            data.put("url", url() + FIRMWARE_PATH + newest.version + ".bin");
            data.put("md5", md5(newest.bytes));
            reply.put("code", 100);
            reply.put("message", "success");
            reply.put("data", data);
        }
        send(exchange, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private synchronized void firmwareFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(FIRMWARE_PATH.length());
        for (Firmware f : firmwares) {
            if (name.equals(f.version + ".bin")) {
                send(exchange, 200, f.bytes);
                return;
            }
        }
        send(exchange, 404, new byte[0]);
    }

    private synchronized void feedback(HttpExchange exchange) throws IOException {
        feedback.add(readForm(exchange));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 100);
        reply.put("message", "success");
        send(exchange, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The app's way of comparing versions: the digits without the dots, as a number. */
    private static int versionNumber(String version) {
        return Integer.parseInt(version.replace(".", ""));
    }

    private static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
