/*
 * Models the result of uploading a file for a task action as a string Code and a string Message.
 * Each accessor carries a fastjson @JSONField name, so the JSON keys keep their capitalized
 * spelling.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 执行动作文件上传结果
 */

public class PostTaskResult
{
    private String Code;         // 结果编码
    private String Message;   // 返回的文件上传地址

    public PostTaskResult()
    {
    }

    @JSONField( name = "Code" )
    public String getCode()
    {
        return Code;
    }

    @JSONField( name = "Code" )
    public void setCode( String Code )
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
}
