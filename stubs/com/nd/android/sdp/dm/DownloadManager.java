// Stand-in for the maker's download manager: downloads a url over HTTP on a background thread into
// the options' file, telling the registered listeners its progress and end on the main thread (the
// listeners update views).
package com.nd.android.sdp.dm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public enum DownloadManager {
    INSTANCE;

    public static final int ERROR_HTTP = 1;
    public static final int ERROR_IO = 2;

    private final Set<DownloadObserver.OnDownloadLisener> listeners = new CopyOnWriteArraySet<>();
    private final Map<String, Boolean> stopped = new ConcurrentHashMap<>();

    private interface Call {
        void to(DownloadObserver.OnDownloadLisener l);
    }

    /** Tells every registered listener, on the main thread. */
    private void tell(final Call call) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (DownloadObserver.OnDownloadLisener l : listeners) {
                    call.to(l);
                }
            }
        });
    }

    public void registerDownloadListener(Context context, DownloadObserver.OnDownloadLisener listener) {
        listeners.add(listener);
    }

    public void unregisterDownloadListener(DownloadObserver.OnDownloadLisener listener) {
        listeners.remove(listener);
    }

    public void start(Context context, final String url, final DownloadOptions options) {
        stopped.remove(url);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, options);
            }
        }, "download");
        t.setDaemon(true);
        t.start();
    }

    public void pause(Context context, String url) {
        stopped.put(url, Boolean.FALSE);
    }

    public void cancel(Context context, String url) {
        stopped.put(url, Boolean.TRUE);
    }

    private void download(String url, DownloadOptions options) {
        File file = new File(options.getParentDirPath(), options.getFileName());
        File part = new File(file.getPath() + ".part");
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (c.getResponseCode() / 100 != 2) {
                tell(l -> l.onError(url, ERROR_HTTP));
                return;
            }
            long total = c.getContentLengthLong();
            long done = 0;
            file.getParentFile().mkdirs();
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    Boolean stop = stopped.get(url);
                    if (stop != null) {
                        tell(l -> {
                            if (stop) {
                                l.onCancel(url);
                            } else {
                                l.onPause(url);
                            }
                        });
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    final long current = done, length = total < 0 ? done : total;
                    tell(l -> l.onProgress(url, current, length));
                }
            }
            if (file.exists() && options.isForceOverride()) {
                file.delete();
            }
            if (!part.renameTo(file)) {
                throw new java.io.IOException("cannot write " + file);
            }
            tell(l -> l.onComplete(url));
        } catch (Exception e) {
            part.delete();
            tell(l -> l.onError(url, ERROR_IO));
        }
    }
}
