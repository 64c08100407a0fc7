package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's server, which can't be had: a small working replacement on the JDK's
 * HTTP server with Gson, all data kept in memory. It answers every path the app calls with the
 * app's own JSON shapes (TKRes: code, message, data, commonHeader; code 0 is success, 20050 an
 * unknown or missing login token), computes the calculators from the request's values, and keeps
 * accounts, saved calculations, the ledger, posts, comments, follows and messages. An SMS code is
 * written to the log ("SMS code for 13800000000: 123456") and can be read back with lastSmsCode.
 * GET requests carry their fields as query parameters, POST requests as a JSON body; every path
 * takes either. Point the app at it with the system property {@code whalecost.api} = baseUrl().
 */
public final class WhaleCostBackend {

    static final Logger LOG = Logger.getLogger("backend");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One endpoint: returns the response's data (null for none) or throws ApiError. */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A refused request: the code and message go back in the envelope. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** 10000 is one of the codes whose message the app shows as it is. */
    static ApiError bad(String message) {
        return new ApiError(10000, message);
    }

    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> pages = new HashMap<>();
    final Accounts accounts;
    final Calculations calculations;
    final Ledger ledger;
    final Ideas ideas;
    final Site site;
    private HttpServer server;
    private ExecutorService executor;
    private int updateMode = 10; // UpdateMode.Latest: no update prompt
    private String appVersion = "1.0.0";

    private WhaleCostBackend() {
        accounts = new Accounts(this);
        calculations = new Calculations(this);
        ledger = new Ledger(this);
        ideas = new Ideas(this);
        site = new Site(this);
    }

    public static WhaleCostBackend start(int port) throws IOException {
        WhaleCostBackend backend = new WhaleCostBackend();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::dispatch);
        backend.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.start();
        LOG.info("WhaleCost backend listening on " + backend.baseUrl());
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last code sent to this number, or null when none was sent. */
    public synchronized String lastSmsCode(String mobile) {
        return accounts.smsCodes.get(mobile);
    }

    /** Answers every later response with this update mode (UpdateMode 10/20/30) and version. */
    public synchronized void setUpdate(int mode, String version) {
        updateMode = mode;
        appVersion = version;
    }

    public static void main(String[] args) throws Exception {
        WhaleCostBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("WhaleCost backend: " + backend.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        new CountDownLatch(1).await();
    }

    void route(Handler handler, String path) {
        routes.put(path, handler);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            byte[] body = ex.getRequestBody().readAllBytes();
            byte[] file;
            String page;
            synchronized (this) {
                file = path.startsWith("/files/") ? files.get(path.substring(7)) : null;
                page = pages.get(path);
            }
            if (file != null) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", file);
                return;
            }
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject params = new JsonObject();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    params.add(name, new JsonPrimitive(value));
                }
            }
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                        params.add(e.getKey(), e.getValue());
                    }
                } catch (RuntimeException notJson) {
                    LOG.warning(path + ": body is not JSON");
                }
            }
            Call call = new Call(this, params, ex.getRequestHeaders().getFirst("token"), body);
            Map<String, Object> envelope = new LinkedHashMap<>();
            int code = 0;
            String message = "success";
            Object data = null;
            Handler handler = routes.get(path);
            if (handler == null) {
                code = 404;
                message = "unknown path " + path;
            } else {
                try {
                    synchronized (this) {
                        data = handler.handle(call);
                    }
                } catch (ApiError e) {
                    code = e.code;
                    message = e.getMessage();
                } catch (Exception e) {
                    code = 500;
                    message = "server error: " + e;
                    LOG.warning(path + ": " + e);
                }
            }
            envelope.put("code", code);
            envelope.put("message", message);
            if (data != null) envelope.put("data", data);
            synchronized (this) {
                envelope.put("commonHeader", m("appVersionAndroid", appVersion, "forceUpdateAndroid", updateMode,
                        "linkAndroid", "market://details?id=com.gardevex.whalecost"));
            }
            send(ex, handler == null ? 404 : 200, "application/json; charset=utf-8",
                    GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Keeps bytes to be served under /files/name and returns their address. */
    String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return baseUrl() + "/files/" + name;
    }

    /** An ordered map from alternating keys and values; null values are left out. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** The page of a list the request asks for: page counts from 0, limit defaults to 10. */
    static <T> Map<String, Object> page(List<T> all, Params p) {
        int limit = p.has("limit") ? Math.max(1, p.i("limit")) : 10;
        int from = Math.min(all.size(), Math.max(0, p.i("page")) * limit);
        List<T> list = new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
        return m("list", list, "total", (long) all.size());
    }

    /** A w x h PNG filled with a vertical blend of two RGB colours. */
    static byte[] png(int w, int h, int top, int bottom) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        for (int shift = 16; shift >= 0; shift -= 8) {
                            int a = (top >> shift) & 255, b = (bottom >> shift) & 255;
                            z.write(a + (b - a) * y / Math.max(1, h - 1));
                        }
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
