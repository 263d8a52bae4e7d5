/*
 * Holds a single string constant named COMPONENT_KEY.
 */
package com.nd.hy.android.elearning.eleassist.component.constant;

public interface ElAssistConstant {
    public static final String COMPONENT_KEY = "com.nd.sdp.component.ele-assist";
}
