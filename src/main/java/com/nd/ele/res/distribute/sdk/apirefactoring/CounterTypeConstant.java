package com.nd.ele.res.distribute.sdk.apirefactoring;

/**
 * 计数类型
 */
public interface CounterTypeConstant {
    /**
     * 赞
     */
    String COUNTER_TYPE_PRAISE = "praise";

    /**
     * 收藏
     */
    String COUNTER_TYPE_FAVORITE = "favorite";
}
