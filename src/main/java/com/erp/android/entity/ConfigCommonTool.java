/*
 * Plain bean pairing a configuration module name with an array of boxed Long values, as the sample
 * below shows; the setter stores the array it is given and the getter returns that same array.
 */
package com.erp.android.entity;

public class ConfigCommonTool {

    /**
     * ConfigModule : 通用工具
     * ConfigData : [97]
     */

    private String ConfigModule;
    private Long[] ConfigData;

    public String getConfigModule() {
        return ConfigModule;
    }

    public void setConfigModule(String ConfigModule) {
        this.ConfigModule = ConfigModule;
    }

    public Long[] getConfigData() {
        return ConfigData;
    }

    public void setConfigData(Long[] ConfigData) {
        this.ConfigData = ConfigData;
    }
}
