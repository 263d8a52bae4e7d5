/*
 * Starts file downloads through DownloadManager and names each target file from an MD5 of the
 * file's escaped link. After a download finishes, it stores the file's model and labels through a
 * lazily opened DAO session. download puts a holder with the model and caller listener into
 * mDownloads, keyed by the escaped URL. One shared observer looks holders up by the identity the
 * manager reports, so that identity must equal the URL key. The observer is registered when the
 * map is empty before a download starts, and unregistered when completion, cancel or error leaves
 * the map empty.
 */
package com.nd.cloudoffice.enterprise.file.common;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.downloader.BaseDownloader;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.cloudoffice.enterprise.file.db.DaoMaster;
import com.nd.cloudoffice.enterprise.file.db.DaoSession;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.entity.LableModel;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public enum DownloadWrapper {
    INSTANCE;

    private static final String TAG = DownloadWrapper.class.getName();
    private DaoSession mDaoSession;
    /**
     * Maps each active escaped URL to its model and listener. Its size decides when the shared
     * observer is registered or unregistered.
     */
    private HashMap<String, ListenerHolder> mDownloads = new HashMap<>();
    private DownloadObserver.OnDownloadLisener mDownloadListener = new DownloadObserver.OnDownloadLisener() {
        public void onPause(String identity) {
        }

        public void onComplete(String identity) {
            System.out.println(String.format(Locale.getDefault(), "DownloadObserver onComplete %s", new Object[]{identity}));
            DownloadWrapper.ListenerHolder holder = DownloadWrapper.this.mDownloads.get(identity);
            // If the holder is null, the identity is unknown, so no listener is told.
            // finishDownload still runs for that identity.
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onComplete(holder.model);
            }

            // The entry is removed before the model is saved, so the observer may already be
            // unregistered while the database write is still pending.
            DownloadWrapper.this.finishDownload(identity);
            if (holder != null) {
                // The model is stored only when a holder was found, and the write uses the
                // application context, not the caller's context.
                DownloadWrapper.this.insertOrReplaceEnterPriseListModelAsync(AppFactory.instance().getApplicationContext(), holder.model);
            }
        }

        public void onProgress(String identity, long progress, long count) {
            // The progress and count values are cast to int only for this log line; the listener
            // still receives the full long values.
            System.out.println(String.format(Locale.getDefault(), "DownloadObserver onProgress %s  %d:%d", new Object[]{identity, Integer.valueOf((int) progress), Integer.valueOf((int) count)}));
            DownloadWrapper.ListenerHolder holder = DownloadWrapper.this.mDownloads.get(identity);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onProgress(holder.model, progress, count);
            }

        }

        public void onCancel(String identity) {
            System.out.println(String.format(Locale.getDefault(), "DownloadObserver onCancel %s", new Object[]{identity}));
            DownloadWrapper.ListenerHolder holder = DownloadWrapper.this.mDownloads.get(identity);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onCancel(holder.model);
            }

            DownloadWrapper.this.finishDownload(identity);
        }

        public void onError(String identity, int errorCode) {
            System.out.println(String.format(Locale.getDefault(), "DownloadObserver onError %s  %d", new Object[]{identity, errorCode}));
            DownloadWrapper.ListenerHolder holder = DownloadWrapper.this.mDownloads.get(identity);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onError(holder.model, errorCode);
            }

            DownloadWrapper.this.finishDownload(identity);
        }
    };

    private DownloadWrapper() {
    }

    public String generateFileName(EnterPriseListModel model) {
        // The name is the hash of the escaped link followed by getExt() exactly as returned. Two
        // models with the same link and extension therefore share one file.
        return String.format(Locale.CHINA, "%s%s", new Object[]{this.generateMd5FileName(this.getUrl(model)), model.getExt()});
    }

    public File getDownloadFile(Context ctx, EnterPriseListModel model) {
        return new File(this.getDownloadDir(ctx), this.generateFileName(model));
    }

    public String generateMd5FileName(String url) {
        // The URL is turned into bytes with the platform default charset before hashing.
        byte[] data = this.getMD5(url.getBytes());
        // The 16 digest bytes are read as a signed number, and its absolute value is written in
        // base 36. Leading zeros disappear, so names vary in length, up to 25 characters.
        return (new BigInteger(data)).abs().toString(36);
    }

    private byte[] getMD5(byte[] data) {
        byte[] hash = null;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            hash = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.i(TAG, e.getMessage());
        }

        return hash;
    }

    private File getDownloadDir(Context ctx) {
        // The directory is a fixed path under external storage, and ctx is not used. The folders
        // are created on first use.
        File rootDir = new File(Environment.getExternalStorageDirectory(), ".cloud_office/filelibrary");
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        return rootDir;
    }

    private void finishDownload(String identity) {
        // The entry must be removed first, because unregisterListener acts only when the map is
        // empty.
        this.mDownloads.remove(identity);
        this.unregisterListener();
    }

    private synchronized void registerListener(Context ctx) {
        // Registering only when no download is active keeps the one observer from being added more
        // than once.
        if (this.mDownloads.size() == 0) {
            DownloadManager.INSTANCE.registerDownloadListener(ctx, this.mDownloadListener);
        }

    }

    private synchronized void unregisterListener() {
        if (this.mDownloads.size() == 0) {
            DownloadManager.INSTANCE.unregisterDownloadListener(this.mDownloadListener);
        }

    }

    private String getUrl(EnterPriseListModel model) {
        // Only spaces are escaped, as %20. This escaped form is the download URL, the map key and
        // the hash input, so all three agree.
        return model.getLinkPath().replace(" ", "%20");
    }

    public void downloadAll(Context ctx, List<EnterPriseListModel> models, DownloadWrapper.DownloadListener l) {
        Iterator<EnterPriseListModel> iterator = models.iterator();

        while (iterator.hasNext()) {
            EnterPriseListModel model = iterator.next();
            // Each model starts its own download, and all of them share the same listener.
            this.download(ctx, model, l);
        }

    }

    public void download(Context ctx, EnterPriseListModel model, DownloadWrapper.DownloadListener l) {
        String url = this.getUrl(model);
        // No notification bar is shown, and an existing file of the same name is overwritten.
        DownloadOptions options = (new DownloadOptionsBuilder()).fileName(this.generateFileName(model)).parentDirPath(this.getDownloadDir(ctx).getAbsolutePath()).downloader(BaseDownloader.class).needNotificationBar(false).forceOverride(true).build();
        // Registration must come before the put. Once the entry is added, the size check would see
        // a non-empty map and skip registering the observer.
        this.registerListener(ctx);
        // Starting the same URL again replaces the earlier holder, so only the latest listener is
        // told.
        this.mDownloads.put(url, DownloadWrapper.ListenerHolder.create(model, l));
        DownloadManager.INSTANCE.start(ctx, url, options);
    }

    public void cancel(Context ctx, EnterPriseListModel model) {
        // Cancel is keyed by the escaped URL. Cleanup of mDownloads happens later, in the
        // observer's onCancel.
        DownloadManager.INSTANCE.cancel(ctx, this.getUrl(model));
    }

    private synchronized DaoSession getDaoSession(Context ctx) {
        // The first caller opens "fileLibrary.db" with the application context, and later calls
        // reuse the same session.
        if (this.mDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(ctx.getApplicationContext(), "fileLibrary.db", null);
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
            this.mDaoSession = daoMaster.newSession();
        }

        return this.mDaoSession;
    }

    public void insertOrReplaceEnterPriseListModelAsync(final Context ctx, final EnterPriseListModel model) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            // The subscriber is never signalled. The write runs on an io thread, and nothing is
            // delivered back to the main thread.
            public void call(Subscriber<? super Void> subscriber) {
                DownloadWrapper.this.insertOrReplaceEnterPriseListModel(ctx, model);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void insertOrReplaceEnterPriseListModel(Context ctx, EnterPriseListModel model) {
        // The model row is written first. Its labels are then written together in one transaction.
        this.getDaoSession(ctx).getEnterPriseListModelDao().insertOrReplace(model);
        this.getDaoSession(ctx).getLableModelDao().insertOrReplaceInTx(model.getLabels());
    }

    public void deleteAllEnterPriseListModelAsync(final Context ctx, final List<EnterPriseListModel> models) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            public void call(Subscriber<? super Void> subscriber) {
                DownloadWrapper.this.deleteAllEnterPriseListModel(ctx, models);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public void deleteEnterPriseListModelAsync(final Context ctx, final EnterPriseListModel model) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            public void call(Subscriber<? super Void> subscriber) {
                DownloadWrapper.this.deleteEnterPriseListModel(ctx, model);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public void deleteAllEnterPriseListModel(Context ctx, List<EnterPriseListModel> models) {
        // All labels are gathered first, so the models and then their labels are each deleted in a
        // single transaction.
        ArrayList<LableModel> deleteLabels = new ArrayList<>();
        Iterator<EnterPriseListModel> iterator = models.iterator();

        while (iterator.hasNext()) {
            EnterPriseListModel model = iterator.next();
            deleteLabels.addAll(model.getLabels());
        }

        this.getDaoSession(ctx).getEnterPriseListModelDao().deleteInTx(models);
        this.getDaoSession(ctx).getLableModelDao().deleteInTx(deleteLabels);
    }

    public void deleteEnterPriseListModel(Context ctx, EnterPriseListModel model) {
        this.getDaoSession(ctx).getEnterPriseListModelDao().delete(model);
        this.getDaoSession(ctx).getLableModelDao().deleteInTx(model.getLabels());
    }

    public void updateEnterPriseListModelAsync(final Context ctx, final EnterPriseListModel model) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            public void call(Subscriber<? super Void> subscriber) {
                DownloadWrapper.this.updateEnterPriseListModel(ctx, model);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public void updateEnterPriseListModel(Context ctx, EnterPriseListModel model) {
        // Deleting before reinserting removes labels that are no longer in the model's list, which
        // a plain insertOrReplace would leave behind.
        this.deleteEnterPriseListModel(ctx, model);
        this.insertOrReplaceEnterPriseListModel(ctx, model);
    }

    public List<EnterPriseListModel> getEnterPriseListModels(Context ctx) {
        // Returns every stored model, with no filter and no set order.
        return this.getDaoSession(ctx).getEnterPriseListModelDao().queryBuilder().build().list();
    }

    public interface DownloadListener {
        void onComplete(EnterPriseListModel model);

        void onCancel(EnterPriseListModel model);

        void onError(EnterPriseListModel model, int errorCode);

        void onProgress(EnterPriseListModel model, long progress, long count);
    }

    /**
     * Pairs a download's model with the caller's listener, and the listener may be null.
     */
    private static class ListenerHolder {
        private DownloadWrapper.DownloadListener downloadListener;
        private EnterPriseListModel model;

        private ListenerHolder() {
        }

        public static DownloadWrapper.ListenerHolder create(@NonNull EnterPriseListModel model, @Nullable DownloadWrapper.DownloadListener l) {
            DownloadWrapper.ListenerHolder ret = new DownloadWrapper.ListenerHolder();
            ret.model = model;
            ret.downloadListener = l;
            return ret;
        }
    }
}
