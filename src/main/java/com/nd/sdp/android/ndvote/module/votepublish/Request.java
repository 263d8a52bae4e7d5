/*
 * Serializable holder of the publish page's launch parameters. The activity copies the scope type,
 * scope id and business type into each vote it builds. The two flags decide whether the save-draft
 * button and the range picker appear.
 */
package com.nd.sdp.android.ndvote.module.votepublish;

import java.io.Serializable;

/**
 * 发起投票页面的请求参数: 应用类型与范围, 业务类型, 草稿
 */
public class Request implements Serializable {
    private int scopeType;
    private String scopeId;
    private String bizType;
    private String draftId;
    /**
     * When false, the save-draft button is hidden.
     */
    private boolean draftOnOff;
    /**
     * Defaults to true, so the range picker shows unless a caller turns it off.
     */
    private boolean showRange = true;

    public int getScopeType() {
        return scopeType;
    }

    public void setScopeType(int scopeType) {
        this.scopeType = scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public boolean isDraftOnOff() {
        return draftOnOff;
    }

    public void setDraftOnOff(boolean draftOnOff) {
        this.draftOnOff = draftOnOff;
    }

    public boolean isShowRange() {
        return showRange;
    }

    public void setShowRange(boolean showRange) {
        this.showRange = showRange;
    }
}
