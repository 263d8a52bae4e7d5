package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds upload settings received as JSON (size limit, post target, file path and company code),
 * each stored as a string under the key named by its accessor's annotation.
 */
public class EnAppUploadServerInfo {
    /**
     * Kept as a string, so any numeric limit must be parsed by the caller, which must also handle
     * null when the key is absent.
     */
    private String MaxSize;
    private String PostUrl;
    private String FilePath;
    private String CompanyCode;

    public EnAppUploadServerInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "MaxSize")
    public String getMaxSize() {
        return MaxSize;
    }

    @JSONField(name = "MaxSize")
    public void setMaxSize(String maxSize) {
        MaxSize = maxSize;
    }

    /**
     * The target is returned as received; nothing here checks its form.
     */
    @JSONField(name = "PostUrl")
    public String getPostUrl() {
        return PostUrl;
    }

    @JSONField(name = "PostUrl")
    public void setPostUrl(String postUrl) {
        PostUrl = postUrl;
    }

    @JSONField(name = "FilePath")
    public String getFilePath() {
        return FilePath;
    }

    @JSONField(name = "FilePath")
    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    @JSONField(name = "CompanyCode")
    public String getCompanyCode() {
        return CompanyCode;
    }

    @JSONField(name = "CompanyCode")
    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }
}
