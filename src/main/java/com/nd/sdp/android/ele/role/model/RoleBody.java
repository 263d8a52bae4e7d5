/*
 * Request body carrying one role name, which Jackson serializes under the JSON field role_name.
 */
package com.nd.sdp.android.ele.role.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RoleBody {
    @JsonProperty("role_name")
    private String roleName;


    public RoleBody(String roleName){
        this.roleName = roleName;
    }

}
