package com.nd.sdp.android.appraise.model.dto;

/**
 * 内容服务上传会话: session(UUID), 上传目录, 服务名
 */
public class UploadSessionInfo {
    public String session;
    public String path;
    public String serviceName;
}
