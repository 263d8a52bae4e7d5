/*
 * Holds a resource's ranking, read from JSON by Jackson.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 资源排名模型
 */
public class ResourceRankingVo implements Serializable {
    private static final long serialVersionUID = -3071564712576370295L;

    /**
     * Read from the "higher_than_num" key; stays 0 when it is missing.
     */
    @JsonProperty("higher_than_num")
    private int higherThanNum;

    public int getHigherThanNum() {
        return higherThanNum;
    }

    public void setHigherThanNum(int higherThanNum) {
        this.higherThanNum = higherThanNum;
    }
}
