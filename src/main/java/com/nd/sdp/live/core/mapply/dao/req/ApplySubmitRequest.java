/*
 * Request body for an apply submission, serialized with Jackson. Fields marked JsonProperty go
 * into the JSON under their snake_case names, while the audit reason, the image entities and the
 * begin Calendar are kept out of it by JsonIgnore. The no-argument setImage() turns uploaded image
 * entities into the image id list, so it must run after setImageArray. A begin Calendar is
 * converted once into an ISO 8601 string with the colon removed from its zone offset. Several
 * getters for text fields return an empty string in place of null.
 */
package com.nd.sdp.live.core.mapply.dao.req;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.util.ISO8601Utils;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.live.core.base.dao.OrgNetTransform;
import com.nd.sdp.live.impl.base.uploadbar.ImageEntity;
import com.nd.sdp.live.impl.mapply.adapter.ApplyRemindTimeData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * ignoreUnknown lets deserialization skip properties this class does not declare.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class ApplySubmitRequest extends MarsNetEntity {

    @JsonProperty("name")
    private String name;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("owner_id")
    private String owner_id;
    @JsonProperty("object_id")
    private String object_id= OrgNetTransform.getObjectId();
    @JsonIgnore
    private String auditReason;
    @JsonProperty("begin_time")
    private String begin_time;
    @JsonProperty("duration")
    private int duration;
    @JsonProperty("image")
    private List<String> image;
    @JsonIgnore
    private List<ImageEntity> imageArray;
    @JsonProperty("anchor_type")
    private int anchor_type;
    @JsonProperty("remind_type")
    private String remind_type;
    @JsonProperty("remind_time")
    private String remind_time;
    @JsonProperty("remind_users")
    private List<String> remind_users;
    @JsonIgnore
    protected Calendar beginCalendar;

    public ApplySubmitRequest(){

    }

    /**
     * Rebuilds image from the dentry ids of imageArray in the same order. imageArray must not be
     * null, and an empty array gives an empty list.
     */
    public void setImage() {
        image = new ArrayList<>();
        for (ImageEntity entity : imageArray) {
            image.add(entity.getDentryId());
        }
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setImageArray(List<ImageEntity> imageArray) {
        this.imageArray = imageArray;
    }

    public List<ImageEntity> getImageArray() {
        return imageArray;
    }

    public String getAuditReson() {
        return auditReason == null ? "" : auditReason;
    }

    public String getBegin_time() {
        return begin_time==null?"":begin_time;
    }

    public Calendar getBeginCalendar() {
        return beginCalendar;
    }

    private String adjustISO8601(String date) {
        String ret = date;
        // Removes the colon from a trailing zone offset, so an ending of +08:00 becomes +0800. A
        // string ending in Z is left as is, because its third-last character is not a colon.
        if (date.charAt(date.length() - 3) == ':') {
            String s1 = date.substring(0, date.length() - 3);
            String s2 = date.substring(date.length() - 2, date.length() );
            ret = s1 + s2;
        }
        return ret;
    }

    public void setBegin_time(Calendar begin_time) {
        // The string is converted only while no begin time is set, so a later Calendar does not
        // overwrite an earlier value. Only setBegin_time(String) replaces it.
        if (begin_time != null && TextUtils.isEmpty(this.begin_time)) {
            // Formats with milliseconds in the device's default time zone, so the offset is that
            // zone's.
            String time = ISO8601Utils.format(begin_time.getTime(), true, TimeZone.getDefault());
            time = adjustISO8601(time);
            this.begin_time = time;
        }
    }

    public void setBeginCalendar(Calendar beginCalendar) {
        // The Calendar field is always replaced, but begin_time changes only if it was still
        // empty.
        setBegin_time(beginCalendar);
        this.beginCalendar = beginCalendar;
    }

    public void setAuditReson(String auditReson) {
        this.auditReason = auditReson;
    }

    public void setAnchor_type(int type) {
        this.anchor_type = type;
    }

    public String getRemind_type() {
        return remind_type;
    }

    public String getRemind_time() {
        return remind_time;
    }

    public List<String> getRemind_users() {
        return remind_users;
    }

    public void setRemind_type(String remind_type) {
        this.remind_type = remind_type;
    }

    public void setRemind_time(String remind_time) {
        this.remind_time = remind_time;
    }

    public void setRemindMsg(ApplyRemindTimeData remindData) {
        // Without remind data, the request sends the NONE type and a remind time of "0".
        if(remindData==null){
            remind_type = ApplyRemindTimeData.RemindTimeType.NONE.getValue();
            remind_time = String.valueOf(0);
        }else{
            remind_type = remindData.getType();
            remind_time = String.valueOf( remindData.getValue());
        }
    }

    public void setRemind_users(List<String> remind_users) {
        this.remind_users = remind_users;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public int getAnchor_type() {
        return anchor_type;
    }
}
