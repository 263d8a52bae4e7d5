package com.nd.erp.todo.service.api;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.erp.todo.common.CloudBizJSONRequest;
import com.nd.erp.todo.common.HttpParams;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.entity.EnNeedXm;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.entity.PostTaskResult;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 公有云平台工作台接口实现
 */
public class CloudTodoApi extends DefaultTodoApi {

    @Override
    public PostTaskResult addToDoTask(String userId, String HPA, String HSBT1, List<String> HOuPerson, List<String> ccto, String sSource, String endDate, List<EnUploadResult> enUploadResultList, String xmCode, String moduleCode, String fettle, boolean openXm) {
        String url = SysContext.getServerUrl("addToDoTaskWithNotice");
        HttpParams params = new HttpParams();
        params.add("userID", userId);
        // Only the first entry of HOuPerson is sent, so an empty list fails at get(0); ccto, HPA,
        // xmCode, moduleCode, fettle and openXm are not sent.
        params.add("OuPerson", HOuPerson.get(0));
        params.add("sSource", sSource);
        params.add("content", HSBT1);
        params.add("endDate", endDate);
        params.add("notice", "");

        // Stays null if the request throws, so callers get null on any failure; otherwise the
        // returned string becomes the result code.
        PostTaskResult postTaskResult = null;
        try {
            String acId = CloudBizJSONRequest.sendForEntity(url, params, enUploadResultList, String.class);
            postTaskResult = new PostTaskResult();
            postTaskResult.setCode(acId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return postTaskResult;
    }

    @Override
    public EnUploadResult fileUpload(AttachmentManager.Attachment attachment, AttachmentManager.AttachmentUploadListener listener) {
        EnUploadResult rstUploadFile = new EnUploadResult();
        UploadDataProcessListener uploadListener = new UploadDataProcessListener(
                rstUploadFile, attachment, listener
        );
        try {
            CloudBizJSONRequest.csUpload(attachment.getLocalFile(), uploadListener);
        } catch (Exception e) {
            e.printStackTrace();
            // If starting the upload throws, null is returned at once without waiting for any
            // callback.
            return null;
        }

        // 等待上传监听器回调通知
        try {
            // Waits in a loop on mDone, read under the same lock the listener writes it under.
            // This handles spurious wakeups and also a callback that finishes before the wait
            // begins.
            synchronized (rstUploadFile) {
                while (!uploadListener.mDone) {
                    rstUploadFile.wait();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // A result whose success flag was never set, from a failed upload, a parse error or an
        // interrupted wait, is turned into null.
        if (!rstUploadFile.isIsSuccess()) {
            rstUploadFile = null;
        }

        return rstUploadFile;
    }

    @Override
    public EnNeedXm beNeedXM() {
        // Fixed answer of code 1 and data 0, built locally with no server request.
        EnNeedXm enNeedXm = new EnNeedXm();
        enNeedXm.setCode(1);
        enNeedXm.setData(0);
        return enNeedXm;
    }

    /**
     * Receives upload callbacks, forwards progress to the attachment listener, fills the shared
     * result and releases the thread waiting in fileUpload.
     */
    private static class UploadDataProcessListener implements IDataProcessListener {

        private final EnUploadResult mUploadResult;
        private final AttachmentManager.Attachment mAttachment;
        private final AttachmentManager.AttachmentUploadListener mUploadProgressListener;
        // Guarded by mUploadResult; set once the upload has finished or failed.
        private boolean mDone;

        UploadDataProcessListener(EnUploadResult uploadResult, AttachmentManager.Attachment attachment, AttachmentManager.AttachmentUploadListener uploadProgressListener) {
            this.mUploadResult = uploadResult;
            this.mAttachment = attachment;
            this.mUploadProgressListener = uploadProgressListener;
        }

        @Override
        public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {

        }

        @Override
        public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {
            // Percentage from bytes: progress 512 of total 2048 gives 512*100/2048 = 25.
            // Multiplying before dividing keeps integer precision.
            mAttachment.setProgress((int) (progress * 100 / total));
            mUploadProgressListener.onUploadProgressUpdate(mAttachment, progress, mAttachment.getLocalFile());
        }

        @Override
        public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
            EnUploadResult rstUploadFile = this.mUploadResult;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            try {

                // The callback result text is parsed as a Dentry, ignoring unknown fields. Its
                // path becomes the download URL through CsManager.
                Dentry dentry = objectMapper.readValue(result.toString(), Dentry.class);
                rstUploadFile.setIsSuccess(true);
                rstUploadFile.setOldFilePath(localFilePath);
                rstUploadFile.setNewFilePath(CsManager.getDownCsUrlByRangePath(dentry.getPath()));
                rstUploadFile.setUploadSize(mAttachment.getLocalFile().length());
                // One decimal of kilobytes, for example 1536 bytes gives "1.5KB".
                rstUploadFile.setUploadSizeStr(String.format(Locale.getDefault(), "%.1fKB", mAttachment.getLocalFile().length() / 1024.0f));
                rstUploadFile.setUploadDate(new Date());
                mAttachment.setUploadResult(rstUploadFile);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally so the waiting uploader is released even when parsing fails.
                // Success is only set after a parse succeeds.
                synchronized (this.mUploadResult) {
                    mDone = true;
                    rstUploadFile.notifyAll();
                }
            }
        }

        @Override
        public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
            e.printStackTrace();
            // Progress -1 marks the failure to the attachment and its listener before the waiter
            // is released with no success flag set.
            mAttachment.setProgress(-1);
            mUploadProgressListener.onUploadProgressUpdate(mAttachment, -1L, mAttachment.getLocalFile());
            synchronized (this.mUploadResult) {
                mDone = true;
                mUploadResult.notifyAll();
            }
        }
    }
}
