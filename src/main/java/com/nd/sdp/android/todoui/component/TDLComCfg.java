/*
 * Static holder for the component's configuration and a login-restart flag. init copies two
 * properties from the framework's config bean. The getters return their defaults, false and an
 * empty URL, until then, or for good if the bean is null. TDLComponent.loginEvent reads and clears
 * the flag.
 */
package com.nd.sdp.android.todoui.component;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * 组件配置: 组件属性及组件运行时的标志
 */
public final class TDLComCfg {

    /**
     * 组件属性: 代理人列表是否显示用户的组织编号
     */
    public static final String PROPERTY_SHOW_USER_ORG_CODE = "show_user_org_code";
    /**
     * 组件属性: 待办服务地址
     */
    public static final String PROPERTY_SERVER_URL = "server_url";

    /**
     * Process-wide values shared by every caller of this class.
     */
    private static boolean sShowUserOrgCode = false;
    private static String sServerUrl = "";
    /**
     * 未登录时打开了待办列表 (如从快捷方式), 登录后需要重新打开
     */
    private static boolean sNeedStartInLogin = false;

    private TDLComCfg() {
    }

    public static void init(IConfigBean configBean) {
        if (configBean != null) {
            sShowUserOrgCode = configBean.getPropertyBool(PROPERTY_SHOW_USER_ORG_CODE, false);
            // A missing property falls back to the default given here.
            sServerUrl = configBean.getProperty(PROPERTY_SERVER_URL, "");
        }
    }

    public static boolean isShowUserOrgCode() {
        return sShowUserOrgCode;
    }

    public static String getServerUrl() {
        return sServerUrl;
    }

    public static boolean isNeedStartInLogin() {
        return sNeedStartInLogin;
    }

    public static void setNeedStartInLogin(boolean needStartInLogin) {
        sNeedStartInLogin = needStartInLogin;
    }
}
