/*
 * Holds one record of five values that fastjson maps to the JSON keys named in @JSONField on each
 * getter and setter. It has the same keys as LGWGDetail, and it checks or derives no value.
 */
package com.erp.android.violation.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class KQWGDetail {

    private String wgmemo;

    private int wgmoney;

    private int boperate;

    private int bDeal;

    private String wgdate;

    /**
     * The if body never runs, since Boolean.FALSE unboxes to false. It only keeps a reference to
     * Hack.class.
     */
    public KQWGDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "boperate")
    public int getBoperate() {
        return boperate;
    }

    @JSONField(name = "boperate")
    public void setBoperate(int boperate) {
        this.boperate = boperate;
    }

    @JSONField(name = "wgmoney")
    public int getWgmoney() {
        return wgmoney;
    }

    @JSONField(name = "wgmoney")
    public void setWgmoney(int wgmoney) {
        this.wgmoney = wgmoney;
    }

    @JSONField(name = "wgdate")
    public String getWgdate() {
        return wgdate;
    }

    @JSONField(name = "wgdate")
    public void setWgdate(String wgdate) {
        this.wgdate = wgdate;
    }

    @JSONField(name = "wgmemo")
    public String getWgmemo() {
        return wgmemo;
    }

    @JSONField(name = "wgmemo")
    public void setWgmemo(String wgmemo) {
        this.wgmemo = wgmemo;
    }

    /**
     * The annotation fixes the key as bDeal on both accessors, so the JSON name does not depend on
     * how getbDeal or setbDeal would otherwise be read as a property name.
     */
    @JSONField(name = "bDeal")
    public int getbDeal() {
        return bDeal;
    }

    @JSONField(name = "bDeal")
    public void setbDeal(int bDeal) {
        this.bDeal = bDeal;
    }
}
