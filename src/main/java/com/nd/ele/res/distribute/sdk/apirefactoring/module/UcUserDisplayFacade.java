/*
 * Jackson value object for a user's display name and icon, read from the display_name and icon
 * keys, with unknown keys ignored.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UcUserDisplayFacade implements Serializable {
    /**
     * The snake-case JSON key is mapped onto the camel-case field.
     */
    @JsonProperty("display_name")
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Kept as the raw string from the JSON, with no check of its form.
     */
    @JsonProperty("icon")
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
//FIELDS
}
