// Stand-in servers: one request and its answer.
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Exchange {
    private final HttpExchange exchange;
    private final byte[] body;
    private final Map<String, String> query = new LinkedHashMap<>();

    Exchange(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        body = out.toByteArray();
        parse(exchange.getRequestURI().getRawQuery(), query);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body(), query);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int e = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(e >= 0 ? pair.substring(0, e) : pair, "UTF-8"),
                        e >= 0 ? URLDecoder.decode(pair.substring(e + 1), "UTF-8") : "");
            } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
                into.put(pair, "");
            }
        }
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** The path, without the query. */
    public String path() {
        return exchange.getRequestURI().getPath();
    }

    public String param(String name) {
        return query.get(name);
    }

    public Map<String, String> params() {
        return query;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String body() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public byte[] bodyBytes() {
        return body;
    }

    public void send(int status, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    public void json(Object json) throws IOException {
        send(200, "application/json; charset=utf-8", String.valueOf(json).getBytes(StandardCharsets.UTF_8));
    }

    public void text(int status, String text) throws IOException {
        send(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
