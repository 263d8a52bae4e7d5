/*
 * Jackson value object for one comment: its score, commit time, text and author, with unknown JSON
 * keys ignored.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentVo implements Serializable {
    /**
     * Primitive int: a missing or null score reads as 0, so an absent score and a score of zero
     * look the same.
     */
    @JsonProperty("score")
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @JsonProperty("commit_time")
    private Date commitTime;

    public Date getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(Date commitTime) {
        this.commitTime = commitTime;
    }

    @JsonProperty("content")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A nested JSON object mapped to the User type of this package.
     */
    @JsonProperty("user")
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
//FIELDS
}
