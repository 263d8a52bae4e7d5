/*
 * Describes one form entry for fastjson: a Long page code, three strings and four int fields, each
 * bound through @JSONField to a key spelled like its field, leading capital included. It is a
 * plain holder with no checks: the int fields read 0 when their key is absent, while PageCode and
 * the strings read null.
 */
package com.nd.erp.esop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class FormVertion {
    /**
     * PageCode is a boxed Long, so getPageCode can return null, and unboxing it into a long then
     * throws.
     */
    private Long PageCode;
    private int FormTempId;
    /**
     * UseLocalStorage is held as text, not a boolean, so the value is passed through exactly as
     * received.
     */
    private String UseLocalStorage;
    private String Version;
    private int Indexno;
    private String SvoucherType;
    /**
     * ComId here is an int under key "ComId", while PageCode keeps its company field as a String
     * under "comId".
     */
    private int ComId;
    private int FormDataId;

    public FormVertion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "PageCode")
    public Long getPageCode() {
        return PageCode;
    }
    @JSONField(name = "PageCode")
    public void setPageCode(Long pageCode) {
        PageCode = pageCode;
    }
    @JSONField(name = "FormTempId")
    public int getFormTempId() {
        return FormTempId;
    }
    @JSONField(name = "FormTempId")
    public void setFormTempId(int formTempId) {
        FormTempId = formTempId;
    }
    @JSONField(name = "UseLocalStorage")
    public String getUseLocalStorage() {
        return UseLocalStorage;
    }
    @JSONField(name = "UseLocalStorage")
    public void setUseLocalStorage(String useLocalStorage) {
        UseLocalStorage = useLocalStorage;
    }
    @JSONField(name = "Version")
    public String getVersion() {
        return Version;
    }
    @JSONField(name = "Version")
    public void setVersion(String version) {
        Version = version;
    }
    @JSONField(name = "Indexno")
    public int getIndexno() {
        return Indexno;
    }
    @JSONField(name = "Indexno")
    public void setIndexno(int indexno) {
        Indexno = indexno;
    }
    @JSONField(name = "SvoucherType")
    public String getSvoucherType() {
        return SvoucherType;
    }
    @JSONField(name = "SvoucherType")
    public void setSvoucherType(String svoucherType) {
        SvoucherType = svoucherType;
    }
    @JSONField(name = "ComId")
    public int getComId() {
        return ComId;
    }
    @JSONField(name = "ComId")
    public void setComId(int comId) {
        ComId = comId;
    }
    @JSONField(name = "FormDataId")
    public int getFormDataId() {
        return FormDataId;
    }
    @JSONField(name = "FormDataId")
    public void setFormDataId(int formDataId) {
        FormDataId = formDataId;
    }
}
