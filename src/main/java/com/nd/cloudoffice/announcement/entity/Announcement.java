/*
 * Carries one announcement as fastjson reads and writes it, with each property mapped through
 * JSONField to a server key such as noticeId, sTitle or dAddTime. Where a property is annotated,
 * the getter and setter carry the same key, so output uses the same names as input. Most flags are
 * ints, and lSure is the only boolean. getCommentCount clamps negatives to zero, and every other
 * accessor returns its field as stored. voteList and point have no annotation and bind by their
 * bean names.
 */
package com.nd.cloudoffice.announcement.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 电子公告实体类
 */
public class Announcement implements Serializable {
    /**
     * Bound as an int from noticeId, while Attachment, Comment and VoteContent keep that same key
     * as a String.
     */
    private int id;
    /**
     * Bound from sTitle. The search adapter calls indexOf on it, so it must be non-null there.
     */
    private String title;
    /**
     * Bound from sContent and likewise searched by the search adapter.
     */
    private String content;
    /**
     * Bound from typeId, the same key Category reads for its id.
     */
    private int categoryId;
    /**
     * Bound from sTypeName.
     */
    private String categoryName;
    /**
     * Bound from sToRange and kept as the server's raw text.
     */
    private String visibleRange;
    /**
     * This field and the next three are int flags from lIsEffective, lTop, lIsReply and
     * lIsSendSms, kept exactly as sent with no mapping to boolean.
     */
    private int isEffective;
    private int isTop;
    private int isAllowComment;
    private int isSmsNotify;
    /**
     * Bound from sVoteTitle.
     */
    private String voteTitle;
    /**
     * Has no JSONField, so fastjson binds it under the bean name voteList, the same key
     * AnnounceResult uses.
     */
    private List<VoteContent> voteList;
    /**
     * Bound from sPeopleCode, the key Comment reads into userId.
     */
    private String publishUserCode;
    /**
     * Bound from sPeopleName.
     */
    private String publishUserName;
    /**
     * Bound from sDeptName.
     */
    private String publishDeptName;
    /**
     * Bound from dAddTime. The search adapter formats it as year-month-day.
     */
    private Date publishTime;
    /**
     * Bound from dEditTime.
     */
    private Date editTime;
    /**
     * Bound from lAttachs as the server's count. It is not derived from the size of
     * attachmentList.
     */
    private int attachmentCount;
    /**
     * Bound from attachList.
     */
    private List<Attachment> attachmentList;
    /**
     * Bound from lReply and stored as received, negatives included. Only the getter clamps it.
     */
    private int commentCount;
    /**
     * Bound from lView.
     */
    private int visitCount;
    /**
     * Bound from lState.
     */
    private int status;
    /**
     * Bound from sAutoGraphs.
     */
    private String autoGraphs;
    /**
     * Bound from lSendCount.
     */
    private int totalPersonCount;
    /**
     * Bound from lIsDel.
     */
    private int isDel;
    /**
     * The only boolean flag, bound from lSure through isIsure and setIsure.
     */
    private boolean isure;
    /**
     * Has no JSONField and binds by the bean name point.
     */
    private String point;
    /**
     * Bound from dEndTime, the end of the validity period, as the accessors show.
     */
    private Date lastUpdateTime;
    /**
     * Bound from comId.
     */
    private int comId;
    /**
     * Bound from lRead.
     */
    private int isRead;
    /**
     * Bound from lVote.
     */
    private int voteTotalCount;

    /**
     *
     * 公告ID
     */
    @JSONField(name = "noticeId")
    public int getId() {
        return id;
    }

