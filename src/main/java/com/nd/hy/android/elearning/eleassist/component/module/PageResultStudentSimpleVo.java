/*
 * Jackson-mapped pair of a key and a count. It also extends DBFlow's BaseModel, so it inherits
 * that class's save, update and delete methods. Unknown JSON keys are ignored.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PageResultStudentSimpleVo extends BaseModel implements Serializable {
    @JsonProperty("key")
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Primitive int, so an absent count reads as 0.
     */
    @JsonProperty("count")
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
//FIELDS
}
