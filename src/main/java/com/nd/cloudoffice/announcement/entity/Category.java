/*
 * Holds one announcement type. Only the setters carry JSONField, so typeId and sName are the keys
 * used for reading, and the getters have no annotation.
 */
package com.nd.cloudoffice.announcement.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 公告类型实体类
 */
public class Category implements Serializable{
    private int id;
    private String name;

    /**
     * 公告类型id
     * @return
     */
    public int getId() {
        return id;
    }

    @JSONField(name = "typeId")
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 公告类型名称
     * @return
     */
    public String getName() {
        return name;
    }

    @JSONField(name = "sName")
    public void setName(String name) {
        this.name = name;
    }
}
