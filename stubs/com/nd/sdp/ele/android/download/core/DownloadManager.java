// Stand-in for the maker's download SDK: keeps download tasks in its DBFlow database, fetches each
// task's files on a worker thread into the root download directory, and broadcasts progress and
// state changes (DownloadEventReceiver). The files come from the e-learning server stand-in: a URL's
// path and query are fetched there (under /elearning), whatever host (content server) the URL
// names, at a steady pace of 1 KB per 50 ms so that a download is seen in progress as on a phone.
package com.nd.sdp.ele.android.download.core;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.ele.android.download.core.data.DownloadDatabaseHolder;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTaskAccess;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.message.DownloadEventReceiver;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class DownloadManager {
    private static DownloadManager instance;
    private Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<Long, Future<?>> running = new ConcurrentHashMap<>();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context, ServiceType type) {
        if (instance == null) {
            FlowManager.init(new FlowConfig.Builder(context).build());
            FlowManager.initModule(DownloadDatabaseHolder.class);
            instance = new DownloadManager(context);
        } else {
            // the same app on a phone; a new one in each test of one process, with its own folders
            instance.context = context.getApplicationContext();
        }
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DownloadManager.init was not called");
        }
        return instance;
    }

    public String getRootDownloadDirectory() {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null)
                : context.getFilesDir(), "downloads");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public synchronized DownloadTask add(TaskCreator creator) {
        DownloadTask task = new DownloadTask();
        Long max = null;
        for (DownloadTask t : SQLite.select().from(DownloadTask.class).queryList()) {
            max = max == null || t.getTaskId() > max ? t.getTaskId() : max;
        }
        long id = max == null ? 1 : max + 1;
        task.setStatus(creator.startDirectly ? DownloadStatus.STATUS_QUEUED : DownloadStatus.STATUS_PAUSED);
        Model.fill(task, id, creator);
        task.save();
        if (creator.startDirectly) {
            start(id);
        }
        return task;
    }

    private DownloadTask find(long taskId) {
        return SQLite.select().from(DownloadTask.class).where(DownloadTask_Table.taskId.eq(taskId)).querySingle();
    }

    public synchronized void start(final long taskId) {
        DownloadTask task = find(taskId);
        if (task == null || task.getStatus() == DownloadStatus.STATUS_COMPLETED || running.containsKey(taskId)) {
            return;
        }
        update(task, DownloadStatus.STATUS_QUEUED, task.getProgress());
        running.put(taskId, executor.submit(new Runnable() {
            @Override
            public void run() {
                fetch(taskId);
            }
        }));
    }

    public synchronized void pause(long taskId) {
        Future<?> f = running.remove(taskId);
        if (f != null) {
            f.cancel(true);
        }
        DownloadTask task = find(taskId);
        if (task != null && task.getStatus() != DownloadStatus.STATUS_COMPLETED) {
            update(task, DownloadStatus.STATUS_PAUSED, task.getProgress());
        }
    }

    public synchronized void delete(long taskId, boolean deleteFile) {
        pause(taskId);
        DownloadTask task = find(taskId);
        if (task == null) {
            return;
        }
        if (deleteFile) {
            for (DownloadResource r : task.getResources()) {
                new File(r.getLocalPath()).delete();
            }
        }
        task.delete();
        broadcast(task, DownloadStatus.STATUS_DELETE, true);
    }

    /** Pauses every running task. */
    public synchronized void finish() {
        for (Long id : running.keySet().toArray(new Long[0])) {
            pause(id);
        }
    }

    private void fetch(long taskId) {
        DownloadTask task = find(taskId);
        if (task == null) {
            return;
        }
        try {
            update(task, DownloadStatus.STATUS_DOWNLOADING, 0);
            for (DownloadResource r : task.getResources()) {
                URL from = new URL(r.getUrl());
                HttpURLConnection c = (HttpURLConnection) new URL(standin.Settings.server() + "/elearning" + from.getFile().replaceFirst("^/elearning", "")).openConnection();
                if (c.getResponseCode() == 402) {
                    update(task, DownloadStatus.STATUS_PAYMENT_REQUIRED, 0);
                    return;
                }
                if (c.getResponseCode() >= 400) {
                    update(task, DownloadStatus.STATUS_LOST, 0);
                    return;
                }
                long total = c.getContentLengthLong();
                File file = new File(r.getLocalPath());
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[1024];
                    long done = 0;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        out.write(buf, 0, n);
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            return;
                        }
                        done += n;
                        if (total > 0) {
                            update(task, DownloadStatus.STATUS_DOWNLOADING, (int) (done * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    update(task, DownloadStatus.STATUS_FILE_ERROR, task.getProgress());
                    return;
                }
            }
            update(task, DownloadStatus.STATUS_COMPLETED, 100);
        } catch (IOException e) {
            update(task, DownloadStatus.STATUS_LOST, task.getProgress());
        } finally {
            running.remove(taskId);
        }
    }

    private void update(DownloadTask task, DownloadStatus status, int progress) {
        boolean changed = task.getStatus() != status;
        task.setStatus(status);
        task.setProgress(progress);
        task.save();
        broadcast(task, status, changed);
    }

    private void broadcast(DownloadTask task, DownloadStatus status, boolean changed) {
        Intent intent = new Intent(DownloadEventReceiver.ACTION);
        intent.putExtra("task_id", task.getTaskId());
        intent.putExtra("status", status.name());
        intent.putExtra("progress", task.getProgress());
        intent.putExtra("state_changed", changed);
        context.sendBroadcast(intent);
    }

    /** Fills a new task from its creator. */
    static final class Model {
        static void fill(DownloadTask task, long id, TaskCreator creator) {
            DownloadTaskAccess.fill(task, id, creator.title, creator.description, creator.extraData, creator.resources);
        }
    }
}
