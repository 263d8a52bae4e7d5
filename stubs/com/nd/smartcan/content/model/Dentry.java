// Stand-in for the maker's content service client: a file entry of the content service; upload sends a local
// file to the service (the server stand-in's /cs handler) in the background and reports through the listener,
// whose result is the service's answer: the stored entry as JSON.
package com.nd.smartcan.content.model;

import android.content.Context;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Dentry {
    private String dentryId;
    private String path;
    private String name;
    private int scope;

    public Dentry() {
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    /** Starts the upload and returns its task id. */
    public String upload(final String filePath, final ExtendUploadData data, Context context, UUID sessionId,
                         final IDataProcessListener listener, boolean isSync) throws DaoException {
        final File file = new File(filePath);
        if (!file.isFile()) {
            throw new DaoException("File not found: " + filePath);
        }
        final String url;
        try {
            url = CsManager.host() + "/upload?path=" + URLEncoder.encode(path == null ? "" : path, "UTF-8")
                    + "&name=" + URLEncoder.encode(name == null ? file.getName() : name, "UTF-8")
                    + "&scope=" + scope
                    + "&expireDays=" + (data == null ? 0 : data.getExpireDays())
                    + (sessionId == null ? "" : "&session=" + sessionId);
        } catch (UnsupportedEncodingException e) {
            throw new DaoException(e);
        }
        String taskId = UUID.randomUUID().toString();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNotifyBeginExecute(url, filePath, false);
                }
                try {
                    String answer = send(url, file, filePath, listener);
                    if (listener != null) {
                        listener.onNotifyPostExecute(url, filePath, false, answer);
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onNotifyPostFail(url, filePath, false, e);
                    }
                }
            }
        }, "cs-upload");
        t.start();
        return taskId;
    }

    private static String send(String url, File file, String filePath, IDataProcessListener listener)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(file.length());
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            long total = file.length();
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    sent += n;
                    if (listener != null) {
                        listener.onNotifyProgress(url, filePath, false, sent, total);
                    }
                }
            }
            int status = conn.getResponseCode();
            if (status >= 400) {
                throw new IOException("Upload failed: HTTP " + status);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    public static class DentryBuilder {
        private final Dentry dentry = new Dentry();

        public DentryBuilder setScope(int scope) {
            dentry.setScope(scope);
            return this;
        }

        public DentryBuilder setPath(String path) {
            dentry.setPath(path);
            return this;
        }

        public DentryBuilder setName(String name) {
            dentry.setName(name);
            return this;
        }

        public Dentry build() {
            return dentry;
        }
    }
}
