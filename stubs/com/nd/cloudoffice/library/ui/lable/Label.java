// Stand-in for the maker's cloud-office library: one tag shown in a tag cloud.
package com.nd.cloudoffice.library.ui.lable;

import java.io.Serializable;

public class Label implements Serializable {
    private long tagId;
    private String tagName;
    private int tageType;
    private boolean selected;

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTageType() {
        return tageType;
    }

    public void setTageType(int tageType) {
        this.tageType = tageType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
