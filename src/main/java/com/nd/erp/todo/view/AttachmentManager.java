/*
 * Caches lists of attachments per key in a single enum instance and converts between Attachment
 * wrappers and EnUploadResult records. getAttachment creates and stores an empty list for an
 * unknown key, so the list it returns is the cached entry itself and changes made by callers are
 * kept. wrapUploadResult refills that same list from upload results, and convertUploadResult maps
 * a list back to its upload results. removeAttachment drops a key, after which the next lookup
 * starts from an empty list again.
 */
package com.nd.erp.todo.view;

import android.support.annotation.NonNull;

import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public enum AttachmentManager {

	INSTANCE;

	private HashMap<String, List<Attachment>> mAttachmentMap = new HashMap<>();

	AttachmentManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取附件列表
	 * @param key 附件唯一标识
	 */
	@NonNull
	public List<Attachment> getAttachment(String key) {
		// A missing key gets an empty list that is stored before it is returned, so later calls
		// with the same key hand back the same list.
		List<Attachment> Attachments = mAttachmentMap.get(key);
		if (Attachments == null) {
			Attachments = new ArrayList<>();
			putAttachment(key, Attachments);
		}
		return Attachments;
	}

	private void putAttachment(String key, List<Attachment> attachments) {
		mAttachmentMap.put(key, attachments);
	}

	/**
	 * 不存在时，封装已上传列表到缓存
	 *
	 * @return true：成功
	 */
	public boolean wrapUploadResultIfNotExist(String key, List<EnUploadResult> uploadResults) {
		// Only an absent key is filled. An existing entry, even an empty list created earlier by
		// getAttachment, is left untouched and false is returned.
		if (!mAttachmentMap.containsKey(key)) {
			wrapUploadResult(key, uploadResults);
			return true;
		}
		return false;
	}

	public void removeAttachment(String key) {
		mAttachmentMap.remove(key);
	}

	/**
	 * 封装已上传列表到ts列表
	 * @param key 附件唯一标识
	 * @param uploadResults 已上传附件列表
	 */
	public List<Attachment> wrapUploadResult(String key, List<EnUploadResult> uploadResults) {
		List<Attachment> attachments = getAttachment(key);
		// Clearing the cached list instead of replacing it keeps references that callers already
		// hold pointing at the refilled data. A null uploadResults leaves the entry empty.
		attachments.clear();
		if (uploadResults != null) {
			for (EnUploadResult uploadResult : uploadResults) {
				attachments.add(new Attachment().setUploadResult(uploadResult));
			}
		}
		return attachments;
	}

	/**
	 * 把ts列表转成已上传文件列表
	 * @param key 附件唯一标识
	 */
	public List<EnUploadResult> convertUploadResult(String key) {
		List<Attachment> Attachments = getAttachment(key);
		return convertUploadResult(Attachments);
	}

	/**
	 * 把ts列表转成已上传文件列表
	 */
	public List<EnUploadResult> convertUploadResult(List<Attachment> attachments) {
		// Always returns a new list, empty for null input. An attachment whose upload result was
		// never set adds a null element.
		List<EnUploadResult> uploadResults = new ArrayList<>();
		if (attachments != null) {
			for (Attachment attachment : attachments) {
				uploadResults.add(attachment.getUploadResult());
			}
		}
		return uploadResults;
	}


	/**
	 * Pairs a local file with its upload result and a progress value. The file and result setters
	 * return this so they can be chained, as wrapUploadResult does.
	 */
	public static class Attachment {
		private File localFile;
		private EnUploadResult uploadResult;
		private int					progress;

		public Attachment() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public File getLocalFile() {
			return localFile;
		}

		public Attachment setLocalFile(File localFile) {
			this.localFile = localFile;
			return this;
		}

		public EnUploadResult getUploadResult() {
			return uploadResult;
		}

		public Attachment setUploadResult(EnUploadResult uploadResult) {
			this.uploadResult = uploadResult;
			return this;
		}

		public int getProgress() {
			return progress;
		}

		public void setProgress(int progress) {
			this.progress = progress;
		}
	}

	public interface  AttachmentUploadListener {
		void onUploadProgressUpdate(Attachment attachment, long progress, File file);
	}
}
