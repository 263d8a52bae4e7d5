// Stand-in for the maker's org SDK upload: sends a local file to the content service of the
// server stand-in (POST <cs.host>/upload?path=/cloudoffice/<personId>&name=, the file's bytes as
// the body) and reports begin, progress and the service's answer (the stored entry as JSON text)
// or the failure to the listener.
package com.nd.cloud.org.business;

import android.content.Context;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.Settings;

public class UploadBiz {
    public static void upload(Context context, ProtocolConstant.ENV_TYPE env, String personId, String localPath,
                              String name, IDataProcessListener listener) throws IOException, DaoException {
        String url = Settings.get("cs.host", Settings.server() + "/cs") + "/upload?path="
                + URLEncoder.encode("/cloudoffice/" + personId, "UTF-8") + "&name=" + URLEncoder.encode(name, "UTF-8");
        File file = new File(localPath);
        if (listener != null) {
            listener.onNotifyBeginExecute(url, localPath, false);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            long total = file.length();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/octet-stream");
            c.setFixedLengthStreamingMode(total);
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    sent += n;
                    if (listener != null) {
                        listener.onNotifyProgress(url, localPath, false, sent, total);
                    }
                }
            }
            int code = c.getResponseCode();
            InputStream body = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (body != null) {
                try (InputStream in = body) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        answer.write(buf, 0, n);
                    }
                }
            }
            String text = new String(answer.toByteArray(), StandardCharsets.UTF_8);
            if (code >= 400) {
                throw new IOException("HTTP " + code + ": " + text);
            }
            if (listener != null) {
                listener.onNotifyPostExecute(url, localPath, false, text);
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onNotifyPostFail(url, localPath, false, e);
            }
            throw e;
        } finally {
            c.disconnect();
        }
    }
}
