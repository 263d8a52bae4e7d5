/*
 * Response model whose only flag Jackson reads from the JSON field is_setting.
 */
package com.nd.sdp.android.ele.role.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RoleResult {
    @JsonProperty("is_setting")
    private boolean isSetting;

    public boolean isSetting() {
        return isSetting;
    }
}
