/*
 * Lists five tabs, each with the lowercase key getValue returns; AFFAIR's key is the plural
 * "affairs".
 */
package com.erp.android.common;

/**
 * Tab 枚举
 */

public enum TabEnum {
    SCHEDULE("schedule"),
    ESOP("esop"),
    TASK("task"),
    AFFAIR("affairs"),
    CLOUDESOP("cloudesop")
    ;
    TabEnum(String value) {
        this.value = value;
    }

    String value;
    public String getValue() {
        return value;
    }
}
