/*
 * Carries a version string and a list of Long page codes as a fastjson body, with both keys pinned
 * by @JSONField.
 */
package com.nd.erp.esop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class FormVersionRequest {
    private String sVersion;
    private ArrayList<Long> pageCode;

    public FormVersionRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The annotation keeps the key as "sVersion" whatever name fastjson would derive from the
     * accessor getsVersion.
     */
    @JSONField(name = "sVersion")
    public String getsVersion() {
        return sVersion;
    }
    @JSONField(name = "sVersion")
    public void setsVersion(String sVersion) {
        this.sVersion = sVersion;
    }
    @JSONField(name = "pageCode")
    public ArrayList<Long> getPageCode() {
        return pageCode;
    }
    @JSONField(name = "pageCode")
    public void setPageCode(ArrayList<Long> pageCode) {
        this.pageCode = pageCode;
    }
}
