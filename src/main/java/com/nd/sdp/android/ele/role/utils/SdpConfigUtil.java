/*
 * Reads settings from AppFactory's config manager, taking component beans and service beans by
 * component id. componentId is a static set by setComponentId, and the one-argument getProperty
 * and initUrl fall back to COMPONENT_ID when it is empty. initUrl picks the role and EOMS host
 * addresses, stores them in EleRoleUrl and marks it as initialised. getTenantCode always reads the
 * assist component's bean. The property getters return empty strings when no bean is found.
 */
package com.nd.sdp.android.ele.role.utils;

import android.text.TextUtils;

import com.nd.sdp.android.ele.role.service.EleRoleUrl;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * SDP配置文件提取转换
 */

public class SdpConfigUtil {
    public static final String COMPONENT_ID = "com.nd.sdp.component.e101-role";
    public static final String WJT_ASSIST_COMPONENT_ID = "com.nd.sdp.component.ele-assist";

    public static final String ROLE_HOST = "selectrole_host";
    public static final String EOMS_HOST = "eoms_host";
    public static final String TENANT_ID = "tenant_id";
    public static final String APP_ID = "app_id";
    public static final String TENANT_CODE = "tenant_code";
    public static final String MULTI_TAB = "ele_multi_tab";

    private static final String ROLE_FORMAL_URL = "http://role.example";
    private static final String EOMS_FORMAL_URL = "https://eoms-api.example";

    /**
     * Shared by every call, and empty until setComponentId or checkComponentId fills it.
     */
    private static String componentId;

    public static void setComponentId(String componentId) {
        SdpConfigUtil.componentId = componentId;
    }

    public SdpConfigUtil() {
    }

    /**
     * 初始化地址
     */
    public static void initUrl() {
        checkComponentId();
        initUrl(componentId);
    }

    public static void initUrl(String componentId) {
        // The role host is looked up in order: the assist component's selectrole_host first, then
        // the service bean's value, then ROLE_FORMAL_URL when the service bean lacks that key.
        IConfigBean componentConfigBean = getComponentBean(WJT_ASSIST_COMPONENT_ID);//主机地址获取·优先在组件配置获取
        String roleUrl = null;
        if (componentConfigBean != null) {
            roleUrl = componentConfigBean.getProperty(ROLE_HOST, "");
        }
        String eomsUrl = null;
        IConfigBean serviceConfigBean = getServiceBean(componentId);//从服务配置获取
        if (serviceConfigBean != null) {
            // For example, if the assist bean gives "" and the service bean has no
            // selectrole_host, roleUrl becomes ROLE_FORMAL_URL. With no service bean at all,
            // roleUrl keeps the assist bean's value and eomsUrl stays null.
            if (TextUtils.isEmpty(roleUrl)) {
                roleUrl = serviceConfigBean.getProperty(ROLE_HOST, ROLE_FORMAL_URL);
            }
            eomsUrl = serviceConfigBean.getProperty(EOMS_HOST, EOMS_FORMAL_URL);
        }
        EleRoleUrl.INSTANCE.setRoleUrl(roleUrl);
        EleRoleUrl.INSTANCE.setEomsUrl(eomsUrl);
        // Marked as initialised whatever values were found.
        EleRoleUrl.INSTANCE.setHasInit(true);
    }

    public static String getTenantCode() {
        IConfigBean componentConfigBean = getComponentBean(WJT_ASSIST_COMPONENT_ID);
        if (componentConfigBean != null) {
            return componentConfigBean.getProperty(TENANT_CODE, "");
        }
        return "";
    }

    public static String getProperty(String key) {
        checkComponentId();
        return getProperty(componentId, key);
    }

    public static String getProperty(String componentId, String key) {
        IConfigBean componentConfigBean = getComponentBean(componentId);
        if (componentConfigBean != null) {
            return componentConfigBean.getProperty(key, "");
        } else {
            return "";
        }
    }

    private static void checkComponentId() {
        if (TextUtils.isEmpty(componentId)) {
            //如果组件ID为空，说明没有进行设置，那么将默认使用本组件的组件ID
            componentId = COMPONENT_ID;
        }
    }

    private static IConfigBean getComponentBean(String componentId) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager.getComponentConfigBean(componentId);
    }
    private static IConfigBean getServiceBean(String componentId) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager.getServiceBean(componentId);
    }

}
