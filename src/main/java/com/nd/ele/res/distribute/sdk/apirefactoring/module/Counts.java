/*
 * Holds the counters read from JSON for a resource: views, downloads, praises, appraisals, the
 * appraisal score, sales and favorites. Each field is a primitive, so a key missing from the JSON
 * leaves it at 0, never null. The views, downloads, praises and appraisals counts are int, while
 * sales and favorites are long, so code copying between them must mind the wider type.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 各种计数。例如下载次数、收藏次数等。
 */
public class Counts implements Serializable {

    private static final long serialVersionUID = -7459606240653048328L;

    /**
     * 浏览次数
     */
    @JsonProperty("view_count")
    private int viewCount;

    /**
     * 下载次数
     */
    @JsonProperty("download_count")
    private int downloadCount;

    /**
     * 赞次数
     */
    @JsonProperty("praise_count")
    private int praiseCount;

    /**
     * 评论次数
     */
    @JsonProperty("appraise_count")
    private int appraiseCount;

    /**
     * 评价分
     */
    @JsonProperty("appraise_score")
    private double appraise_score;

    /**
     * 销售数量
     */
    @JsonProperty("sale_count")
    private long saleCount;

    /**
     * 收藏数量
     */
    @JsonProperty("favorite_count")
    private long favoriteCount;

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    /**
     * The setters store values as given with no range check, so a negative count is accepted.
     */
    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getAppraiseCount() {
        return appraiseCount;
    }

    public void setAppraiseCount(int appraiseCount) {
        this.appraiseCount = appraiseCount;
    }

    /**
     * The score is a double read from "appraise_score", and its getter and setter keep the
     * underscore in their names.
     */
    public double getAppraise_score() {
        return appraise_score;
    }

    public void setAppraise_score(double appraise_score) {
        this.appraise_score = appraise_score;
    }

    public long getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(long saleCount) {
        this.saleCount = saleCount;
    }

    /**
     * A long value; casting it to int to pair it with praiseCount would drop the high bits past
     * the int range.
     */
    public long getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(long favoriteCount) {
        this.favoriteCount = favoriteCount;
    }
}
