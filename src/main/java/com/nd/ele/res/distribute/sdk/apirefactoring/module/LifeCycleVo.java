/*
 * JSON value object for a resource's lifecycle, mapping creator and create_time through Jackson
 * annotations; being Serializable lets it be passed as a whole.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LifeCycleVo implements Serializable {
    @JsonProperty("creator")
    private String creator;

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Jackson converts the value into a Date using the mapper's date settings; by default a number
     * is read as epoch milliseconds.
     */
    @JsonProperty("create_time")
    private Date createTime;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
//FIELDS
}
