package com.nd.erp.attendance.entity;

import com.nd.erp.attendance.adapter.TreeItem;

import java.io.Serializable;

/**
 * One row of the monthly report: a group title (level 0) or a labelled value (level 1) whose key
 * names the report field. adjustedValue holds the value the user reports instead.
 */
public class EnReportValue extends TreeItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String key;
    public String value;
    public String adjustedValue;

    public EnReportValue(String name) {
        super(0);
        this.name = name;
    }

    public EnReportValue(String name, String key, String value) {
        super(1);
        this.name = name;
        this.key = key;
        this.value = value;
    }

    /**
     * The item as the feedback service reads it: key, value shown and value reported, joined by
     * commas.
     */
    @Override
    public String toString() {
        return key + "," + value + "," + (adjustedValue == null ? "" : adjustedValue.trim());
    }
}
