/*
 * Holds one reply to an announcement, bound on its setters from replyId, noticeId, sContent,
 * sPeopleCode, sPeopleName and dAddTime. As in Category, the getters carry no JSONField. Unlike
 * most of the other entities here, it does not implement Serializable.
 */
package com.nd.cloudoffice.announcement.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

/**
 * 公告回复实体类
 */
public class Comment {
    private int id;
    /**
     * A String, like the noticeId in Attachment and VoteContent, whereas Announcement binds that
     * key as an int.
     */
    private String announcementId;
    private String content;
    /**
     * Receives sPeopleCode, the key Announcement reads into publishUserCode.
     */
    private String userId;
    /**
     * Receives sPeopleName.
     */
    private String userName;
    /**
     * Receives dAddTime as a Date, the same key and type Announcement uses for its publish time.
     */
    private Date commentTime;
    /**
     * 回复ID
     * @return
     */
    public int getId() {
        return id;
    }

    @JSONField(name = "replyId")
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 公告ID
     * @return
     */
    public String getAnnouncementId() {
        return announcementId;
    }

    @JSONField(name = "noticeId")
    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    /**
     * 回复内容
     * @return
     */
    public String getContent() {
        return content;
    }

    @JSONField(name = "sContent")
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 发布人编号
     * @return
     */
    public String getUserId() {
        return userId;
    }

    @JSONField(name = "sPeopleCode")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 发布人名称
     * @return
     */
    public String getUserName() {
        return userName;
    }

    @JSONField(name = "sPeopleName")
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 回复时间
     * @return
     */
    public Date getCommentTime() {
        return commentTime;
    }

    @JSONField(name = "dAddTime")
    public void setCommentTime(Date commentTime) {
        this.commentTime = commentTime;
    }
}
