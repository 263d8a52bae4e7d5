/*
 * Holds a user's real name, which Jackson reads from the JSON key real_name. Other keys are
 * ignored, and a missing key leaves realName null.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfoVo implements Serializable {
    @JsonProperty("real_name")
    private String realName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
//FIELDS
}
