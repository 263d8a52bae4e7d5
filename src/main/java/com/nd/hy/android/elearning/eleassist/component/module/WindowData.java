/*
 * Holds one window listing item as a plain data bean that Jackson fills from JSON, with
 * JsonProperty mapping snake_case keys such as cover_url or is_top onto camelCase fields. Nested
 * static beans group related values: Commodity, reached through the commodity field, holds a
 * display amount string and a free flag, and LifeCycle holds audit and source details as strings.
 * All three types are Serializable and carry only accessors, so setters can be called in any order
 * with the same result.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * A key missing from the JSON leaves that field at its default (null for references, 0 for longs,
 * false for booleans), so callers should null-check commodity, extra and the dates before using
 * them.
 */
public class WindowData implements Serializable {

    private String unitId;
    private String type;
    private String resourceType;
    private Commodity commodity;
    private String title;
    private String cover;
    /**
     * Separate from cover: cover_url fills this field and cover fills the other, and nothing here
     * copies one into the other.
     */
    @JsonProperty("cover_url")
    private String coverUrl;
    private String description;
    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("user_count")
    private long userCount;
    @JsonProperty("create_time")
    private java.util.Date createTime;
    @JsonProperty("create_user")
    private long createUser;
    private boolean enabled;
    @JsonProperty("is_top")
    private boolean isTop;
    private Extra extra;
    @JsonProperty("time_status")
    private long timeStatus;
    @JsonProperty("visible_config")
    private long visibleConfig;
    @JsonProperty("online_status")
    private long onlineStatus;
    @JsonProperty("channel_update_time")
    private java.util.Date channelUpdateTime;

    /**
     * Jackson's default bean handling needs this public no-argument constructor to build the
     * object before calling setters. The if block never runs, since Boolean.FALSE unboxes to
     * false; it only leaves a reference to the Hack class in the code.
     */
    public WindowData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setUnitId(String unitId){
        this.unitId = unitId;
    }
    public String getUnitId(){
        return this.unitId;
    }
    public void setType(String type){
        this.type = type;
    }
    public String getType(){
        return this.type;
    }
    public void setResourceType(String resourceType){
        this.resourceType = resourceType;
    }
    public String getResourceType(){
        return this.resourceType;
    }
    public Commodity getCommodity(){
        return this.commodity;
    }
    public void setCommodity(Commodity commodity){
        this.commodity = commodity;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public String getTitle(){
        return this.title;
    }
    public void setCover(String cover){
        this.cover = cover;
    }
    public String getCover(){
        return this.cover;
    }
    public void setCoverUrl(String coverUrl){
        this.coverUrl = coverUrl;
    }
    public String getCoverUrl(){
        return this.coverUrl;
    }
    public void setDescription(String description){
        this.description = description;
    }
    public String getDescription(){
        return this.description;
    }
    public void setProjectId(long projectId){
        this.projectId = projectId;
    }
    public long getProjectId(){
        return this.projectId;
    }
    public void setUserCount(long userCount){
        this.userCount = userCount;
    }
    public long getUserCount(){
        return this.userCount;
    }
    public void setCreateTime(java.util.Date createTime){
        this.createTime = createTime;
    }
    public java.util.Date getCreateTime(){
        return this.createTime;
    }
    public void setCreateUser(long createUser){
        this.createUser = createUser;
    }
    public long getCreateUser(){
        return this.createUser;
    }
    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }
    public boolean getEnabled(){
        return this.enabled;
    }
    public void setIsTop(boolean isTop){
        this.isTop = isTop;
    }
    public boolean getIsTop(){
        return this.isTop;
    }
    public void setExtra(Extra extra){
        this.extra = extra;
    }
    public Extra getExtra(){
        return this.extra;
    }
    public void setTimeStatus(long timeStatus){
        this.timeStatus = timeStatus;
    }
    public long getTimeStatus(){
        return this.timeStatus;
    }
    public void setVisibleConfig(long visibleConfig){
        this.visibleConfig = visibleConfig;
    }
    public long getVisibleConfig(){
        return this.visibleConfig;
    }
    public void setOnlineStatus(long onlineStatus){
        this.onlineStatus = onlineStatus;
    }
    public long getOnlineStatus(){
        return this.onlineStatus;
    }
    public void setChannelUpdateTime(java.util.Date channelUpdateTime){
        this.channelUpdateTime = channelUpdateTime;
    }
    public java.util.Date getChannelUpdateTime(){
        return this.channelUpdateTime;
    }

    /**
     * Its accessors are isFree() and setFree(), so bean introspection names that property free,
     * while the field annotation names the JSON key is_free.
     */
    public static class Commodity implements Serializable{

        @JsonProperty("display_amount")
        private String displayAmount;
        @JsonProperty("is_free")
        private boolean isFree;

        /**
         * Same never-running block as in the outer constructor.
         */
        public Commodity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getDisplayAmount() {
            return displayAmount;
        }

        public void setDisplayAmount(String displayAmount) {
            this.displayAmount = displayAmount;
        }

        public boolean isFree() {
            return isFree;
        }

        public void setFree(boolean free) {
            isFree = free;
        }
    }

    /**
     * All seven values, the times included, are plain strings, so no date parsing happens when it
     * is filled and callers must parse auditTime or submitAuditTime themselves.
     */
    public static class LifeCycle implements Serializable{

        private String source;
        @JsonProperty("audit_status")
        private String auditStatus;
        @JsonProperty("submit_audit_time")
        private String submitAuditTime;
        @JsonProperty("audit_time")
        private String auditTime;
        @JsonProperty("source_mode")
        private String sourceMode;
        @JsonProperty("source_project_id")
        private String sourceProjectId;
        @JsonProperty("source_repository_id")
        private String sourceRepositoryId;

        /**
         * Same never-running block as the other constructors.
         */
        public LifeCycle() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setSource(String source){
            this.source = source;
        }
        public String getSource(){
            return this.source;
        }
        public void setAuditStatus(String auditStatus){
            this.auditStatus = auditStatus;
        }
        public String getAuditStatus(){
            return this.auditStatus;
        }
        public void setSubmitAuditTime(String submitAuditTime){
            this.submitAuditTime = submitAuditTime;
        }
        public String getSubmitAuditTime(){
            return this.submitAuditTime;
        }
        public void setAuditTime(String auditTime){
            this.auditTime = auditTime;
        }
        public String getAuditTime(){
            return this.auditTime;
        }
        public void setSourceMode(String sourceMode){
            this.sourceMode = sourceMode;
        }
        public String getSourceMode(){
            return this.sourceMode;
        }
        public void setSourceProjectId(String sourceProjectId){
            this.sourceProjectId = sourceProjectId;
        }
        public String getSourceProjectId(){
            return this.sourceProjectId;
        }
        public void setSourceRepositoryId(String sourceRepositoryId){
            this.sourceRepositoryId = sourceRepositoryId;
        }
        public String getSourceRepositoryId(){
            return this.sourceRepositoryId;
        }

    }
}
