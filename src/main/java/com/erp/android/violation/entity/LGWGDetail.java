/*
 * Holds one record of five values bound by @JSONField to JSON keys for fastjson, with the same
 * keys and types as KQWGDetail. Each setter stores its argument as given, without checks.
 */
package com.erp.android.violation.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class LGWGDetail {
    private int wgmoney;
    private String wgmemo;
    private int boperate;
    /**
     * An absent bDeal or boperate key leaves the field at 0, so a payload that lacks the key reads
     * the same as one that sends 0.
     */
    private int bDeal;
    private String wgdate;

    /**
     * The branch is dead: Boolean.FALSE unboxes to false. Its only effect is a reference to
     * Hack.class.
     */
    public LGWGDetail() {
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
     * The key is pinned to bDeal, whatever property name fastjson might derive from getbDeal.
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
