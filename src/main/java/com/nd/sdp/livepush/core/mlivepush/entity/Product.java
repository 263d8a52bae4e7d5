/*
 * Holds one push type as read from JSON: id, name and output width and height, each from the key
 * of the same name, with unknown keys skipped.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A push type: its output resolution.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Product implements Serializable {
    @JsonProperty("pid")
    public int pid;
    @JsonProperty("name")
    public String name;
    @JsonProperty("width")
    public int width;
    @JsonProperty("height")
    public int height;
}
