/*
 * Holds process-wide flags and builds the service addresses for the time-management API in either
 * a cloud or a non-cloud path layout.
 */
package com.nd.erp.schedule.common;

import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

/**
 * 系统上下文信息
 *
 */
public class SysContext {
    /** 共享权限 **/
    public static boolean sameDept;
    /** 是否云办公 **/
    public static boolean isCloud = isCloudServerUrl();
    private static final String COMPONENT_ID = "com.nd.erp.timetable";

    /**
     * 获取默认的缩放比例
     */
    public static float getDefaultScalePercent(){
    	return 200f;
    }

    public static String getServerURL(String method) {
        return isCloud ? serverUrl() + "/api/cloudoffice/TimeManage/" + method + ".ashx" : serverUrl() + "/ServiceHost/TimeManage/json/" + method;
    }

    /**
     * In cloud mode, module is ignored and the TimeManage path is used.
     */
    public static String getServerURL(String module, String method) {
        return isCloud ? getServerURL(method) : serverUrl() + "/ServiceHost/" + module + "/json/" + method;

    }

    private static String serverUrl() {
        String work = isCloudServerUrl() ? CloudConfigManager.getInstance().getwork() : CloudConfigManager.getInstance().getMobileIoa();

        // Drops one trailing slash so the appended paths do not produce a double slash.
        return work.endsWith("/")?work.substring(0, work.length()-1):work;
    }

    public static boolean isCloudServerUrl() {
        return Boolean.valueOf(CloudConfigManager.getInstance().getComPropertyBool(COMPONENT_ID, "cloudServer",false));
    }
}
