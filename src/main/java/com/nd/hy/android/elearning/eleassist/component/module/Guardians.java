/*
 * Holds a guardian's profile as a Serializable bean: nickname, user name, real name, organisation
 * user code, guardian ID and avatar icon. Jackson maps each field to and from a snake_case JSON
 * key through @JsonProperty, for example nick_name to nickName and guardian_id to guardianId.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 监护人信息
 */
public class Guardians implements Serializable {

    /**
     * 昵称
     */
    @JsonProperty(value = "nick_name")
    private String nickName;
    /**
     * 用户名称
     */
    @JsonProperty(value = "user_name")
    private String userName;
    /**
     * 姓名
     */
    @JsonProperty(value = "real_name")
    private String realName;
    /**
     * 组织用户code
     */
    @JsonProperty(value = "org_user_code")
    private String orgUserCode;

    /**
     * 监护人 ID
     */
    @JsonProperty(value = "guardian_id")
    private long guardianId;

    /**
     * 头像图标
     */
    @JsonProperty(value = "avatar_icon")
    private String avatarIcon;

    /**
     * The public no-argument constructor lets Jackson create an empty instance before it fills the
     * fields.
     */
    public Guardians() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setOrgUserCode(String orgUserCode) {
        this.orgUserCode = orgUserCode;
    }

    public String getOrgUserCode() {
        return orgUserCode;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * guardianId is a primitive long, so it reads 0 when the JSON has no guardian_id, and it can
     * never be null.
     */
    public void setGuardianId(long guardianId) {
        this.guardianId = guardianId;
    }

    public long getGuardianId() {
        return guardianId;
    }

    /**
     * The avatar icon is kept as a plain string, and no format is checked here.
     */
    public void setAvatarIcon(String avatarIcon) {
        this.avatarIcon = avatarIcon;
    }

    public String getAvatarIcon() {
        return avatarIcon;
    }
}
