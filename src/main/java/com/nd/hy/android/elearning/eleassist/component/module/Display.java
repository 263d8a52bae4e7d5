/*
 * Jackson-mapped, Serializable description of display settings, with a nested Mobile block for
 * mobile-specific settings. JSON keys in snake_case map onto camelCase fields through
 * @JsonProperty. Fields the JSON omits keep their Java defaults: 0 for the longs, false for the
 * booleans and null for the strings and mobile. The class holds values only and does no parsing or
 * validation.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Display implements Serializable {

    @JsonProperty("display_type")
    private long displayType;
    @JsonProperty("show_type")
    private long showType;
    @JsonProperty("is_title_show")
    private boolean isTitleShow;
    @JsonProperty("row_num")
    private long rowNum;
    @JsonProperty("column_num")
    private long columnNum;
    /**
     * Kept as the raw string from JSON; nothing here converts it to a number or checks its format.
     */
    @JsonProperty("banner_width")
    private String bannerWidth;
    @JsonProperty("show_tags")
    private boolean showTags;
    /**
     * Not annotated, so Jackson maps it through setMobile/getMobile under "mobile". It is null
     * when the JSON has no mobile object.
     */
    private Mobile mobile;

    public Display() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setDisplayType(long displayType) {
        this.displayType = displayType;
    }
    public long getDisplayType() {
        return displayType;
    }

    public void setShowType(long showType) {
        this.showType = showType;
    }
    public long getShowType() {
        return showType;
    }

    public void setIsTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
    }
    public boolean getIsTitleShow() {
        return isTitleShow;
    }

    public void setRowNum(long rowNum) {
        this.rowNum = rowNum;
    }
    public long getRowNum() {
        return rowNum;
    }

    public void setColumnNum(long columnNum) {
        this.columnNum = columnNum;
    }
    public long getColumnNum() {
        return columnNum;
    }

    public void setBannerWidth(String bannerWidth) {
        this.bannerWidth = bannerWidth;
    }
    public String getBannerWidth() {
        return bannerWidth;
    }

    public void setShowTags(boolean showTags) {
        this.showTags = showTags;
    }
    public boolean getShowTags() {
        return showTags;
    }

    public void setMobile(Mobile mobile) {
        this.mobile = mobile;
    }
    public Mobile getMobile() {
        return mobile;
    }
    /**
     * Mobile settings block, nested under "mobile". It reuses the key names display_type, row_num
     * and column_num at its own level, so those values are separate from the outer Display fields
     * of the same names.
     */
    public static class Mobile implements Serializable {

        @JsonProperty("display_type")
        private long displayType;
        @JsonProperty("display_num")
        private long displayNum;
        @JsonProperty("row_num")
        private long rowNum;
        @JsonProperty("column_num")
        private long columnNum;
        @JsonProperty("show_num")
        private long showNum;
        /**
         * ad_enable, ad_logo and ad_url are three independent fields. Nothing here requires the
         * logo or URL to be present when ad_enable is true.
         */
        @JsonProperty("ad_enable")
        private boolean adEnable;
        @JsonProperty("ad_logo")
        private String adLogo;
        @JsonProperty("ad_url")
        private String adUrl;
        /**
         * A long that defaults to 0 when the JSON lacks card_type.
         */
        @JsonProperty("card_type")
        private long cardType;

        public Mobile() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setDisplayType(long displayType) {
            this.displayType = displayType;
        }
        public long getDisplayType() {
            return displayType;
        }

        public void setDisplayNum(long displayNum) {
            this.displayNum = displayNum;
        }
        public long getDisplayNum() {
            return displayNum;
        }

        public void setRowNum(long rowNum) {
            this.rowNum = rowNum;
        }
        public long getRowNum() {
            return rowNum;
        }

        public void setColumnNum(long columnNum) {
            this.columnNum = columnNum;
        }
        public long getColumnNum() {
            return columnNum;
        }

        public void setShowNum(long showNum) {
            this.showNum = showNum;
        }
        public long getShowNum() {
            return showNum;
        }

        public void setAdEnable(boolean adEnable) {
            this.adEnable = adEnable;
        }
        public boolean getAdEnable() {
            return adEnable;
        }

        public void setAdLogo(String adLogo) {
            this.adLogo = adLogo;
        }
        public String getAdLogo() {
            return adLogo;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }
        public String getAdUrl() {
            return adUrl;
        }

        public void setCardType(long cardType) {
            this.cardType = cardType;
        }
        public long getCardType() {
            return cardType;
        }

    }
}
