/*
 * Holds one announcement detail response: the notice, its vote options, its attachments and a
 * voteId, each bound by fastjson from the JSON key of the same name. isVoted reports whether
 * voteId equals the id of any vote option.
 */
package com.nd.cloudoffice.announcement.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AnnounceResult implements Serializable {
    private int voteId;
    private Announcement notice;
    private List<VoteContent> voteList;
    private List<Attachment> attachList;
    /**
     * A linear scan over the vote options. A null list or no match returns false. For example,
     * voteId 3 with option ids 1, 2 and 3 returns true on the third option.
     */
    public boolean isVoted() {
        if (voteList != null) {
            for (VoteContent c : voteList) {
                if (c.getId() == voteId) {
                    return true;
                }
            }
        }
        return false;
    }
    public Announcement getNotice() {
        return notice;
    }

    @JSONField(name = "notice")
    public void setNotice(Announcement notice) {
        this.notice = notice;
    }

    public List<VoteContent> getVoteList() {
        return voteList;
    }

    @JSONField(name = "voteList")
    public void setVoteList(List<VoteContent> voteList) {
        this.voteList = voteList;
    }

    public List<Attachment> getAttachList() {
        return attachList;
    }

    @JSONField(name = "attachList")
    public void setAttachList(List<Attachment> attachList) {
        this.attachList = attachList;
    }

    public int getVoteId() {
        return voteId;
    }

    @JSONField(name = "voteId")
    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }
}
