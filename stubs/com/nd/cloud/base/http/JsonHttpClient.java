// Stand-in for the maker's cloud base HTTP client: JSON over HTTP (okhttp). Query parameters are
// joined to the url, a post body is sent as JSON, the answer is read as JSON into the asked type
// (String gives the text). Interceptors add headers before each request and see each response;
// an HTTP error status or a failed call throws IOException, shown as a toast when asked.
package com.nd.cloud.base.http;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class JsonHttpClient {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final Map<String, JsonHttpClient> INSTANCES = new ConcurrentHashMap<>();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final List<HttpInterceptor> interceptors = new CopyOnWriteArrayList<>();
    private boolean defaultToast = true;

    public static JsonHttpClient getInstance(String key) {
        JsonHttpClient c = INSTANCES.get(key);
        if (c == null) {
            c = new JsonHttpClient();
            INSTANCES.put(key, c);
        }
        return c;
    }

    public void setDefaultToast(boolean defaultToast) {
        this.defaultToast = defaultToast;
    }

    public void registerInterceptor(HttpInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    /** url?k=v&..., values url-encoded; a url that has a query gets &. */
    public static String joinParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            try {
                sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(e.getValue() == null ? "" : URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
            sep = '&';
        }
        return sb.toString();
    }

    public <T> T get(String url, Map<String, String> params, Class<T> type) throws IOException {
        return get(url, params, type, defaultToast);
    }

    public <T> T get(String url, Map<String, String> params, Class<T> type, boolean toast) throws IOException {
        return parse(execute("GET", joinParams(url, params), null, toast), type);
    }

    public <T> List<T> getList(String url, Map<String, String> params, Class<T> type) throws IOException {
        return getList(url, params, type, defaultToast);
    }

    public <T> List<T> getList(String url, Map<String, String> params, Class<T> type, boolean toast) throws IOException {
        return parseList(execute("GET", joinParams(url, params), null, toast), type);
    }

    public <T> T post(String url, Map<String, String> params, Object body, Class<T> type) throws IOException {
        return post(url, params, body, type, defaultToast);
    }

    public <T> T post(String url, Map<String, String> params, Object body, Class<T> type, boolean toast)
            throws IOException {
        return parse(execute("POST", joinParams(url, params), body, toast), type);
    }

    public <T> List<T> postList(String url, Map<String, String> params, Object body, Class<T> type) throws IOException {
        return postList(url, params, body, type, defaultToast);
    }

    public <T> List<T> postList(String url, Map<String, String> params, Object body, Class<T> type, boolean toast)
            throws IOException {
        return parseList(execute("POST", joinParams(url, params), body, toast), type);
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String text, Class<T> type) {
        if (type == String.class) {
            return (T) text;
        }
        return text == null || text.trim().isEmpty() ? null : JSON.parseObject(text, type);
    }

    private static <T> List<T> parseList(String text, Class<T> type) {
        return text == null || text.trim().isEmpty() ? null : JSON.parseArray(text, type);
    }

    private String execute(String method, String url, Object body, boolean toast) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if ("POST".equals(method)) {
            String json = body == null ? "" : body instanceof String ? (String) body : JSON.toJSONString(body);
            builder.post(RequestBody.create(JSON_TYPE, json));
        }
        builder.header("Accept", "application/json");
        RequestBuilderWrapper wrapper = new RequestBuilderWrapper(builder);
        for (HttpInterceptor i : interceptors) {
            i.beforeRequest(wrapper);
        }
        Request request = wrapper.build();
        RequestWrapper requestWrapper = new RequestWrapper(request);
        try (Response response = client.newCall(request).execute()) {
            String text = response.body() == null ? null : response.body().string();
            ResponseWrapper responseWrapper = new ResponseWrapper(requestWrapper, response.code(), response.headers(), text);
            for (HttpInterceptor i : interceptors) {
                i.afterResponse(responseWrapper);
            }
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + ": " + (text == null ? "" : text));
            }
            return text;
        } catch (IOException e) {
            for (HttpInterceptor i : interceptors) {
                i.onFailure(requestWrapper, e);
            }
            if (toast) {
                Context context = AppFactory.instance().getApplicationContext();
                GlobalToast.showToast(context, e.getMessage(), Toast.LENGTH_SHORT);
            }
            throw e;
        }
    }
}
