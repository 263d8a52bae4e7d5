/*
 * Holds the component key string that identifies this resource distribution component.
 */
package com.nd.ele.res.distribute.sdk.constant;

public interface ResDistributeConstant {
    String COMPONENT_KEY = "com.nd.sdp.component.ele-res-distribute";
}
