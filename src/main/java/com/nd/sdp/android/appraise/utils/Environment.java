/*
 * Reads this component's service base URLs from its configuration and returns them with a trailing
 * slash, so paths can be appended directly.
 */
package com.nd.sdp.android.appraise.utils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 评价服务的地址, 来自组件属性 gateway_url / api_url / cs_convert_url
 */
public final class Environment {
    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-appraise-pro";

    private Environment() {
    }

    private static String url(String key) {
        String url = AppFactory.instance().getConfigManager().getComponentConfigBean(COMPONENT_ID).getProperty(key, "");
        // For example, host/api becomes host/api/. A missing property yields the empty default,
        // which becomes a single slash.
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getGatewayUrl() {
        return url("gateway_url");
    }

    public static String getApiUrl() {
        return url("api_url");
    }

    public static String getCsConvertUrl() {
        return url("cs_convert_url");
    }
}
