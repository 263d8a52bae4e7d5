/*
 * Carries the share settings nested under the share key of the org config: app name, logo URL and
 * button text. Jackson fills each one through its @JsonProperty name and ignores unknown keys. A
 * field left out of the JSON stays null, and its getter returns it unchanged.
 */
package com.nd.sdp.live.core.config.entity;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 分享信息对象
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareBean {
    @JsonProperty("app_name")
    private String app_name;
    @JsonProperty("logo_url")
    private String logo_url;
    @JsonProperty("button_name")
    private String button_name;

    public ShareBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getButton_name() {
        return button_name;
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }
}
