/*
 * Holds one reminder choice as an immutable value: a type string from RemindTimeType, the minutes
 * before the begin time, and a title and subtitle for display. Being Serializable, it can be put
 * into a Bundle or Intent.
 */
package com.nd.sdp.live.impl.mapply.adapter;

import java.io.Serializable;

/**
 * A reminder choice of the form: its type, the minutes before the begin time, and how it reads.
 */
public class ApplyRemindTimeData implements Serializable {
    public enum RemindTimeType {
        /**
         * These strings are what stored types are compared against when a choice is looked up.
         */
        NONE("none"), BEFORE("before"), CUSTOM("custom");

        private final String value;

        RemindTimeType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final String type;
    private final int value;
    private final String title;
    private final String subTitle;

    public ApplyRemindTimeData(String type, int value, String title, String subTitle) {
        this.type = type;
        this.value = value;
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
