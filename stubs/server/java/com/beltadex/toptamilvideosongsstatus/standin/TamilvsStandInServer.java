/*
 * Answers the app's requests from the fixed data in server.json and the files in files/ instead of
 * live content, and each {base} in the data becomes this server's own address. route picks the
 * reply by path: /config needs a POST with the expected header and category form field or gets
 * 403, other sections come straight from the JSON, /videos filters by the category query and
 * /watch by v, /images and /media serve files whole or by a single byte range, any /error/ path
 * gives 500, and the rest gives 404. Each exchange runs on a daemon thread, and the instance lock
 * guards the ad-click list and the config that setCheck changes.
 */
package com.beltadex.toptamilvideosongsstatus.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's servers (config, categories, videos, house ads, more apps, update text,
 * ad-click report, the "YouTube" page the extractor reads, thumbnails and media). It serves the
 * data file server.json and the files beside it in files/, from the folder given by the system
 * property "standin.data" (default stubs/server/data, relative to the repo root).
 */
public class TamilvsStandInServer {
    // The values the native library sends with the config request.
    private static final String AUTH_HEADER = "X-Auth";
    private static final String AUTH_KEY = "tamilvs-standin-key";
    private static final String CATEGORY_PARAM = "category";
    private static final String CATEGORY_VALUE = "tamil_video_songs";

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final JSONObject data;
    private final List<String> adClicks = new ArrayList<>();

    private TamilvsStandInServer(int port) throws IOException {
        dataDir = new File(System.getProperty("standin.data", "stubs/server/data"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // {base} is replaced once the port is known (port 0 picks a free one).
        String text = new String(Files.readAllBytes(new File(dataDir, "server.json").toPath()), StandardCharsets.UTF_8);
        try {
            data = new JSONObject(text.replace("{base}", base()));
        } catch (JSONException e) {
            throw new IOException("bad data file", e);
        }
        // Media requests (ExoPlayer, downloads) run side by side, so each exchange gets a thread.
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "standin-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
    }

    public static TamilvsStandInServer start(int port) throws IOException {
        TamilvsStandInServer standIn = new TamilvsStandInServer(port);
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<String> adClicks() {
        return new ArrayList<>(adClicks);
    }

    /** Sets the config's "check" flag, e.g. "yes" to send the app to its update screen. */
    public synchronized void setCheck(String value) throws JSONException {
        data.getJSONObject("config").put("check", value);
    }

    private void route(HttpExchange exchange) throws IOException, JSONException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String[] parts = path.split("/");
        if (path.equals("/config")) {
            // Checked as the real server would: the auth header and the category parameter.
            Map<String, String> body = form(new String(readBody(exchange), StandardCharsets.UTF_8));
            if (method.equals("POST") && AUTH_KEY.equals(exchange.getRequestHeaders().getFirst(AUTH_HEADER))
                    && CATEGORY_VALUE.equals(body.get(CATEGORY_PARAM))) {
                sendJson(exchange, data.get("config"));
            } else {
                send(exchange, 403, "text/plain", "forbidden".getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.equals("/imageid") || path.equals("/moreapps") || path.equals("/update")) {
            sendJson(exchange, data.get(path.substring(1)));
        } else if (path.equals("/more")) {
            send(exchange, 200, "text/html; charset=utf-8", data.getString("more").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/videos")) {
            JSONArray all = data.getJSONArray("videos");
            JSONArray videos = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("category").equals(query.get("category"))) {
                    videos.put(all.getJSONObject(i));
                }
            }
            sendJson(exchange, new JSONObject().put("data", videos));
        } else if (path.equals("/watch")) {
            JSONObject page = data.getJSONObject("watch").optJSONObject(String.valueOf(query.get("v")));
            sendJson(exchange, page != null ? page : new JSONObject().put("streams", new JSONArray()));
        } else if (path.equals("/adclick") && method.equals("POST")) {
            synchronized (this) {
                adClicks.add(new String(readBody(exchange), StandardCharsets.UTF_8));
            }
            sendJson(exchange, new JSONObject().put("status", "ok"));
        } else if (path.equals("/adclicks")) {
            sendJson(exchange, new JSONObject().put("data", new JSONArray(adClicks())));
        } else if (parts.length == 3 && (parts[1].equals("images") || parts[1].equals("media"))) {
            sendFile(exchange, parts[2]);
        } else if (parts.length == 4 && parts[1].equals("vi") && parts[3].equals("hqdefault.jpg")) {
            // One thumbnail stands for every video.
            sendFile(exchange, "hqdefault.jpg");
        } else if (parts.length >= 3 && parts[1].equals("error")) {
            // For tests of failing downloads.
            send(exchange, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Serves a file of files/, whole or, for a "Range: bytes=a-b" request, the asked part (206). */
    private void sendFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(new File(dataDir, "files"), name);
        if (name.startsWith(".") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int code = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] bounds = range.substring(6).trim().split("-", -1);
            if (bounds[0].isEmpty()) {
                // "bytes=-N" asks for the last N bytes.
                start = Math.max(0, length - Long.parseLong(bounds[1]));
            } else {
                start = Long.parseLong(bounds[0]);
                if (!bounds[1].isEmpty()) {
                    end = Math.min(end, Long.parseLong(bounds[1]));
                }
            }
            if (start > end) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(exchange, 416, "text/plain", new byte[0]);
                return;
            }
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        byte[] bytes = new byte[(int) (end - start + 1)];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(start);
            in.readFully(bytes);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(exchange, code, contentType(name), bytes);
    }

    private static String contentType(String name) {
        if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".m4a")) {
            return "audio/mp4";
        } else if (name.endsWith(".png") || !name.contains(".")) {
            return "image/png";
        } else if (name.endsWith(".jpg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    private void sendJson(HttpExchange exchange, Object value) throws IOException {
        String text;
        // setCheck may change the config from a test's thread.
        synchronized (this) {
            text = value.toString();
        }
        send(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (exchange.getRequestMethod().equals("HEAD")) {
            // A HEAD answer has no body; the JDK server then sends no Content-Length of its own.
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Parses "a=1&b=2" (a query or a form body); Volley ends its bodies with "&". */
    private static Map<String, String> form(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null) {
            return values;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

}
