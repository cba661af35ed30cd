// Stands in for the app's server (test scope): a small HTTP server on 127.0.0.1 answering the app's three request
// paths (/api/api.php, /tuiwen/tts/api, /chat/api), its SSE streams, its uploads and the file urls its replies hand out.
package com.bl.twd.server;

import com.bl.twd.utils.Base64DES;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TestServer {
    private static final Pattern CODE = Pattern.compile("c=(\\d+)");
    private static final Set<String> STREAMS = new HashSet<>(Arrays.asList("1012", "1013", "1019", "1020", "1038"));
    private static String base;
    private static Media media;
    private static Handlers handlers;

    /**
     * Starts the stand-in once, at a free port of 127.0.0.1, and points the app at it: sets the system property
     * twd.server, which ApiConfig reads when it loads (so call this first). Returns the base url.
     */
    public static synchronized String start() throws IOException {
        if (base == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            File dir = Files.createTempDirectory("twd-server").toFile();
            // what it made goes with the JVM
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
                    files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                } catch (IOException ignored) {
                    // left in the temp folder
                }
            }));
            media = new Media(dir, url + "/files/");
            handlers = new Handlers(media, url);
            server.createContext("/", TestServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "twd-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            base = url;
            System.setProperty("twd.server", base);
            log("listening on " + base + ", files in " + dir);
        }
        return base;
    }

    static void log(String line) {
        System.out.println("[twd-server] " + line);
    }

    /** The file behind one of this server's file or upload urls (made now when made on demand), or null. */
    static File local(String url) {
        if (base == null || !url.startsWith(base + "/")) {
            return null;
        }
        String path = java.net.URI.create(url).getPath();
        if (path.startsWith("/files/")) {
            return media.file(path.substring(7));
        }
        File f = new File(media.dir, path.substring(1));
        return path.startsWith("/upload/") && f.isFile() ? f : null;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("PUT".equals(ex.getRequestMethod()) && path.startsWith("/upload/")) {
                File f = new File(media.dir, path.substring(1));
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), body);
                log("upload " + path + " stored (" + body.length + " bytes)");
                send(ex, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String family = path.startsWith("/api/") ? "api" : path.startsWith("/tuiwen/") ? "tts" : path.startsWith("/chat/") ? "chat" : null;
            Matcher m = CODE.matcher(path + "?" + ex.getRequestURI().getRawQuery());
            if (family == null || !m.find()) {
                serveFile(ex, path);
            } else if ("chat".equals(family) && STREAMS.contains(m.group(1))) {
                stream(ex, m.group(1), new String(body, StandardCharsets.UTF_8));
            } else {
                answer(ex, family, m.group(1), body);
            }
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // A JSON request {"cmd","param"} (ChatApi through ApiRequest), or a multipart form (ServerRecordTrans).
    private static void answer(HttpExchange ex, String family, String code, byte[] body) throws Exception {
        Handlers.Req r = new Handlers.Req();
        r.family = family;
        r.code = code;
        r.body = body;
        r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonElement param = JsonParser.parseString(text).getAsJsonObject().get("param");
            if (param != null && param.isJsonObject()) {
                r.param = param.getAsJsonObject();
            } else if (param != null && param.isJsonPrimitive()) {
                r.param.addProperty("content", param.getAsString());
            }
        }
        JsonObject reply = handlers.answer(r);
        if (reply == null) {
            reply = "api".equals(family) ? Handlers.refuse("未知接口 " + code) : Handlers.fail(404, "未知接口 " + code);
            log(code + " NOT answered (" + family + "): no handler");
        } else {
            log(code + " answered (" + family + "): " + cut(reply.toString()));
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    // The body is the request encoded with Base64DES and the code as key; the reply is text/event-stream:
    // "data: <frame>" events, then "data: [DONE]" (not JSON, so the client skips it) and the end of the stream.
    private static void stream(HttpExchange ex, String code, String body) throws IOException {
        String json = Base64DES.decrypt(body, code);
        if (json == null) {
            log(code + " refused: body is not Base64DES with key " + code);
            send(ex, 400, "text/plain", "bad body".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<JsonObject> frames = handlers.stream(code, JsonParser.parseString(json).getAsJsonObject());
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream os = ex.getResponseBody()) {
            for (JsonObject frame : frames) {
                os.write(("data: " + frame + "\n\n").getBytes(StandardCharsets.UTF_8));
                os.flush();
                Thread.sleep(20);
            }
            os.write("data: [DONE]\n\n".getBytes(StandardCharsets.UTF_8));
        } catch (IOException | InterruptedException e) {
            log(code + " stream closed by the client");
            return;
        }
        log(code + " answered (stream): " + frames.size() + " frames, first " + cut(frames.get(0).toString()));
    }

    private static void serveFile(HttpExchange ex, String path) throws IOException {
        if (path.equals("/agreement.html") || path.equals("/privacy.html")) {
            String title = path.equals("/privacy.html") ? "隐私政策" : "用户服务条款";
            send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><meta charset=\"utf-8\"><title>" + title + "</title><h1>" + title
                    + "</h1><p>本页由本机的服务端替身提供。</p>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/conf/") && path.endsWith(".png")) {
            // the pictures the app's config names (make-money poster, VIP equity): solid placeholders
            path = java.net.URI.create(media.image(path, 750, 1334, "png")).getPath();
        }
        File f = local(base + path);
        if (f == null) {
            log("GET " + path + ": 404");
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = f.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".mp3") ? "audio/mpeg"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".srt") ? "text/plain; charset=utf-8"
                : name.endsWith(".ttf") ? "font/ttf" : "application/octet-stream";
        log("GET " + path);
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String cut(String s) {
        return s.length() > 160 ? s.substring(0, 160) + "…" : s;
    }
}
