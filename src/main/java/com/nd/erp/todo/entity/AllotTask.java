/*
 * Holds an allotment task as fastjson reads and writes it: it adds an order code to what PostTask
 * carries and keeps its own storage for the copy list and the fettle text, each under a fixed JSON
 * key.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class AllotTask extends PostTask {
    private long OrderCode;
    private List<String> Copys;
    private String Fettle;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; construction leaves OrderCode at 0
     * and both references null.
     */
    public AllotTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "OrderCode")
    public long getOrderCode() {
        return this.OrderCode;
    }

    @JSONField(name = "OrderCode")
    public void setOrderCode(long orderCode) {
        this.OrderCode = orderCode;
    }

    @Override
    @JSONField(name = "Copys")
    public List<String> getCopys() {
        return this.Copys;
    }

    @Override
    @JSONField(name = "Copys")
    public void setCopys(List<String> copys) {
        this.Copys = copys;
    }

    @Override
    @JSONField(name = "Fettle")
    public String getFettle() {
        return this.Fettle;
    }

    @Override
    @JSONField(name = "Fettle")
    public void setFettle(String fettle) {
        this.Fettle = fettle;
    }
}
