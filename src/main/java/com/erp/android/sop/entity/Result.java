/*
 * Holds an int Code and a String Msg, bound by @JSONField to the keys Code and Msg, for fastjson
 * to fill from or write to JSON; a missing Code reads as 0, which cannot be told apart from an
 * explicit 0.
 */
package com.erp.android.sop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class Result {
    private int Code;
    private String Msg;

    public Result(){
        // Keeps a reference to Hack; never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "Code")
    public int getCode() {
        return Code;
    }

    @JSONField(name = "Code")
    public void setCode(int code) {
        Code = code;
    }

    @JSONField(name = "Msg")
    public String getMsg() {
        return Msg;
    }

    @JSONField(name = "Msg")
    public void setMsg(String msg) {
        Msg = msg;
    }

}
