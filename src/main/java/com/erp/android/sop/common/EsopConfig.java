/*
 * Builds ESOP endpoint URLs from the host held by CloudConfigManager, and holds paging, mode and
 * broadcast constants. getEsopServerUrl and checkUrl both build on getEsopBaseUrl, and getSid
 * signs a GET to checkUrl through NDApp.getAuthHeader.
 */
package com.erp.android.sop.common;

import com.erp.service.app.NDApp;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

/**
 * ESOP 配置类
 */
public class EsopConfig {
    public static final int SEARCH_MODE = 2;// 查询模式
    public static final String CollectFormChangeAction = "com.android.esop.collectformChangeAction";
    public static final int SEARCH_RESULT_MODE = 3;// 查询结果
    public static final int GENERAL_MODE = 1;
    public static final int PAGE_SIZE = 10;
    public static final int PAGE_INDEX = 1;
    /** 用于接收userinfo信息的广播 */
    public static final String UserInfoGetAction = "com.nd.erp.UserInfoGetAction";
    public static String getAPIUrl(String serverUrl, String module,
                                                 String method) {
        // Joins with slashes; ("S", "form", "list") gives "S/form/list".
        return serverUrl + "/" + module + "/" + method;
    }

    public static String getEsopServerUrl() {
        return getEsopBaseUrl() + "/api";
    }

    public static String getEsopBaseUrl() {
        String host = CloudConfigManager.getInstance().getIoa();
        // Removes one trailing slash, so "h/" becomes "h" and appending "/api" leaves no double
        // slash.
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }

        return host;
    }

    public static String getErpEsopBaseUrl() {
        return CloudConfigManager.getInstance().getMobileIoa();

    }
    private static String checkUrl() {
        return getEsopBaseUrl() + "/Ajax/A0_frmMobileGetForLocal.aspx";
    }
    /**
     * 获取新SID
     */
    public static String  getSid() {

        // Every newline is removed from the header, so the SID comes back as a single line.
        return NDApp.getAuthHeader("GET", checkUrl()).replace("\n", "");
    }
}
