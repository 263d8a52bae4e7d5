/*
 * Describes one announcement attachment as fastjson binds it: the id from attachId, the owning
 * notice from noticeId, and the name, path, size and download count from sName, sPath, sSize and
 * lDownload. edit and isDownload have no JSONField, so they bind by bean names. Following bean
 * naming for a boolean isX getter, the isDownload and setDownload pair forms the property
 * download.
 */
package com.nd.cloudoffice.announcement.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 公告附件实体类
 */
public class Attachment implements Serializable{
    private int id;
    /**
     * Held as a String, while Announcement binds the same noticeId key as an int.
     */
    private String announcementId;
    private String icon;
    private String name;
    private String url;
    /**
     * Kept as the server's text and not parsed into a number.
     */
    private String size;
    /**
     * Bound from lDownload.
     */
    private int downloadCount;
    /**
     * Has no JSONField, so it binds under the bean name edit.
     */
    private String edit;
    /**
     * Accessed through isDownload and setDownload, which make up the bean property download.
     */
    private boolean isDownload;

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    /**
     * 附件id
     * @return
     */
    @JSONField(name = "attachId")
    public int getId() {
        return id;
    }

    @JSONField(name = "attachId")
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 公告id
     * @return
     */
    @JSONField(name = "noticeId")
    public String getAnnouncementId() {
        return announcementId;
    }

    @JSONField(name = "noticeId")
    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    /**
     * 图标路径
     * @return
     */
    @JSONField(name = "")
    public String getIcon() {
        return icon;
    }

    @JSONField(name = "")
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * 名称
     * @return
     */
    @JSONField(name = "sName")
    public String getName() {
        return name;
    }

    @JSONField(name = "sName")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 路径
     * @return
     */
    @JSONField(name = "sPath")
    public String getUrl() {
        return url;
    }

    @JSONField(name = "sPath")
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 大小
     * @return
     */
    @JSONField(name = "sSize")
    public String getSize() {
        return size;
    }

    @JSONField(name = "sSize")
    public void setSize(String size) {
        this.size = size;
    }

    /**
     * 下载量
     * @return
     */
    @JSONField(name = "lDownload")
    public int getDownloadCount() {
        return downloadCount;
    }

    @JSONField(name = "lDownload")
    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }
}
