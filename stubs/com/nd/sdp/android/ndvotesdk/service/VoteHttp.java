// Stand-in for the maker's vote SDK transport: JSON over HTTP (Jackson) to the vote server, whose
// address is the vote component's property vote_server; an error answer becomes a DaoException
// with the server's code and message.
package com.nd.sdp.android.ndvotesdk.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class VoteHttp {
    public static final String COMPONENT = "com.nd.social.component.ndvote";
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private VoteHttp() {
    }

    public static String server() {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(COMPONENT).getProperty("vote_server", "");
    }

    public static <T> T call(String method, String path, Object body, Class<T> type) throws DaoException {
        return call(method, path, body, MAPPER.getTypeFactory().constructType(type));
    }

    public static <T> T call(String method, String path, Object body, JavaType type) throws DaoException {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("X-Uid", String.valueOf(UCManager.getInstance().getCurrentUserId()));
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                byte[] data = body instanceof byte[] ? (byte[]) body : MAPPER.writeValueAsBytes(body);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(data);
                }
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream i = in) {
                    byte[] b = new byte[8192];
                    for (int n; (n = i.read(b)) > 0; ) {
                        buf.write(b, 0, n);
                    }
                }
            }
            String text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            if (code >= 300) {
                throw error(code, text);
            }
            return text.isEmpty() || type.getRawClass() == Void.class ? null : MAPPER.<T>readValue(text, type);
        } catch (IOException e) {
            throw error(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode(), e.toString());
        }
    }

    private static DaoException error(int status, String body) {
        DaoException e = new DaoException(status, body);
        try {
            JSONObject o = new JSONObject(body);
            ExtraErrorInfo info = new ExtraErrorInfo();
            info.setCode(o.optString("code"));
            info.setMessage(o.optString("message"));
            e.setExtraErrorInfo(info);
        } catch (JSONException ignored) {
            // not a JSON error body
        }
        return e;
    }
}
