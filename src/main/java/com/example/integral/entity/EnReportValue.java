/*
 * A tree node that carries a name, key and value fixed at construction, plus a mutable adjusted
 * value, parent link, image state and way code. Because it extends TreeItem, it can be added to a
 * TreeList and expanded by clearing hide.
 */
package com.example.integral.entity;

import com.example.integral.adapter.TreeItem;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 类功能描述：  日志子表右侧ITEM 一个实体
 */
public class EnReportValue extends TreeItem implements Serializable

{
    private static final long serialVersionUID = -3313215008269789382L;
    public final String name;
    public final String key;
    public final String value;
    /**
     * Not set by the constructor, so toString prints key|null until it is assigned.
     */
    public String adjustedValue;

    /**
     * Set only through setParent; addChild on another node does not fill it in.
     */
    private EnReportValue parent;
    /**
     * Starts as down, and nothing in this class changes it.
     */
    public String udImageStatus = "down";
    public String wayCode;

    public EnReportValue(String name, String key, String value,int level) {
        super(level);
        this.name = name;
        this.key = key;
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnReportValue getParent() {
        return parent;
    }

    public void setParent(EnReportValue parent) {
        this.parent = parent;
    }

    public String getWayCode() {
        return wayCode;
    }

    public void setWayCode(String wayCode) {
        this.wayCode = wayCode;
    }

    @Override
    public String toString() {
        return key+"|"+adjustedValue;
    }
}
