package com.nd.ele.res.distribute.sdk;

/**
 * 计数功能
 */
public interface CounterFuncConstant {
    /**
     * 增加计数
     */
    String COUNTER_FUNC_INCR = "incr";

    /**
     * 减少计数
     */
    String COUNTER_FUNC_DECR = "decr";
}
