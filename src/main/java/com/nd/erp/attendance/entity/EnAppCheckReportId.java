package com.nd.erp.attendance.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 考勤报表
 */
public class EnAppCheckReportId implements Serializable {

    /**
     * AutoCode takes no part in equals or hashCode. Both use year, month and person code
     * instead.
     */
    private String AutoCode;
    private String sPersonCode;
    private String sYear;
    private String sMonth;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs. The block only makes the class
     * refer to Hack.
     */
    public EnAppCheckReportId() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Getter and setter carry the same key, so JSON reading and writing both use "AutoCode" with
     * its capital A.
     */
    @JSONField(name = "AutoCode")
    public String getAutoCode() {
        return AutoCode;
    }

    @JSONField(name = "AutoCode")
    public void setAutoCode(String autoCode) {
        AutoCode = autoCode;
    }

    @JSONField(name = "sPersonCode")
    public String getsPersonCode() {
        return sPersonCode;
    }

    @JSONField(name = "sPersonCode")
    public void setsPersonCode(String sPersonCode) {
        this.sPersonCode = sPersonCode;
    }

    @JSONField(name = "sYear")
    public String getsYear() {
        return sYear;
    }

    @JSONField(name = "sYear")
    public void setsYear(String sYear) {
        this.sYear = sYear;
    }

    @JSONField(name = "sMonth")
    public String getsMonth() {
        return sMonth;
    }

    @JSONField(name = "sMonth")
    public void setsMonth(String sMonth) {
        this.sMonth = sMonth;
    }

    @Override
    public int hashCode() {
        // Hashes the same year, month and person code that equals compares. Null fields are allowed.
        return Arrays.hashCode(new Object[]{sYear, sMonth, sPersonCode});
    }

    @Override
    public boolean equals(Object o) {
        // sYear, sMonth and sPersonCode are compared null-safely.
        // A null argument or another type goes to identity equality.
        if (o instanceof EnAppCheckReportId) {
            EnAppCheckReportId m = (EnAppCheckReportId) o;
            return TextUtils.equals(m.sYear, sYear) && TextUtils.equals(m.sMonth, sMonth)
                    && TextUtils.equals(m.sPersonCode, sPersonCode);
        }
        return super.equals(o);
    }
}
