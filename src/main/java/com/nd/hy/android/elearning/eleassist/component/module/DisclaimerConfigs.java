/*
 * Jackson-mapped disclaimer setting holding a numeric version and its content text; unknown keys
 * are ignored.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DisclaimerConfigs implements Serializable {
    /**
     * A primitive long, so a missing version key reads as 0 while a missing content stays null.
     */
    @JsonProperty("version")
    private long version;

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @JsonProperty("content")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
//FIELDS
}
