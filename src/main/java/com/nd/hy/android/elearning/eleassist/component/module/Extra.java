/*
 * Holds the statistics and flags attached to a course or resource entry, which Jackson fills from
 * JSON by binding each private field to its snake_case key through @JsonProperty on the field.
 * Every value, counts included, is kept as a String, so callers parse numbers themselves and must
 * expect null for any key the payload lacks. The getters and setters only read and write these
 * fields, with no checks or conversions. It implements Serializable and is held as the extra field
 * of SectionDataList.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * The JSON names come from the field annotations, not from the accessor names, so editing an
 * annotation changes which key fills a field.
 */
public class Extra implements Serializable {
    //视频总数
    @JsonProperty("video_count")
    private String videoCount;
    // vr总数
    @JsonProperty("vr_count")
    private String vrCount;
    //有效资源数
    @JsonProperty("effective_resource_count")
    private String effectiveResourceCount;
    //考试数
    @JsonProperty("exam_count")
    private String examCount;
    //考试类型
    @JsonProperty("study_time_limit_type")
    private String studyTimeLimitType;
    //考试状态
    @JsonProperty("status")
    private String status;
    //网页链接
    @JsonProperty("web_link")
    private String webLink;
    //WEB总数
    @JsonProperty("url_count")
    private String urlCount;
    //课程总人数
    @JsonProperty("user_count")
    private String userCount;
    //总评分
    @JsonProperty("total_star")
    private String totalStar;
    //课程时长
    @JsonProperty("period")
    private String period;
    //文档总数
    @JsonProperty("document_count")
    private String documentCount;
    //资源总数
    @JsonProperty("resource_total_count")
    private String resourceTotalCount;
    //练习总数
    @JsonProperty("exercise_count")
    private String exerciseCount;
    //直播总数
    @JsonProperty("live_count")
    private String liveCount;
    //课程时长
    @JsonProperty("period_raw")
    private String periodRaw;
    //是否必修课 1.必修课 0.非必修课
    @JsonProperty("required")
    private String required;
    //关联课程id
    @JsonProperty("cmp_link")
    private String cmpLink;
    //体验类型 true：公共课程
    @JsonProperty("experience_type")
    private String experienceType;
    //商业类型 ELE:普通课程,OPEN：公开课
    @JsonProperty("business_type")
    private String businessType;

    //访问令牌
    @JsonProperty("secret_key")
    private String secretKey;

    /**
     * Jackson needs this public no-argument constructor to create the object before it assigns the
     * annotated fields.
     */
    public Extra() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * Returns business_type exactly as received, so any check against values such as ELE or OPEN
     * is a string comparison that has to allow for null.
     */
    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * experience_type is stored as a String, so a true value arrives as text and callers compare
     * text rather than a boolean.
     */
    public void setExperienceType(String experienceType) {
        this.experienceType = experienceType;
    }

    public String getExperienceType() {
        return experienceType;
    }

    public void setEffectiveResourceCount(String effectiveResourceCount) {
        this.effectiveResourceCount = effectiveResourceCount;
    }

    public String getEffectiveResourceCount() {
        return effectiveResourceCount;
    }

    public void setExamCount(String examCount) {
        this.examCount = examCount;
    }

    public String getExamCount() {
        return examCount;
    }

    public void setStudyTimeLimitType(String studyTimeLimitType) {
        this.studyTimeLimitType = studyTimeLimitType;
    }

    public String getStudyTimeLimitType() {
        return studyTimeLimitType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setUrlCount(String urlCount) {
        this.urlCount = urlCount;
    }

    public String getUrlCount() {
        return urlCount;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setTotalStar(String totalStar) {
        this.totalStar = totalStar;
    }

    public String getTotalStar() {
        return totalStar;
    }

    /**
     * period and period_raw come from separate keys and live in separate fields, so setting one
     * leaves the other unchanged and callers choose which of the two to show.
     */
    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriod() {
        return period;
    }

    public void setDocumentCount(String documentCount) {
        this.documentCount = documentCount;
    }

    public String getDocumentCount() {
        return documentCount;
    }

    public void setExerciseCount(String exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public String getExerciseCount() {
        return exerciseCount;
    }

    /**
     * The total is stored as sent, and nothing here relates it to the separate video, vr,
     * document, exercise, live or url counts.
     */
    public void setResourceTotalCount(
            String resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

    public String getResourceTotalCount() {
        return resourceTotalCount;
    }

    public void setLiveCount(String liveCount) {
        this.liveCount = liveCount;
    }

    public String getLiveCount() {
        return liveCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setPeriodRaw(String periodRaw) {
        this.periodRaw = periodRaw;
    }

    public String getPeriodRaw() {
        return periodRaw;
    }

    public void setVrCount(String vrCount) {
        this.vrCount = vrCount;
    }

    public String getVrCount() {
        return vrCount;
    }

    /**
     * The value stays a String, so the 1/0 flag is compared as text and any other value is kept
     * unchanged.
     */
    public void setRequired(String required) {
        this.required = required;
    }

    public String getRequired() {
        return required;
    }

    /**
     * cmp_link is stored as plain text, with no format check on the linked id.
     */
    public void setCmpLink(String cmpLink) {
        this.cmpLink = cmpLink;
    }

    public String getCmpLink() {
        return cmpLink;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getVideoCount() {
        return videoCount;
    }
}
