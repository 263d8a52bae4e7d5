/*
 * Request body shared by new and edited appraisals. WriteAppraisePresenter passes it unchanged to
 * commitAppraise or editAppraise. appraiseData holds untyped item contents.
 */
package com.nd.sdp.android.appraise.model.remote.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交/修改评价的请求体
 */
public class AppraiseCommitRequest {
    public String bizId;
    public String bizTemplateId;
    public String createTime;
    public int anonymous;
    public int hasPicture;
    public int status;
    public String objectId;
    public String objectName;
    public List<Object> appraiseData = new ArrayList<>();
}
