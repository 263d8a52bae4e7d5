/*
 * Its one constant holds a comma-separated string of four TabEnum keys.
 */
package com.erp.android.common;

public enum TabShowEnum {
    ERP("schedule,task,esop,affairs")
    ;
    TabShowEnum(String value) {
        this.value = value;
    }

    String value;
    public String getValue() {
        return value;
    }
}
