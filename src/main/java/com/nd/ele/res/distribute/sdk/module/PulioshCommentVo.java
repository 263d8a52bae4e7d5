/*
 * Jackson model of a published comment: its text and a numeric score, read from the "content" and
 * "score" JSON properties, with unknown properties skipped.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PulioshCommentVo implements Serializable {
    @JsonProperty("content")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A primitive int, so a response without "score" leaves it at 0 rather than null.
     */
    @JsonProperty("score")
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
//FIELDS
}
