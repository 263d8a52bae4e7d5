/*
 * Holds one person entry with a code, a name and an added time, with the same JSONField key on
 * each getter and its setter.
 */
package com.nd.cloudoffice.announcement.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 人员
 */
public class Person {
    /**
     * Bound from sPeopleCode as an int, whereas Announcement and Comment keep that key as a
     * String.
     */
    private int personId;
    private String personName;
    /**
     * Kept as raw text, not as a Date as Announcement and Comment hold the same dAddTime key.
     */
    private String dAddTime;

    /**
     * 人员id
     * @return
     */
    @JSONField(name = "sPeopleCode")
    public int getPersonId() {
        return personId;
    }

    @JSONField(name = "sPeopleCode")
    public void setPersonId(int personId) {
        this.personId = personId;
    }

    /**
     * 人员名字
     *
     * @return
     */
    @JSONField(name = "sPeopleName")
    public String getPersonName() {
        return personName;
    }

    @JSONField(name = "sPeopleName")
    public void setPersonName(String personName) {
        this.personName = personName;
    }

    /**
     * 添加时间
     * @return
     */
    @JSONField(name = "dAddTime")
    public String getdAddTime() {
        return dAddTime;
    }

    @JSONField(name = "dAddTime")
    public void setdAddTime(String dAddTime) {
        this.dAddTime = dAddTime;
    }
}
