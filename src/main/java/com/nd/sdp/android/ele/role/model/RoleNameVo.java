package com.nd.sdp.android.ele.role.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The role a user holds (GET /v1/role/get/{user_id}): its code and display name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleNameVo implements Serializable {
    @JsonProperty("role_name")
    public String roleName;
    @JsonProperty("display_name")
    public String displayName;
}
