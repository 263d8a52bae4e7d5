package com.nd.sdp.android.appraise.model.remote.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.smartcan.content.model.Dentry;

/**
 * 内容服务上传结果(json: dentryId, path, name ...)转成的Dentry
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DentrySerializable extends Dentry {
}
