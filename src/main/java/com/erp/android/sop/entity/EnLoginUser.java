/*
 * Holds one user's person code, person name, department code, department name and password. It can
 * be filled three ways: with empty strings, with explicit values, or from an org.json object. The
 * fastjson annotations map each property to a key equal to its field name, such as sPersonCode.
 * The JSONObject constructor reads different keys: userID, userName, depCode and depName.
 */
package com.erp.android.sop.entity;

import android.util.Log;

import com.alibaba.fastjson.annotation.JSONField;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权用户实体类
 */
public class EnLoginUser {

    private String sPersonCode;
    private String sPersonName;
    private String sDepCode;
    private String sDepName;
    private String sPassword;

    public EnLoginUser() {
        this.sPersonCode = "";
        this.sPersonName = "";
        this.sDepCode = "";
        this.sDepName = "";
        this.sPassword = "";
    }

    /**
     * sPassword is left null here, not set to an empty string.
     */
    public EnLoginUser(String userID, String userName, String depCode, String depName) {
        this.sPersonCode = userID;
        this.sPersonName = userName;
        this.sDepCode = depCode;
        this.sDepName = depName;
    }

    public EnLoginUser(JSONObject result) {
        // getString throws JSONException when a key is missing. Fields read before the failure
        // keep their values, the rest stay null, and the error is only logged. The password is
        // never read from JSON, so it stays null.
        try {
            this.sPersonCode = result.getString("userID");
            this.sPersonName = result.getString("userName");
            this.sDepCode = result.getString("depCode");
            this.sDepName = result.getString("depName");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("LOGINUSER_INIT_ERROR", "Failed to read login user from JSON", e);
        }
    }

    @JSONField(name = "sPersonCode")
    public String getsPersonCode() {
        return sPersonCode;
    }
    @JSONField(name = "sPersonCode")
    public void setsPersonCode(String sPersonCode) {
        this.sPersonCode = sPersonCode;
    }

    @JSONField(name = "sPersonName")
    public String getsPersonName() {
        return sPersonName;
    }
    @JSONField(name = "sPersonName")
    public void setsPersonName(String sPersonName) {
        this.sPersonName = sPersonName;
    }

    @JSONField(name = "sPassword")
    public String getsPassword() {
        return sPassword;
    }
    @JSONField(name = "sPassword")
    public void setsPassword(String sPassword) {
        this.sPassword = sPassword;
    }

    @JSONField(name = "sDepCode")
    public String getsDepCode() {
        return sDepCode;
    }

    @JSONField(name = "sDepCode")
    public void setsDepCode(String sDepCode) {
        this.sDepCode = sDepCode;
    }

    @JSONField(name = "sDepName")
    public String getsDepName() {
        return sDepName;
    }
    @JSONField(name = "sDepName")
    public void setsDepName(String sDepName) {
        this.sDepName = sDepName;
    }

}
