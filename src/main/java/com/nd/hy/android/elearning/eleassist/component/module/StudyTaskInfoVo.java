package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StudyTaskInfoVo implements Serializable {
    @JsonProperty("user_id_and_type")
    private String userIdAndType;

    public String getUserIdAndType() {
        return userIdAndType;
    }

    public void setUserIdAndType(String userIdAndType) {
        this.userIdAndType = userIdAndType;
    }

    @JsonProperty("user_id")
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
//FIELDS
}
