/*
 * Carries a status string and a message from a task response. The JSONField annotations pin the
 * JSON keys to status and msg, whatever the lower-case accessor names would otherwise produce.
 */
package com.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnTaskIntfResponse {


    /**
     * status : 1
     * msg : 签收成功
     */

    private String status;
    private String msg;

    @JSONField(name = "status")
    public String getstatus() {
        return status;
    }

    @JSONField(name = "status")
    public void setstatus(String status) {
        this.status = status;
    }

    @JSONField(name = "msg")
    public String getmsg() {
        return msg;
    }

    @JSONField(name = "msg")
    public void setmsg(String msg) {
        this.msg = msg;
    }
}
