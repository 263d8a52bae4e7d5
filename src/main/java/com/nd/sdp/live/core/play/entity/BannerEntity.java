/*
 * A banner's name and image address as Jackson reads them; the JSON property banner_url lands in
 * bannerPath.
 */
package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerEntity implements Serializable {
    @JsonProperty("name")
    private String name;
    @JsonProperty("banner_url")
    private String bannerPath;

    public String getName() {
        return name;
    }

    public String getBannerPath() {
        return bannerPath;
    }
}
