/*
 * Gives REST resource classes a shared JSON-over-HTTP layer. A subclass supplies the uri and
 * doNet, which can call the protected get, post, put, patch or delete helpers. Those helpers send
 * through the static request, with the response type read from the subclass's own type argument.
 * getObservable runs doNet on an io thread per subscription, and getObservableByPolling repeats it
 * on a timer. url and request are static, so they work without a subclass.
 */
package com.torsavio.smartbaseutils.net;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A REST resource: subclasses name the resource uri and the request doNet runs; T is the response
 * body type, R the request the caller hands to getObservable.
 */
public abstract class MarsBaseDao<T, R> {
    /**
     * Shared mapper: unknown JSON fields are ignored when reading, and null fields are left out
     * when writing.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);

    protected abstract String getResourceUri();

    protected abstract T doNet(R request) throws DaoException;

    /** Runs doNet on an io thread for each subscription. */
    public Observable<T> getObservable(final R request) {
        // doNet runs anew for each subscriber and not before one subscribes; only a DaoException
        // is turned into onError here.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    T t = doNet(request);
                    subscriber.onNext(t);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /** Runs doNet again every millis, the first time after millis. */
    public Observable<T> getObservableByPolling(long millis, final R request) {
        // flatMap does not wait for a request to finish, so a request slower than millis overlaps
        // the next one and results may arrive out of order.
        return Observable.interval(millis, TimeUnit.MILLISECONDS).flatMap(new Func1<Long, Observable<T>>() {
            @Override
            public Observable<T> call(Long aLong) {
                return getObservable(request);
            }
        });
    }

    protected T get() throws DaoException {
        return get(null);
    }

    /**
     * A null or empty query leaves the uri unchanged.
     */
    protected T get(Map<String, String> query) throws DaoException {
        return request("GET", url(getResourceUri(), query), null, responseType());
    }

    protected T post(Object body) throws DaoException {
        return request("POST", getResourceUri(), body, responseType());
    }

    protected T put(Object body) throws DaoException {
        return request("PUT", getResourceUri(), body, responseType());
    }

    protected T patch(Object body) throws DaoException {
        return request("PATCH", getResourceUri(), body, responseType());
    }

    protected T delete() throws DaoException {
        return request("DELETE", getResourceUri(), null, responseType());
    }

    /** T, as the subclass names it. */
    protected JavaType responseType() {
        // Example: a class declared as UserDao extends MarsBaseDao<User, String> gives User.
        return typeArgument(getClass(), MarsBaseDao.class);
    }

    /** The first type argument that cls gives to base (through the classes between them). */
    public static JavaType typeArgument(Class<?> cls, Class<?> base) {
        JavaType[] params = MAPPER.getTypeFactory().findTypeParameters(cls, base);
        // Object is the fallback when no type parameters are found, so the body is read as generic
        // JSON.
        return params.length > 0 ? params[0] : MAPPER.getTypeFactory().constructType(Object.class);
    }

    public static String url(String uri, Map<String, String> query) {
        if (query == null || query.isEmpty()) {
            return uri;
        }
        // Example: uri a?x=1 with since=5 gives a?x=1&since=5, and uri a gives a?since=5; pairs
        // follow the map's iteration order.
        StringBuilder sb = new StringBuilder(uri).append(uri.contains("?") ? '&' : '?');
        try {
            for (Map.Entry<String, String> e : query.entrySet()) {
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).append('&');
            }
        } catch (IOException e) {
            // UnsupportedEncodingException cannot occur for UTF-8, which every Java platform must
            // support.
            throw new IllegalStateException(e);
        }
        // Drops the trailing & after the last pair.
        return sb.substring(0, sb.length() - 1);
    }

    /** One HTTP exchange with a JSON body (or raw bytes); a status outside 2xx is a DaoException with that code. */
    @SuppressWarnings("unchecked")
    public static <X> X request(String method, String url, Object body, JavaType type) throws DaoException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 10 s to connect, 20 s per read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // HttpURLConnection rejects PATCH as a method name, so it goes as POST with an
            // override header for the server to read.
            if ("PATCH".equals(method)) {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("X-HTTP-Method-Override", "PATCH");
            } else {
                conn.setRequestMethod(method);
            }
            conn.setRequestProperty("Accept", "application/json");
            // Every request carries an Authorization header from UCManager, built with a null
            // context.
            conn.setRequestProperty("Authorization", UCManager.getInstance().getMACContent((android.content.Context) null, false));
            // A body is sent only for methods other than GET and DELETE: byte[] as raw
            // octet-stream, a String as UTF-8 text labelled JSON, anything else serialised by
            // MAPPER.
            if (body != null && !"GET".equals(method) && !"DELETE".equals(method)) {
                byte[] data = body instanceof byte[] ? (byte[]) body : body instanceof String
                        ? ((String) body).getBytes(StandardCharsets.UTF_8) : MAPPER.writeValueAsBytes(body);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", body instanceof byte[] ? "application/octet-stream"
                        : "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(data);
                }
            }
            int code = conn.getResponseCode();
            // For codes of 400 and above the body comes from the error stream, which may be null,
            // in which case text stays empty.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = "";
            if (in != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bos.write(buf, 0, n);
                }
                in.close();
                text = new String(bos.toByteArray(), StandardCharsets.UTF_8);
            }
            // Any code outside 200 to 299 throws, carrying the code and the response text.
            if (code < 200 || code >= 300) {
                throw new DaoException(code, text);
            }
            // An empty body or a Void type returns null, except that a String type gets the text
            // itself.
            if (text.trim().isEmpty() || type.getRawClass() == Void.class) {
                return type.getRawClass() == String.class ? (X) text : null;
            }
            if (type.getRawClass() == String.class) {
                return (X) text;
            }
            // Jackson parse errors are IOExceptions and so become DaoException below.
            return MAPPER.readValue(text, type);
        } catch (IOException e) {
            throw new DaoException(e);
        } finally {
            if (conn != null) {
                // Runs on success and failure alike, releasing the connection.
                conn.disconnect();
            }
        }
    }
}
