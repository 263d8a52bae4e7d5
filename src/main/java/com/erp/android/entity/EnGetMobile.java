package com.erp.android.entity;

/**
 * Answer of a0_frmajaxFor91U.aspx?action=GetPersonMobile: Result 1 when the person's mobile
 * number was found.
 */
public class EnGetMobile {

    private int Result;
    private String Mobile;

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
