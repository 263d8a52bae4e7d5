/*
 * Models the whole response to a task action query. It has an integer result Code, a text Message
 * and a TaskItems payload under Data. Unlike the upload result, Code here is an int, so this JSON
 * key must hold a number.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 动作查询返回数据结果
 */

public class TaskSearchResult
{
    private int Code;         // 结果编码
    private String Message;   // 返回的消息
    /**
     * Null when the response carries no Data key, so callers must check it before reading the
     * list.
     */
    private TaskItems Data; // 动作列表

    public TaskSearchResult()
    {
    }

    @JSONField( name = "Code" )
    public int getCode()
    {
        return Code;
    }

    @JSONField( name = "Code" )
    public void setCode( int Code )
    {
        this.Code = Code;
    }

    @JSONField( name = "Message" )
    public String getMessage()
    {
        return Message;
    }

    @JSONField( name = "Message" )
    public void setMessage( String Message )
    {
        this.Message = Message;
    }

    @JSONField( name = "Data" )
    public TaskItems getData()
    {
        return Data;
    }

    @JSONField( name = "Data" )
    public void setData( TaskItems Data )
    {
        this.Data = Data;
    }
}
