// Stand-in support: the shared part of the stand-ins of the apps' servers (stubs.fenravo.*,
// stubs.alleza.AdminServer). An HTTP server on 127.0.0.1 that handles one request at a time.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses call listen first; with port 0 the system picks a free port, which port() then
 * reports. Each request, on any path, reaches serve with its whole body read, and a
 * RuntimeException from serve is answered with status 500 and the exception text. send passes
 * length -1 for empty bytes, so no body follows.
 */
public abstract class LoopbackServer implements HttpHandler {
    protected static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;

    protected void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers one request; the path has its repeated slashes folded into one. */
    protected abstract void serve(HttpExchange ex, String path, byte[] body) throws IOException;

    @Override
    public final synchronized void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = read(ex.getRequestBody());
            serve(ex, ex.getRequestURI().getPath().replaceAll("/+", "/"), body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    protected static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Parses a query string or a form-encoded body. */
    protected static Map<String, String> form(String s) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            map.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    protected static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    protected static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    protected static void json(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json", GSON.toJson(value));
    }

    protected static int port(String[] args) {
        return args.length > 0 ? Integer.parseInt(args[0]) : 0;
    }
}
