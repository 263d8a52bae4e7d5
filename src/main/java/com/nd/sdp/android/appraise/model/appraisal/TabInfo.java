/*
 * Immutable pair of tab display name and list type. The type is a string, so it can hold either a
 * label code or a number.
 */
package com.nd.sdp.android.appraise.model.appraisal;

/**
 * 一个页签: 名称和列表类型
 */
public class TabInfo {
    private final String name;
    private final String type;

    public TabInfo(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