    @JSONField(name = "noticeId")
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 标题
     * @return
     */
    @JSONField(name = "sTitle")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "sTitle")
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 内容
     * @return
     */

    @JSONField(name = "sContent")
    public String getContent() {
        return content;
    }

    @JSONField(name = "sContent")
    public void setContent(String content) {
        this.content = content;
    }

    public List<VoteContent> getVoteList() {
        return voteList;
    }

    public void setVoteList(List<VoteContent> voteList) {
        this.voteList = voteList;
    }

    /**
     * 电子公告类型编号
     * @return
     */
    @JSONField(name = "typeId")
    public int getCategoryId() {
        return categoryId;
    }

    @JSONField(name = "typeId")
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * 公告类型名称
     * @return
     */
    @JSONField(name = "sTypeName")
    public String getCategoryName() {
        return categoryName;
    }

    @JSONField(name = "sTypeName")
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * 可见范围
     * @return
     */
    @JSONField(name = "sToRange")
    public String getVisibleRange() {
        return visibleRange;
    }

    @JSONField(name = "sToRange")
    public void setVisibleRange(String visibleRange) {
        this.visibleRange = visibleRange;
    }

    /**
     * 是否有效
     * @return
     */
    @JSONField(name = "lIsEffective")
    public int getIsEffective() {
        return isEffective;
    }

    @JSONField(name = "lIsEffective")
    public void setIsEffective(int isEffective) {
        this.isEffective = isEffective;
    }

    /**
     * 是否置顶
     * @return
     */
    @JSONField(name = "lTop")
    public int getIsTop() {
        return isTop;
    }

    @JSONField(name = "lTop")
    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    /**
     * 是否允许回复
     * @return
     */
    @JSONField(name = "lIsReply")
    public int getIsAllowComment() {
        return isAllowComment;
    }

    @JSONField(name = "lIsReply")
    public void setIsAllowComment(int isAllowComment) {
        this.isAllowComment = isAllowComment;
    }

    /**
     * 是否短信通知
     * @return
     */
    @JSONField(name = "lIsSendSms")
    public int getIsSmsNotify() {
        return isSmsNotify;
    }

    @JSONField(name = "lIsSendSms")
    public void setIsSmsNotify(int isSmsNotify) {
        this.isSmsNotify = isSmsNotify;
    }

    /**
     * 投票标题
     * @return
     */
    @JSONField(name = "sVoteTitle")
    public String getVoteTitle() {
        return voteTitle;
    }

    @JSONField(name = "sVoteTitle")
    public void setVoteTitle(String voteTitle) {
        this.voteTitle = voteTitle;
    }

    /**
     * 发布人的code
     * @return
     */
    @JSONField(name = "sPeopleCode")
    public String getPublishUserCode() {
        return publishUserCode;
    }

    @JSONField(name = "sPeopleCode")
    public void setPublishUserCode(String publishUserCode) {
        this.publishUserCode = publishUserCode;
    }

    /**
     * 发布人
     * @return
     */
    @JSONField(name = "sPeopleName")
    public String getPublishUserName() {
        return publishUserName;
    }

    @JSONField(name = "sPeopleName")
    public void setPublishUserName(String publishUserName) {
        this.publishUserName = publishUserName;
    }

    /**
     * 发布部门
     * @return
     */
    @JSONField(name = "sDeptName")
    public String getPublishDeptName() {
        return publishDeptName;
    }

    @JSONField(name = "sDeptName")
    public void setPublishDeptName(String publishDeptName) {
        this.publishDeptName = publishDeptName;
    }

    /**
     * 发布时间
     * @return
     */
    @JSONField(name = "dAddTime")
    public Date getPublishTime() {
        return publishTime;
    }

    @JSONField(name = "dAddTime")
    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * 编辑时间
     * @return
     */
    @JSONField(name = "dEditTime")
    public Date getEditTime() {
        return editTime;
    }

    @JSONField(name = "dEditTime")
    public void setEditTime(Date editTime) {
        this.editTime = editTime;
    }

    /**
     * 附件数量
     * @return
     */
    @JSONField(name = "lAttachs")
    public int getAttachmentCount() {
        return attachmentCount;
    }

    @JSONField(name = "lAttachs")
    public void setAttachmentCount(int attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    /**
     * 附件信息列表
     * @return
     */
    @JSONField(name = "attachList")
    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    @JSONField(name = "attachList")
    public void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * 回复数量，负数按0返回
     * @return
     */
    @JSONField(name = "lReply")
    public int getCommentCount() {
        // Negative counts read as 0. For example, a stored -1 returns 0 and a stored 5 returns 5,
        // while the setter keeps the raw value.
        return commentCount < 0 ? 0 : commentCount;
    }

    @JSONField(name = "lReply")
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * 访问量
     * @return
     */
    @JSONField(name = "lView")
    public int getVisitCount() {
        return visitCount;
    }

    @JSONField(name = "lView")
    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    /**
     * 状态
     * @return
     */
    @JSONField(name = "lState")
    public int getStatus() {
        return status;
    }

    @JSONField(name = "lState")
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 签名信息
     * @return
     */
    @JSONField(name = "sAutoGraphs")
    public String getAutoGraphs() {
        return autoGraphs;
    }

    @JSONField(name = "sAutoGraphs")
    public void setAutoGraphs(String autoGraphs) {
        this.autoGraphs = autoGraphs;
    }

    /**
     * 总接收人数
     * @return
     */
    @JSONField(name = "lSendCount")
    public int getTotalPersonCount() {
        return totalPersonCount;
    }

    @JSONField(name = "lSendCount")
    public void setTotalPersonCount(int totalPersonCount) {
        this.totalPersonCount = totalPersonCount;
    }

    /**
     * 是否删除
     * @return
     */
    @JSONField(name = "lIsDel")
    public int getIsDel() {
        return isDel;
    }

    @JSONField(name = "lIsDel")
    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    /**
     * 阅读确认
     * @return
     */

    @JSONField(name = "lSure")
    public boolean isIsure() {
        return isure;
    }

    @JSONField(name = "lSure")
    public void setIsure(boolean isure) {
        this.isure = isure;
    }

    /**
     * 定位信息
     * @return
     */
    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * 有效期截至时间
     * @return
     */
    @JSONField(name = "dEndTime")
    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    @JSONField(name = "dEndTime")
    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * 单位id
     * @return
     */
    @JSONField(name = "comId")
    public int getComId() {
        return comId;
    }

    @JSONField(name = "comId")
    public void setComId(int comId) {
        this.comId = comId;
    }

    /**
     * 是否已读
     * @return
     */
    @JSONField(name = "lRead")
    public int getIsRead() {
        return isRead;
    }

    @JSONField(name = "lRead")
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * 投票总票数
     * @return
     */
    @JSONField(name = "lVote")
    public int getVoteTotalCount() {
        return voteTotalCount;
    }

    @JSONField(name = "lVote")
    public void setVoteTotalCount(int voteTotalCount) {
        this.voteTotalCount = voteTotalCount;
    }
}
