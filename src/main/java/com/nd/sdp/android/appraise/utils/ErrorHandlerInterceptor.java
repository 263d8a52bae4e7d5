/*
 * OkHttp interceptor that passes successful responses through and turns any non-2xx response into
 * an IOException carrying the server's message.
 */
package com.nd.sdp.android.appraise.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 服务端返回错误时抛出带服务端错误信息的异常
 */
public class ErrorHandlerInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            // Reads the whole error body; string() consumes it, so this response cannot be read
            // again.
            String body = response.body() == null ? "" : response.body().string();
            String message = body;
            try {
                // Uses the JSON message field when present; otherwise the raw body stays as the
                // message.
                message = new JSONObject(body).optString("message", body);
            } catch (JSONException ignored) {
                // not a json error body
            }
            // An empty message becomes HTTP followed by the status code, for example HTTP 500.
            throw new IOException(message.isEmpty() ? "HTTP " + response.code() : message);
        }
        return response;
    }
}
