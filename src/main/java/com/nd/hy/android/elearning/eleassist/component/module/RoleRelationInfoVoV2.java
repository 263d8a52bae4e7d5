/*
 * Jackson-mapped relation record that ties an id and a did to a role code, a numeric type, web and
 * mobile channel ids, and creation and update times. It extends DBFlow's BaseModel and so carries
 * that class's save, update and delete methods. Unknown keys are ignored.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleRelationInfoVoV2 extends BaseModel implements Serializable {
    @JsonProperty("did")
    private String did;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    @JsonProperty("id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("role_code")
    private String roleCode;

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    /**
     * Primitive int: an absent type reads as 0, which cannot be told apart from an explicit 0.
     */
    @JsonProperty("type")
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @JsonProperty("web_channel_id")
    private String webChannelId;

    public String getWebChannelId() {
        return webChannelId;
    }

    public void setWebChannelId(String webChannelId) {
        this.webChannelId = webChannelId;
    }

    @JsonProperty("mobile_channel_id")
    private String mobileChannelId;

    public String getMobileChannelId() {
        return mobileChannelId;
    }

    public void setMobileChannelId(String mobileChannelId) {
        this.mobileChannelId = mobileChannelId;
    }

    /**
     * Jackson's default Date handling applies, accepting epoch milliseconds or standard ISO-8601
     * text; other formats fail the parse.
     */
    @JsonProperty("create_time")
    private Date createTime;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Parsed by the same default rules as createTime.
     */
    @JsonProperty("update_time")
    private Date updateTime;

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
//FIELDS
}
