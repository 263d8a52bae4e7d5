/*
 * Holds a resource type read from JSON by Jackson, with its code, name, res type and sort number.
 * It adds a type field, skipped by Jackson, that getType fills by matching the code against a
 * fixed table of codes. Each matched code gives one value from SupportTypeConstant, and when no
 * code matches, the stored value is kept.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.res.distribute.sdk.apirefactoring.SupportTypeConstant;

import java.io.Serializable;

/**
 * 资源类型
 */
public class ResourceType implements Serializable {

    private static final long serialVersionUID = -4160178099780375138L;

    /**
     * 资源类型编码
     */
    @JsonProperty("code")
    private String code;

    /**
     * 资源名称
     */
    @JsonProperty("name")
    private String name;

    /**
     * 资源type
     */
    @JsonProperty("res_type")
    private String resType;

    /**
     * 排序号
     */
    @JsonProperty("sort_no")
    private int sortNo;

    /**
     * 自定义字段，根据资源类型的编码映射到支持的类型
     */
    @JsonIgnore
    private String type = SupportTypeConstant.SUP_TYPE_UNDEFIND;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    /**
     * The sort number stays 0 when the JSON has no "sort_no" key.
     */
    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    /**
     * Each branch compares the literal to the code with equals, so a null code matches none of
     * them. A match overwrites the field, which then persists. For example, the code "$RA0102"
     * sets and returns "audios", and "$RT0100" gives "coursewares". Any code not in the list
     * returns the field as it was: "undifined" from its initial value, or a value set earlier by
     * setType or by a previous match.
     */
    public String getType() {
        if("$RA0101".equals(getCode())) {
            type = SupportTypeConstant.SUP_TYPE_IMAGE;
        }else if("$RA0102".equals(getCode())) {
            type = SupportTypeConstant.SUP_TYPE_AUDIOS;
        }else if("$RA0103".equals(getCode())) {
            type = SupportTypeConstant.SUP_TYPE_VIDEOS;
        }else if("$RT0100".equals(getCode())) {
            type = SupportTypeConstant.SUP_TYPE_COURSEWARES;
        }else if("$RA0108".equals(getCode())) {
            type = SupportTypeConstant.SUP_TYPE_DOCUMENTS;
        }else if("$RT0400".equals(getCode())) {
            type = SupportTypeConstant.SUP_TYPE_VR;
        }else if("$F070004".equals(getCode())) {
            type = SupportTypeConstant.SUP_TYPE_ZIPS;
        }else if("$RE0200".equals(getCode())) {
            type = SupportTypeConstant.SUP_TYPE_QUESTIONS;
        }else if("$RT0206".equals(getCode())) {
            type = SupportTypeConstant.SUP_TYPE_LESSONPLANS;
        }
        // The returned value is also the field's new state, so getType changes the object it is
        // called on.
        return type;
    }

    /**
     * The stored value only survives the next getType call when the code matches none of the
     * listed codes.
     */
    public void setType(String type) {
        this.type = type;
    }
}
