// Stand-in for the maker's common library class com.erp.service.common.GxUpServiceTask: uploads a local file to the
// content service (settings key cs.host: POST <cs.host>/upload?path=/<owner>&name=&scope=, body the file) on a
// background thread and tells the listener, on the main thread, the progress, the service's answer and the
// file's download address.
package com.erp.service.common;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.Settings;

public class GxUpServiceTask {

    public interface MyIDataProcessListener {
        void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile);

        void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total);

        void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result);

        void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception ex);

        void onUpFilePathGetted(String fileServerPath, String localPath);
    }

    private final Context context;
    private final String owner;
    private final String localPath;
    private final String fileName;
    private final boolean isPublic;
    private final MyIDataProcessListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public GxUpServiceTask(Context context, String owner, String localPath, String fileName, boolean isPublic,
                           MyIDataProcessListener listener) {
        this.context = context;
        this.owner = owner;
        this.localPath = localPath;
        this.fileName = fileName;
        this.isPublic = isPublic;
        this.listener = listener;
    }

    private static String csHost() {
        String h = Settings.get("cs.host", Settings.server() + "/cs");
        return h.endsWith("/") ? h.substring(0, h.length() - 1) : h;
    }

    /** Starts the upload; envType is the environment (EnvConfig), whose content service the settings name. */
    public void startUpLoadFile(int envType) {
        final String remoteUrl = csHost() + "/upload?path=" + Uri.encode("/" + owner) + "&name=" + Uri.encode(fileName)
                + "&scope=" + (isPublic ? 1 : 0);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onNotifyBeginExecute(remoteUrl, localPath, false);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(remoteUrl);
            }
        }, "GxUpServiceTask").start();
    }

    private void upload(final String remoteUrl) {
        HttpURLConnection conn = null;
        try {
            File file = new File(localPath);
            final long total = file.length();
            conn = (HttpURLConnection) new URL(remoteUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(total);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] b = new byte[16 * 1024];
                for (int n; (n = in.read(b)) > 0; ) {
                    out.write(b, 0, n);
                    sent += n;
                    final long progress = sent;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onNotifyProgress(remoteUrl, localPath, false, progress, total);
                        }
                    });
                }
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) throw new java.io.IOException("upload failed: HTTP " + code);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            }
            final String result = buf.toString("UTF-8");
            final String downloadUrl = csHost() + "/download?dentryId=" + new JSONObject(result).getString("dentryId");
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) return;
                    listener.onNotifyPostExecute(remoteUrl, localPath, false, result);
                    listener.onUpFilePathGetted(downloadUrl, localPath);
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onNotifyPostFail(remoteUrl, localPath, false, e);
                }
            });
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
