/*
 * Contract for the write screen: template loading states, the upload session for attachments,
 * success or failure of a new or edited appraisal, and enabling the submit button.
 */
package com.nd.sdp.android.appraise.constract;

import com.nd.sdp.android.appraise.model.dto.AppraiseTemplates;
import com.nd.sdp.android.appraise.model.dto.UploadSessionInfo;

/**
 * 写评价页面
 */
public interface WriteAppraiseView {
    void showLoading();

    void showError();

    void show(AppraiseTemplates appraiseTemplates);

    void getUploadSessionSuccess(UploadSessionInfo uploadSessionInfo);

    void commitAppraiseSuccess();

    void commitAppraiseFailed(Throwable e);

    void editAppraiseSuccess();

    void editAppraiseFailed(Throwable e);

    void setSubmitButtonEnable(boolean isEnable);
}
