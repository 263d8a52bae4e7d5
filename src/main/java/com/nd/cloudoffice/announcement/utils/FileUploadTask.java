/*
 * Uploads one picked image and, once its remote URL arrives, records it for the add-announcement
 * screen. The upload runs through GxUpServiceTask for the current user and environment, and most
 * of its callbacks only log. onUpFilePathGetted posts the result to the Handler's thread. There,
 * the image at position is marked as uploaded in adapter.progressList and the adapter is
 * refreshed. If filePath is still in adapter.mData, filePath is mapped to fileName and fileUrl in
 * AnnounceAddActivity.imageUrls, and AnnounceAddActivity.pathCount is decremented.
 */
package com.nd.cloudoffice.announcement.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.common.EnvConfig;
import com.erp.service.common.GxUpServiceTask;
import com.nd.cloudoffice.announcement.activity.AnnounceAddActivity;
import com.nd.cloudoffice.announcement.adapter.AnnounceImageAdapter;

/**
 * 功能: 批量附件异步上传
 */

public class FileUploadTask {

    private Context mContext;
    private String filePath, fileName;

    private AnnounceImageAdapter adapter;
    private int position;

    /**
     * Created with the task, so it binds to the constructing thread's Looper, where the adapter
     * changes posted below will run.
     */
    private Handler handler = new Handler();

    public FileUploadTask(Context mContext, String filePath, String fileName
            , AnnounceImageAdapter adapter, int position) {
        this.mContext = mContext;
        this.filePath = filePath;
        this.fileName = fileName;
        this.adapter = adapter;
        this.position = position;
    }

    public void execute() {

        GxUpServiceTask gxUpServiceTask = new GxUpServiceTask(mContext,
                CloudPersonInfoBz.getUcUid(), filePath, fileName, true,
                new GxUpServiceTask.MyIDataProcessListener() {
                    @Override
                    public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
                        Log.d("UploadTrace", remoteUrl);
                    }

                    @Override
                    public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {
                    }

                    @Override
                    public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
                        Log.d("DentryId", result.toString());
                    }

                    @Override
                    public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception ex) {
                        Log.d("UploadTrace", String.valueOf(ex.getMessage()));
                    }

                    @Override
                    public void onUpFilePathGetted(final String fileUrl, String localPath) {
                        try {
                            Log.d("UploadTrace", fileUrl);

                            // mContext must be the AnnounceAddActivity itself; any other Context
                            // fails the cast, and the catch only prints the error. A finishing
                            // activity gets no update.
                            AnnounceAddActivity activity = (AnnounceAddActivity) mContext;
                            if (activity != null && !activity.isFinishing()) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // position is fixed when the task is made, so it must
                                        // still index the same image when this post runs.
                                        adapter.progressList.set(position, true);
                                        adapter.notifyDataSetChanged();

                                        // An image removed in the meantime keeps its progress flag
                                        // set but is neither recorded nor counted.
                                        if (adapter.mData.contains(filePath)) {// 图片未被删除
                                            AnnounceAddActivity.imageUrls.put(filePath, new String[]{fileName, fileUrl});
                                            AnnounceAddActivity.pathCount--;
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        gxUpServiceTask.startUpLoadFile(EnvConfig.getCurEnvType());
    }


    /**
     * Drops every queued post and clears the handler, so no queued update reaches the adapter
     * after this call.
     */
    public void removeMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
