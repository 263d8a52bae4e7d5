/*
 * Looks up configuration values for the component id in COMPONENT_ID by passing each name and the
 * caller's default to the shared CloudConfigManager instance.
 */
package com.nd.erp.esop;

import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

public class CloudESOPConfig {

    private final static String COMPONENT_ID = "com.nd.cloudoffice.cloudoffice-esop";

    /**
     * 获取配置参数
     */
    public static boolean getComPropertyBool(String name, boolean defaultValue) {
        return CloudConfigManager.getInstance().getComPropertyBool(COMPONENT_ID, name, defaultValue);
    }

    public static String getComProperty(String name, String defaultValue) {
        return CloudConfigManager.getInstance().getComProperty(COMPONENT_ID, name, defaultValue);
    }


}
