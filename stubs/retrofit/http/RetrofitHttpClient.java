// Stand-in for the maker's retrofit wrapper: builds a Retrofit 2 client (OkHttp, Gson, RxJava 1 adapter) with
// fixed headers, optional .NET date parsing, request logging and @Cache caching.
package retrofit.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit.cache.CacheCallAdapterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHttpClient {
    private static final String TAG = "RetrofitHttpClient";
    private final Retrofit retrofit;

    private RetrofitHttpClient(Builder b) {
        OkHttpClient.Builder ok = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        final Map<String, String> headers = new LinkedHashMap<>(b.headers);
        ok.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder rb = chain.request().newBuilder();
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        rb.header(e.getKey(), e.getValue());
                    }
                }
                return chain.proceed(rb.build());
            }
        });
        for (Interceptor i : b.interceptors) {
            ok.addInterceptor(i);
        }
        if (b.log) {
            ok.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                    return response;
                }
            });
        }
        GsonBuilder gson = new GsonBuilder();
        if (b.dotNet) {
            gson.registerTypeAdapter(Date.class, new DotNetDateDeserializer());
        }
        RxJavaCallAdapterFactory rx = RxJavaCallAdapterFactory.create();
        retrofit = new Retrofit.Builder()
                .baseUrl(b.baseUrl)
                .client(ok.build())
                .addConverterFactory(GsonConverterFactory.create(gson.create()))
                .addCallAdapterFactory(b.cache ? new CacheCallAdapterFactory(rx) : rx)
                .build();
    }

    public Retrofit retrofit() {
        return retrofit;
    }

    /** Reads .NET JSON dates ("/Date(1480000000000+0800)/") as well as plain dates and epoch millis. */
    static class DotNetDateDeserializer implements JsonDeserializer<Date> {
        private static final Pattern DOT_NET = Pattern.compile("/?Date\\((-?\\d+)([+-]\\d{4})?\\)/?");
        private static final String[] FORMATS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            String s = json.getAsString();
            Matcher m = DOT_NET.matcher(s);
            if (m.find()) {
                return new Date(Long.parseLong(m.group(1)));
            }
            if (s.matches("-?\\d+")) {
                return new Date(Long.parseLong(s));
            }
            for (String f : FORMATS) {
                try {
                    return new SimpleDateFormat(f, Locale.US).parse(s);
                } catch (ParseException ignored) {
                    // try the next form
                }
            }
            throw new JsonParseException("Unparseable date: " + s);
        }
    }

    public static class Builder {
        private String baseUrl;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final List<Interceptor> interceptors = new ArrayList<>();
        private boolean dotNet;
        private boolean log;
        private boolean cache = true;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addHeader(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder addDotNetDeserializer(boolean dotNet) {
            this.dotNet = dotNet;
            return this;
        }

        public Builder addLog(boolean log) {
            this.log = log;
            return this;
        }

        public Builder addCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public RetrofitHttpClient build() {
            return new RetrofitHttpClient(this);
        }
    }
}
