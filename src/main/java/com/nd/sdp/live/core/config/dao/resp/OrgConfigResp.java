/*
 * Holds an organisation's configuration: identifiers, per-platform URLs, status flags, share
 * settings, form-audit settings and reward options. It is the result type that GetOrgConfigDao
 * loads and caches. Jackson matches each field through its @JsonProperty name, and ignoreUnknown
 * lets extra keys in the response be skipped instead of failing the decode. @Keep keeps the class
 * and its members through code shrinking, which the reflective mapping relies on. The getters and
 * setters are plain and do no checks.
 */
package com.nd.sdp.live.core.config.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.config.entity.Reward;
import com.nd.sdp.live.core.config.entity.ShareBean;

import java.util.List;

/**
 * @describe 组织配置信息对象
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgConfigResp extends MarsNetEntity {

    /**
     * Numeric fields such as this one stay 0 when their key is absent from the JSON, so a 0 cannot
     * be told apart from a missing value.
     */
    @JsonProperty("id")
    private int id;
    @JsonProperty("object_id")
    private String object_id;
    @JsonProperty("object_name")
    private String object_name;
    @JsonProperty("type")
    private String type;
    /**
     * The four URL fields are kept separately per client platform, and nothing here picks one, so
     * callers choose the one that applies.
     */
    @JsonProperty("pc_url")
    private String pc_url;
    @JsonProperty("ios_url")
    private String ios_url;
    @JsonProperty("android_url")
    private String android_url;
    @JsonProperty("pc_web_url")
    private String pc_web_url;
    @JsonProperty("mobile_web_url")
    private String mobile_web_url;
    @JsonProperty("status")
    private int status;
    @JsonProperty("pc_web_guest")
    private int pc_web_guest;
    /**
     * Decoded into a nested ShareBean; it stays null when the response has no share key.
     */
    @JsonProperty("share")
    private ShareBean share;
    @JsonProperty("form_audit")
    private int form_audit;
    /**
     * Lists stay null, not empty, when their keys are missing, so callers that iterate them must
     * check for null first.
     */
    @JsonProperty("form_auditors")
    private List<String> form_auditors;
    /**
     * Each entry is a Reward whose getType() turns the raw type text into a numeric code string.
     */
    @JsonProperty("rewards")
    private List<Reward> rewards;

    /**
     * The public no-argument constructor lets Jackson create the object before it fills the fields
     * by reflection.
     */
    public OrgConfigResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getObject_name() {
        return object_name;
    }

    public void setObject_name(String object_name) {
        this.object_name = object_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPc_url() {
        return pc_url;
    }

    public void setPc_url(String pc_url) {
        this.pc_url = pc_url;
    }

    public String getIos_url() {
        return ios_url;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getPc_web_url() {
        return pc_web_url;
    }

    public void setPc_web_url(String pc_web_url) {
        this.pc_web_url = pc_web_url;
    }

    public String getMobile_web_url() {
        return mobile_web_url;
    }

    public void setMobile_web_url(String mobile_web_url) {
        this.mobile_web_url = mobile_web_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPc_web_guest() {
        return pc_web_guest;
    }

    public void setPc_web_guest(int pc_web_guest) {
        this.pc_web_guest = pc_web_guest;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public int getForm_audit() {
        return form_audit;
    }

    public void setForm_audit(int form_audit) {
        this.form_audit = form_audit;
    }

    public List<String> getForm_auditors() {
        return form_auditors;
    }

    public void setForm_auditors(List<String> form_auditors) {
        this.form_auditors = form_auditors;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public void setRewards(List<Reward> rewards) {
        this.rewards = rewards;
    }
}
