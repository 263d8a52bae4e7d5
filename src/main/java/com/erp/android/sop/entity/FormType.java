/*
 * Holds one form type entry: a type code, its display name and an int count, each mapped to a JSON
 * key by fastjson through @JSONField on its accessors. An absent LFormCount reads as 0, and absent
 * Strings read as null.
 */
package com.erp.android.sop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class FormType {

    private String SVoucherType;
    private String SVoucherTypeName;
    /**
     * LFormCount is stored as received, and no check keeps it non-negative.
     */
    private int LFormCount;

    public FormType() {
        // Keeps a reference to Hack; never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "SVoucherType")
    public String getSVoucherType() {
        return SVoucherType;
    }

    @JSONField(name = "SVoucherType")
    public void setSVoucherType(String SVoucherType) {
        this.SVoucherType = SVoucherType;
    }

    @JSONField(name = "SVoucherTypeName")
    public String getSVoucherTypeName() {
        return SVoucherTypeName;
    }

    @JSONField(name = "SVoucherTypeName")
    public void setSVoucherTypeName(String SVoucherTypeName) {
        this.SVoucherTypeName = SVoucherTypeName;
    }

    @JSONField(name = "LFormCount")
    public int getLFormCount() {
        return LFormCount;
    }

    @JSONField(name = "LFormCount")
    public void setLFormCount(int LFormCount) {
        this.LFormCount = LFormCount;
    }

}
