/*
 * Describes one vote option of an announcement: the option id from voteId, the owning notice from
 * noticeId as a String, the title from sTitle and the vote count from lLike.
 * AnnounceResult.isVoted compares the response's voteId with these ids. percent, edit and num have
 * no JSONField, so they bind by their bean names.
 */
package com.nd.cloudoffice.announcement.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 投票选项
 */
public class VoteContent implements Serializable{
    /**
     * The option's own id, bound from voteId and matched against AnnounceResult.voteId.
     */
    private int id;
    /**
     * A String, as in Attachment, while Announcement binds noticeId as an int.
     */
    private String announcementId;
    /**
     * Holds the option title from sTitle, the same key Announcement uses for its own title.
     */
    private String content;
    /**
     * Bound from lLike.
     */
    private int votePersonCount;
    /**
     * Kept as a String and not computed here from votePersonCount.
     */
    private String percent;
    private String edit;
    private int num;

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * 投票ID
     * @return
     */
    @JSONField(name = "voteId")
    public int getId() {
        return id;
    }

    @JSONField(name = "voteId")
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 公告ID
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
     * 投票选项标题
     * @return
     */
    @JSONField(name = "sTitle")
    public String getContent() {
        return content;
    }

    @JSONField(name = "sTitle")
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 该选项投票数量
     * @return
     */
    @JSONField(name = "lLike")
    public int getVotePersonCount() {
        return votePersonCount;
    }

    @JSONField(name = "lLike")
    public void setVotePersonCount(int votePersonCount) {
        this.votePersonCount = votePersonCount;
    }

    /**
     * 票数占比
     * @return
     */
    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
