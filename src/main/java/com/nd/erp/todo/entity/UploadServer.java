/*
 * Holds the settings needed to upload a file: the server directory, IP, port, post URL, allowed
 * file types, size limit, account name, password and upload mode. Each field is a String, and each
 * getter and setter pair maps it through a fastjson @JSONField name that keeps the capitalized
 * JSON key. Nothing here checks or converts any value, so the object carries exactly what the JSON
 * supplied.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 文件上传时所需的参数
 */

public class UploadServer
{
    private String Directory; // 文件服务器目录
    private String IP;        // 文件服务器IP
    /**
     * A String, not a number, so any caller that opens a connection must parse it itself.
     */
    private String Port;      // 文件服务器端口
    private String PostUrl;   // 文件上传地址
    /**
     * Kept as one raw string; this class does not split it into separate file types.
     */
    private String FileFlt;   // 可以上传的文件类型
    /**
     * Also kept as a String with no unit attached, so callers must parse it before comparing it
     * with a file's size.
     */
    private String MaxSize;   // 文件大小
    private String UserName;  // 上传服务器的账号
    /**
     * Kept in memory as a plain String exactly as deserialized, and returned as is by getPassWord.
     */
    private String PassWord;  // 上传服务器的密码
    private String UpType;    // 上传方式

    public UploadServer()
    {
    }

    @JSONField( name = "Directory" )
    public String getDirectory()
    {
        return Directory;
    }

    @JSONField( name = "Directory" )
    public void setDirectory( String Directory )
    {
        this.Directory = Directory;
    }

    @JSONField( name = "IP" )
    public String getIP()
    {
        return IP;
    }

    @JSONField( name = "IP" )
    public void setIP( String IP )
    {
        this.IP = IP;
    }

    @JSONField( name = "Port" )
    public String getPort()
    {
        return Port;
    }

    @JSONField( name = "Port" )
    public void setPort( String Port )
    {
        this.Port = Port;
    }

    @JSONField( name = "PostUrl" )
    public String getPostUrl()
    {
        return PostUrl;
    }

    @JSONField( name = "PostUrl" )
    public void setPostUrl( String PostUrl )
    {
        this.PostUrl = PostUrl;
    }

    @JSONField( name = "FileFlt" )
    public String getFileFlt()
    {
        return FileFlt;
    }

    @JSONField( name = "FileFlt" )
    public void setFileFlt( String FileFlt )
    {
        this.FileFlt = FileFlt;
    }

    @JSONField( name = "MaxSize" )
    public String getMaxSize()
    {
        return MaxSize;
    }

    @JSONField( name = "MaxSize" )
    public void setMaxSize( String MaxSize )
    {
        this.MaxSize = MaxSize;
    }

    @JSONField( name = "UserName" )
    public String getUserName()
    {
        return UserName;
    }

    @JSONField( name = "UserName" )
    public void setUserName( String UserName )
    {
        this.UserName = UserName;
    }

    @JSONField( name = "PassWord" )
    public String getPassWord()
    {
        return PassWord;
    }

    @JSONField( name = "PassWord" )
    public void setPassWord( String PassWord )
    {
        this.PassWord = PassWord;
    }

    @JSONField( name = "UpType" )
    public String getUpType()
    {
        return UpType;
    }

    @JSONField( name = "UpType" )
    public void setUpType( String UpType )
    {
        this.UpType = UpType;
    }
}
