/*
 * One finished upload. The constructor fills the task id, local path and url, while dentry stays
 * null until something assigns it.
 */
package com.nd.sdp.android.appraise.model.remote.response;

import com.nd.smartcan.content.model.Dentry;

/**
 * 一个上传完成的文件: 任务id, 本地路径, 下载地址和内容服务的目录项
 */
public class UploadResultInfo {
    public String taskId;
    public String localPath;
    public String url;
    public Dentry dentry;

    public UploadResultInfo(String taskId, String localPath, String url) {
        this.taskId = taskId;
        this.localPath = localPath;
        this.url = url;
    }
}
