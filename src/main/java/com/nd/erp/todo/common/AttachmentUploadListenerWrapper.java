/*
 * Turns raw upload progress into attachment progress. onRequestProgress forwards the bytes written
 * for the wrapped attachment. onUploadProgressUpdate turns that count into a percentage, stores it
 * on the attachment, and then posts the inner listener's callback to the main thread. The inner
 * listener is held only weakly, so once it is collected, updates are still stored but no longer
 * delivered.
 */
package com.nd.erp.todo.common;

import android.os.Handler;
import android.os.Looper;

import com.nd.erp.todo.upload.ProgressRequestListener;
import com.nd.erp.todo.view.AttachmentManager.Attachment;
import com.nd.erp.todo.view.AttachmentManager.AttachmentUploadListener;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 附件上传监听包装类
 */
public class AttachmentUploadListenerWrapper implements ProgressRequestListener,
        AttachmentUploadListener {
    /**
     * This handler is bound to the main looper, so inner callbacks run on the UI thread whatever
     * thread writes the upload body.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private WeakReference<AttachmentUploadListener> mInner;
    private Attachment mAttachment;

    public AttachmentUploadListenerWrapper(Attachment attachment, AttachmentUploadListener inner) {
        mInner = new WeakReference<AttachmentUploadListener>(inner);
        mAttachment = attachment;
    }

    /**
     * contentLength and done are ignored. Progress is measured against the attachment's local file
     * instead.
     */
    @Override
    public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
        //已上传文件的大小 为 总文件大小的百分比
        onUploadProgressUpdate(mAttachment, bytesWritten, mAttachment.getLocalFile());
    }

    @Override
    public void onUploadProgressUpdate(final Attachment attachment, final long count, final File file) {
        // The value is computed in long before the cast. For example, 512 of 2048 bytes gives 25.
        int progress = (int) ((100 * count) / file.length());
        attachment.setProgress(progress);
        final AttachmentUploadListener inner = mInner.get();
        if (null != inner) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    inner.onUploadProgressUpdate(attachment, count, file);
                }
            });
        }
    }
}
