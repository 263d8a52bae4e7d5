/*
 * Jackson model of a resource type as a code and a display name, plus a flag that can mark it as
 * selected.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceType implements Serializable {
    /**
     * Kept next to the two-argument constructor because Jackson needs a no-argument constructor to
     * create the object before it fills the fields.
     */
    public ResourceType() {
    }

    public ResourceType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @JsonProperty("code")
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @JsonProperty("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Primitive boolean, so an absent "selected" property reads as false.
     */
    @JsonProperty("selected")
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
//FIELDS
}
