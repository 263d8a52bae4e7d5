// Stand-in for the maker's plain HTTP helper (http.*): sends requests with java.net.HttpURLConnection and reads
// JSON answers into entities (fastjson).
package http.raw;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import http.HTTPException;
import http.HTTPMethod;

public class HttpRequest {
    private static final int TIMEOUT = 30000;

    /** The url with the parameters appended as a query string. */
    public static String getUrlWithParams(String url, Map<String, String> params) {
        String query = encode(params);
        if (query.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                try {
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        return sb.toString();
    }

    /** Sends the request and returns the answer's body; an error status or a failed connection throws. */
    public String sendRequest(HTTPMethod method, String url, Map<String, String> params, String body,
                              Map<String, String> headers) throws HTTPException {
        return send(method, getUrlWithParams(url, params), body, "application/json; charset=utf-8", headers);
    }

    private String send(HTTPMethod method, String url, String body, String contentType, Map<String, String> headers)
            throws HTTPException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
            }
            if (body != null && method != HTTPMethod.GET) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = read(in);
            if (status >= 400) {
                throw new HTTPException(status, "HTTP " + status + ": " + text, null);
            }
            return text;
        } catch (IOException e) {
            throw new HTTPException(-1, e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = s.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T toEntity(String text, Class<T> type) throws HTTPException {
        if (type == String.class) {
            return (T) text;
        }
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(text, type);
        } catch (RuntimeException e) {
            throw new HTTPException(-1, "Bad answer: " + e.getMessage(), e);
        }
    }

    private static <T> List<T> toEntityList(String text, Class<T> type) throws HTTPException {
        if (text == null || text.trim().isEmpty()) {
            return new ArrayList<>();
        }
        try {
            return new ArrayList<>(JSON.parseArray(text, type));
        } catch (RuntimeException e) {
            throw new HTTPException(-1, "Bad answer: " + e.getMessage(), e);
        }
    }

    /** GET with the parameters in the query. */
    public <T> T sendRequestForEntity(String url, Map<String, String> params, Map<String, String> headers,
                                      Class<T> type) throws HTTPException {
        return toEntity(sendRequest(HTTPMethod.GET, url, params, null, headers), type);
    }

    /** GET with the parameters in the query; the answer is a JSON array. */
    public <T> List<T> sendRequestForEntityList(String url, Map<String, String> params, Map<String, String> headers,
                                                Class<T> type) throws HTTPException {
        return toEntityList(sendRequest(HTTPMethod.GET, url, params, null, headers), type);
    }

    /** Sends the request the param describes (its method, query parameters, headers and JSON body). */
    public <T> T sendPostRequestForEntity(HTTPRequestParam param, Class<T> type) throws HTTPException {
        return toEntity(sendRequest(param.getMethod(), param.getUrl(), param.getParams(), param.getBodyData(),
                param.getHeaders()), type);
    }

    /** POST with the body parameters form-encoded; the answer is a JSON array. */
    public <T> List<T> sendPostRequestForEntityList(String url, Map<String, String> params,
                                                    Map<String, String> bodyParams, Map<String, String> headers,
                                                    Class<T> type) throws HTTPException {
        String text = send(HTTPMethod.POST, getUrlWithParams(url, params), encode(bodyParams),
                "application/x-www-form-urlencoded; charset=utf-8", headers);
        return toEntityList(text, type);
    }
}
