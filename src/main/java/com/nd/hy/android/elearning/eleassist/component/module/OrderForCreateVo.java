/*
 * Carries the parameters for the order-creation route: pay source, the unit ID of the ordering
 * user's organisation and the resource ID of the course being ordered. Jackson maps them to the
 * JSON keys pay_source, unit_id and context_id.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 创建订单接口的路由需要传递的参数
 */
public class OrderForCreateVo implements Serializable {

    /**
     * 支付源
     */
    @JsonProperty(value = "pay_source")
    private int paySource;

    /**
     * 下单人所在组织code
     */
    @JsonProperty(value = "unit_id")
    private String unitId;

    /**
     * 当前所下课程的资源id
     */
    @JsonProperty(value = "context_id")
    private String contextId;

    public OrderForCreateVo() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * paySource is a primitive int, so it reads 0 until it is set or read from pay_source.
     */
    public int getPaySource() {
        return paySource;
    }

    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }
}
