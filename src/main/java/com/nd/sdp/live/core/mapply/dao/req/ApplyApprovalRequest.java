/*
 * Carries an audit decision on an apply form as a network entity, which Jackson writes under the
 * JSON names summary and status.
 */
package com.nd.sdp.live.core.mapply.dao.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

/**
 * 审核: status 1 approves, 2 refuses; summary is the auditor's words.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplyApprovalRequest extends MarsNetEntity {
    public static final int STATUS_APPROVAL = 1;
    public static final int STATUS_REFUSE = 2;

    @JsonProperty("summary")
    private String summary;
    @JsonProperty("status")
    private int status;

    /**
     * Stores both arguments as given; status is not checked against the two constants, so any int
     * reaches the server.
     */
    public ApplyApprovalRequest(String summary, int status) {
        this.summary = summary;
        this.status = status;
    }

    public String getSummary() {
        return summary;
    }

    public int getStatus() {
        return status;
    }
}
