package com.erp.android.entity;

import java.io.Serializable;

/**
 * One workbench tab in the tab settings: its tag (a TabEnum value) and whether it shows. The
 * settings screen hands the list over in an Intent, so it is Serializable.
 */
public class SettingSortData implements Serializable {

    private String tag;
    private boolean show;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
