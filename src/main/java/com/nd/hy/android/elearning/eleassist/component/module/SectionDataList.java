/*
 * Describes one entry of a section list as parsed by Jackson: identifiers, a title, picture and
 * link addresses for mobile and web, ordering and status values, creation and update times and
 * users, plus a nested Extra holding the entry's statistics. Most fields are bound by
 * @JsonProperty. Dates depend on the ObjectMapper's date handling, and the long fields default to
 * 0 when their key is absent. Accessors only read and write fields.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

/**
 * 章节列表
 */
public class SectionDataList implements Serializable {
    //过滤key
    @JsonProperty("channel_id")
    private String channelId;
    //创建时间
    @JsonProperty("create_time")
    private Date createTime;
    //创建人
    @JsonProperty("create_user")
    private long createUser;
    //资源数据类型
    @JsonProperty("data_type")
    private long dataType;
    //资源卡片ID
    @JsonProperty("id")
    private String id;
    //手机图标
    @JsonProperty("mobile_picture")
    private String mobilePicture;
    //手机图标地址
    @JsonProperty("mobile_picture_url")
    private String mobilePictureUrl;
    //手机地址
    @JsonProperty("mobile_url")
    private String mobileUrl;
    //排列方式
    @JsonProperty("order_type")
    private long orderType;
    //素材ID/资源Ssection_id
    @JsonProperty("section_id")
    private String sectionId;
    //排列顺序
    @JsonProperty("sort_number")
    private long sortNumber;
    //显示状态
    @JsonProperty("status")
    private long status;
    //标题
    @JsonProperty("title")
    private String title;
    //修改时间
    @JsonProperty("update_time")
    private Date updateTime;
    //修改人
    @JsonProperty("update_user")
    private long updateUser;
    //web图标
    @JsonProperty("web_picture")
    private String webPicture;
    //web地址
    @JsonProperty("web_url")
    private String webUrl;

    /**
     * Without an annotation, Jackson reaches this field through the public getExtra and setExtra
     * pair, whose property name extra is the JSON key it expects.
     */
    private Extra extra;

    public SectionDataList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    //上架资源id(注意不是sectionID)
    @JsonProperty("resource_id")
    private String resourceId;
    //资源类型
    @JsonProperty("resource_type")
    private String resourceType;

    /**
     * tag_name and tag_id are separate strings, and nothing in this class keeps them consistent
     * with each other.
     */
    @JsonProperty("tag_name")
    private String tagName;

    @JsonProperty("tag_id")
    private String tagId;


    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Stores the given Date reference without copying it, so later changes to that Date object
     * also change this entry's create time.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public long getCreateUser() {
        return createUser;
    }

    public void setDataType(long dataType) {
        this.dataType = dataType;
    }

    public long getDataType() {
        return dataType;
    }

    /**
     * id is the card's own identifier and is separate from sectionId and resourceId, which come
     * from their own keys.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setMobilePicture(String mobilePicture) {
        this.mobilePicture = mobilePicture;
    }

    public String getMobilePicture() {
        return mobilePicture;
    }

    public void setMobilePictureUrl(String mobilePictureUrl) {
        this.mobilePictureUrl = mobilePictureUrl;
    }

    public String getMobilePictureUrl() {
        return mobilePictureUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setOrderType(long orderType) {
        this.orderType = orderType;
    }

    public long getOrderType() {
        return orderType;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionId() {
        return sectionId;
    }

    /**
     * The number is only stored, and this class does no sorting, so any ordering by it happens in
     * the caller.
     */
    public void setSortNumber(long sortNumber) {
        this.sortNumber = sortNumber;
    }

    public long getSortNumber() {
        return sortNumber;
    }

    /**
     * Here status is a long, while Extra keeps its status as a String, so the two are read and
     * compared differently.
     */
    public void setStatus(long status) {
        this.status = status;
    }

    public long getStatus() {
        return status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public void setWebPicture(String webPicture) {
        this.webPicture = webPicture;
    }

    public String getWebPicture() {
        return webPicture;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
