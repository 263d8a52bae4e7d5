/*
 * Pairs a count, Qty, with a Reason text; fastjson binds both to JSON keys of the same names.
 */
package com.erp.android.sop.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 未完成任务统计 （已暂停状态）
 */
public class EnTaskReason {

    /**
     * 门店未完成 --> 阻碍原因类 int Qty 次数 String Reason 原因
     */

    private int Qty;
    private String Reason;

    public EnTaskReason() {
        super();
    }

    @JSONField(name = "Qty")
    public int getQty() {
        return Qty;
    }

    @JSONField(name = "Qty")
    public void setQty(int qty) {
        Qty = qty;
    }

    @JSONField(name = "Reason")
    public String getReason() {
        return Reason;
    }

    @JSONField(name = "Reason")
    public void setReason(String reason) {
        Reason = reason;
    }


    /**
     * @return 原因 String
     */
    @Override
    public String toString() {
        // Returns only the reason, which is null when none was set, so a widget that displays the
        // object through toString shows that text.
        return Reason;
    }

}
