/*
 * Models one entry of a task action list: a numeric code, a person's code and name, the current
 * step name and a timestamp. Every getter and setter pair carries a fastjson @JSONField name
 * matching its field, so the JSON keys stay as written, with the lowercase type prefixes.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class TaskItem
{
    /**
     * Kept as a primitive int, so it reads 0 when the JSON omits the key or the object is built
     * with the no-argument constructor.
     */
    private int code;
    private String sInPersoncode;    // 人员CODE
    private String sInName;         // 人员叫什么名字
    private String sXmName;   // 当前环节
    private Date dDate;   // 时间

    public TaskItem()
    {
    }

    @JSONField( name = "code" )
    public int getCode()
    {
        return code;
    }

    @JSONField( name = "code" )
    public void setCode( int code )
    {
        this.code = code;
    }

    @JSONField( name = "sInPersoncode" )
    public String getsInPersoncode()
    {
        return sInPersoncode;
    }

    @JSONField( name = "sInPersoncode" )
    public void setsInPersoncode( String sInPersoncode )
    {
        this.sInPersoncode = sInPersoncode;
    }

    @JSONField( name = "sInName" )
    public String getsInName()
    {
        return sInName;
    }

    @JSONField( name = "sInName" )
    public void setsInName( String sInName )
    {
        this.sInName = sInName;
    }

    @JSONField( name = "sXmName" )
    public String getsXmName()
    {
        return sXmName;
    }

    @JSONField( name = "sXmName" )
    public void setsXmName( String sXmName )
    {
        this.sXmName = sXmName;
    }

    /**
     * The date is a java.util.Date, so fastjson converts the JSON value on read; a missing key
     * leaves it null.
     */
    @JSONField( name = "dDate" )
    public Date getdDate()
    {
        return dDate;
    }

    @JSONField( name = "dDate" )
    public void setdDate( Date dDate )
    {
        this.dDate = dDate;
    }
}
