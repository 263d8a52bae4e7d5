/*
 * Starts, pauses and cancels attachment downloads through the shared DownloadManager and passes
 * its per-URL events on to a caller-supplied DownloadListener. download derives the URL from the
 * attachment's upload result, registers one observer when the first download is tracked, and
 * records the attachment and listener under that URL. Each observer callback looks up its holder
 * by URL; completion, cancel and error also drop the holder and remove the observer once no
 * downloads remain. Files are saved in a fixed folder on external storage, named by a hash of the
 * URL plus the attachment's file extension.
 */
package com.nd.erp.todo.view;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.downloader.BaseDownloader;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;

public enum DownloadWrapper {

	INSTANCE;

	/**
	 * Path relative to the external storage root.
	 */
	private static final String DIR = ".cloud_office/todo";

	/**
	 * Maps each tracked download URL to its attachment and listener. Its size decides when the
	 * observer is registered and removed.
	 */
	private HashMap<String, ListenerHolder> mDownloads = new HashMap<>();

	private DownloadObserver.OnDownloadLisener mDownloadListener = new DownloadObserver.OnDownloadLisener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onPause(String url) {

		}

		@Override
		public void onComplete(String url) {
			System.out.println(String.format(Locale.getDefault(), "DownloadObserver onComplete %s", url));

			// Events for a URL with no holder are only logged, but finishDownload still runs.
			ListenerHolder holder = mDownloads.get(url);
			if (holder != null && holder.downloadListener != null) {
				holder.downloadListener.onComplete(holder.model);
			}

			// The entry must be removed before the size check in unregisterListener, so the
			// observer goes away when this was the last download.
			finishDownload(url);
		}

		@Override
		public void onProgress(String url, long current, long total) {
			System.out.println(String.format(Locale.getDefault(), "DownloadObserver onProgress %s  %d:%d",
					url, (int)current, (int)total));

			ListenerHolder holder = mDownloads.get(url);
			if (holder != null && holder.downloadListener != null) {
				holder.downloadListener.onProgress(holder.model, current, total);
			}
		}

		@Override
		public void onCancel(String url) {
			System.out.println(String.format(Locale.getDefault(), "DownloadObserver onCancel %s", url));

			ListenerHolder holder = mDownloads.get(url);
			if (holder != null && holder.downloadListener != null) {
				holder.downloadListener.onCancel(holder.model);
			}

			finishDownload(url);
		}

		@Override
		public void onError(String url, int errorCode) {
			System.out.println(String.format(Locale.getDefault(), "DownloadObserver onError %s  %d",
					url, errorCode));

			ListenerHolder holder = mDownloads.get(url);
			if (holder != null && holder.downloadListener != null) {
				holder.downloadListener.onError(holder.model, errorCode);
			}

			finishDownload(url);
		}
	};

	DownloadWrapper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Keeps the attachment that an event belongs to, so listeners receive the model and not the
	 * raw URL.
	 */
	private static class ListenerHolder {
		private AttachmentManager.Attachment model;
		private DownloadListener downloadListener;

		private ListenerHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public static ListenerHolder create(@NonNull AttachmentManager.Attachment model, @Nullable DownloadListener listener) {
			ListenerHolder ret = new ListenerHolder();
			ret.model = model;
			ret.downloadListener = listener;
			return ret;
		}
	}

	/**
	 * Builds the same path that download writes to, so a caller can find the finished file.
	 */
	public File getDownloadFile(Context ctx, AttachmentManager.Attachment model) {
		return new File(getDownloadDir(ctx), generateFileName(model));
	}

	private String generateFileName(AttachmentManager.Attachment model) {
		return String.format(Locale.CHINA, "%s.%s", generateMd5FileName(getUrl(model))
				, TodoUtil.getFileExt(model));
	}
	/**
	 * BigInteger reads the 16 digest bytes as a signed number; abs() drops the sign and base 36
	 * turns it into a short lowercase letters-and-digits name. The same URI string gives the same
	 * name each time.
	 */
	public String generateMd5FileName(String uri) {
		byte[] md5 = getMD5(uri.getBytes());
		return new BigInteger(md5).abs().toString(36);
	}

	/**
	 * Returns null when the MD5 algorithm is unavailable.
	 */
	private byte[] getMD5(byte[] data) {
		byte[] hash = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(data);
			hash = messageDigest.digest();
		} catch (NoSuchAlgorithmException nsae) {
			nsae.printStackTrace();
		}
		return hash;
	}

	/**
	 * The folder lies under the external storage root and is created when absent; the Context
	 * argument is not used.
	 */
	private File getDownloadDir(Context ctx) {
		File dir  = new File(Environment.getExternalStorageDirectory(), DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	private void finishDownload(String url) {
		mDownloads.remove(url);
		unregisterListener();
	}
	/**
	 * Registers only while the map is empty, so download must call this before adding its entry;
	 * with the entry already in, the size would be one and no observer would be registered.
	 */
	private synchronized void registerListener(Context ctx) {
		if (mDownloads.size() == 0) {
			DownloadManager.INSTANCE.registerDownloadListener(ctx, mDownloadListener);
		}
	}
	private synchronized void unregisterListener() {
		if (mDownloads.size() == 0) {
			DownloadManager.INSTANCE.unregisterDownloadListener(mDownloadListener);
		}
	}

	/**
	 * Spaces in the stored file path become %20. This string is the download URL, the map key and
	 * the input to the file name hash.
	 */
	private String getUrl(AttachmentManager.Attachment model) {
		return model.getUploadResult().getNewFilePath().replace(" ", "%20");
	}
	public void download(Context ctx, AttachmentManager.Attachment model, DownloadListener listener) {
		String url = getUrl(model);
		// The name and folder match getDownloadFile, and forceOverride lets an existing file with
		// that name be replaced.
		DownloadOptions options = new DownloadOptionsBuilder()
				.fileName(generateFileName(model))
				.parentDirPath(getDownloadDir(ctx).getAbsolutePath())
				.downloader(BaseDownloader.class)
				.needNotificationBar(false)
				.forceOverride(true)
				.build();

		registerListener(ctx);
		mDownloads.put(url, ListenerHolder.create(model, listener));
		DownloadManager.INSTANCE.start(ctx, url, options);
	}

	/**
	 * Pausing keeps the map entry, so the observer stays registered and later events for this URL
	 * still reach the listener. The listener argument is not used.
	 */
	public void pause(Context ctx, AttachmentManager.Attachment model, DownloadListener listener) {
		String url = getUrl(model);
		DownloadManager.INSTANCE.pause(ctx, url);
	}

	/**
	 * The entry is removed only when the observer's onCancel arrives.
	 */
	public void cancel(Context ctx, AttachmentManager.Attachment model) {
		String url = getUrl(model);
		DownloadManager.INSTANCE.cancel(ctx, url);
	}

	/**
	 * Receives the events of one download together with the attachment it was started for.
	 */
	public interface DownloadListener {
		void onComplete(AttachmentManager.Attachment model);
		void onProgress(AttachmentManager.Attachment model, long current, long total);
		void onCancel(AttachmentManager.Attachment model);
		void onError(AttachmentManager.Attachment model, int errorCode);
	}
}
