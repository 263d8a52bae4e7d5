/*
 * Reads this component's settings from the app factory configuration: service host URLs, the
 * tenant code, tenant and app ids from the e101-role component, share texts and a download URL.
 * Host getters either go through EleConfigPropertyUtils.getServerHost with a group key and host,
 * or read a group_host property from the component config bean directly. Most readers catch any
 * exception, log its message and return an empty string, so callers must treat an empty result as
 * not configured. The tenant code, tenant id and app id stay in static fields after the first
 * non-blank read.
 */
package com.nd.hy.android.elearning.eleassist.component.utils;

import android.util.Log;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 配置文件的读取类
 */
public class AppFactoryConfWrapper {

    private static final String TAG = "AppFactoryConfWrapper";
    /**
     * Lazily created singleton; get checks for null without locking.
     */
    private static AppFactoryConfWrapper wrapper;
    /**
     * Component id whose configuration every reader here uses, except the two that read from the
     * e101-role component.
     */
    private static String componentId = "com.nd.sdp.component.ele-assist";
    /**
     * Static caches shared by all callers; a blank value means not loaded yet, so the matching
     * getter reads the configuration again.
     */
    public static String tenantCode = "";
    public static String tenantCodeId = "";
    public static String appId = "";

    private AppFactoryConfWrapper() {

    }

    public static AppFactoryConfWrapper get() {
        if (wrapper == null) {
            wrapper = new AppFactoryConfWrapper();
        }
        return wrapper;
    }


    /**
     * Host for the selectrole group, obtained from EleConfigPropertyUtils; returns an empty string
     * if the lookup throws.
     */
    public String getHostServiceByEframe() {
        String propertiesValue = "";
        final String propertiesKey = "selectrole";
        try {
            propertiesValue = EleConfigPropertyUtils.getServerHost(componentId, propertiesKey, "host");
            Log.d(TAG, "readServiceConf propertiesKey=elEassist_service, propertiesValue=" + propertiesValue);
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return propertiesValue;
    }

    /**
     * Same lookup for the tab group.
     */
    public String getHostGatewayByEframe() {
        String propertiesValue = "";
        final String propertiesKey = "tab";
        try {
            propertiesValue = EleConfigPropertyUtils.getServerHost(componentId, propertiesKey, "host");
            Log.d(TAG, "readServiceConf propertiesKey=elEassist_gateway, propertiesValue=" + propertiesValue);
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return propertiesValue;
    }


    /**
     * Same lookup for the k12 group.
     */
    public String getKeGatewayByEframe() {
        String propertiesValue = "";
        final String propertiesKey = "k12";
        try {
            propertiesValue = EleConfigPropertyUtils.getServerHost(componentId, propertiesKey, "host");
            Log.d(TAG, "readServiceConf propertiesKey=" + propertiesKey + "_host" + ", propertiesValue=" + propertiesValue);
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return propertiesValue;
    }

    /**
     * Same lookup for the register group.
     */
    public String getHostZzzcByEframe() {
        String propertiesValue = "";
        final String propertiesKey = "register";
        try {
            propertiesValue = EleConfigPropertyUtils.getServerHost(componentId, propertiesKey, "host");
            Log.d(TAG, "readServiceConf propertiesKey=elEassist_gateway, propertiesValue=" + propertiesValue);
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return propertiesValue;
    }


    /**
     * Reads selectrole_host straight from the component config bean, bypassing
     * EleConfigPropertyUtils. A missing bean causes a NullPointerException that is caught, logged
     * and turned into an empty string.
     */
    public String getSelectRoleHostByConfigure() {
        String hostUrl = "";
        try {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            IConfigBean componentConfigBean = configManager.getComponentConfigBean(componentId);
            hostUrl = componentConfigBean.getProperty("selectrole" + "_host", "");
            Log.d(TAG, "getHostByConfigure getHostByConfigure:" + hostUrl);
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return hostUrl;
    }
    /**
     * Returns the cached tenant code if it is non-blank, otherwise reads tenant_code. If the
     * property is absent, the default empty string is stored, so the next call reads the
     * configuration again.
     */
    public String getTenantCodeByConfigure() {
        if (!StringUtil.isBlank(tenantCode)) {
            return tenantCode;
        } else {
            try {
                IConfigManager configManager = AppFactory.instance().getConfigManager();
                IConfigBean componentConfigBean = configManager.getComponentConfigBean(componentId);
                tenantCode = componentConfigBean.getProperty("tenant_code", "");
                Log.d(TAG, "tenant_code tenant_code:" + tenantCode);
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }
            return tenantCode;
        }
    }

    /**
     * Reads tenant_id from the e101-role component, not this one, with the same
     * cache-until-non-blank rule as the tenant code.
     */
    public String getTenantCodeIdFromRoleComponent() {
        if (!StringUtil.isBlank(tenantCodeId)) {
            return tenantCodeId;
        } else {
            try {
                IConfigManager configManager = AppFactory.instance().getConfigManager();
                IConfigBean componentConfigBean = configManager.getComponentConfigBean("com.nd.sdp.component.e101-role");
                tenantCodeId = componentConfigBean.getProperty("tenant_id", "");
                Log.d(TAG, " tenant_id:" + tenantCodeId);
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }
            return tenantCodeId;
        }
    }

    /**
     * Reads app_id from the e101-role component under the same caching rule.
     */
    public String getAppIdFromRoleComponent() {
        if (!StringUtil.isBlank(appId)) {
            return appId;
        } else {
            try {
                IConfigManager configManager = AppFactory.instance().getConfigManager();
                IConfigBean componentConfigBean = configManager.getComponentConfigBean("com.nd.sdp.component.e101-role");
                appId = componentConfigBean.getProperty("app_id", "");
                Log.d(TAG, " app_id:" + appId);
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }
            return appId;
        }
    }


    /**
     * Reads register_host from the component config bean. It uses the same register group as
     * getHostZzzcByEframe, but this path skips EleConfigPropertyUtils.
     */
    public String getZzzcHostByConfigure() {
        String hostUrl = "";
        try {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            IConfigBean componentConfigBean = configManager.getComponentConfigBean(componentId);
            hostUrl = componentConfigBean.getProperty("register" + "_host", "");
            Log.d(TAG, "getHostByConfigure getHostByConfigure:" + hostUrl);
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return hostUrl;
    }


    /**
     * share Info
     */

    private static final String SHARE_TITLE = "shareTitle";
    private static final String SHARE_CONTENT = "shareContent";
    private static final String SHARE_IMG_URL = "shareImgURL";
    private static final String SHARE_IMG_DENTRY_ID = "shareImgDentryId";
    private static final String SHARE_JUMP_WEB_URL = "shareJumpWebURL";

    /**
     * Share settings are read on every call with no caching, and each defaults to an empty string.
     */
    public String getShareTitleFromSdp() {
        return readComponentConfigString(SHARE_TITLE, "");
    }

    public String getShareContentFromSdp() {
        return readComponentConfigString(SHARE_CONTENT, "");
    }

    public String getShareImgUrlFromSdp() {
        return readComponentConfigString(SHARE_IMG_URL, "");
    }

    public String getShareImgDentryIdromSdp() {
        return readComponentConfigString(SHARE_IMG_DENTRY_ID, "");
    }


    public String getShareJumpWebUrlromSdp() {
        return readComponentConfigString(SHARE_JUMP_WEB_URL, "");
    }

    /**
     * Unlike the other readers, this method catches nothing, so an exception from AppFactory
     * reaches the caller; a null config bean returns the default instead.
     */
    public static String readComponentConfigString(String propertiesKey, String defaultPropertiesValue) {
        String propertiesValue = defaultPropertiesValue;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean componentConfigBean = configManager.getComponentConfigBean(componentId);
        if (null != componentConfigBean) {
            propertiesValue = componentConfigBean.getProperty(propertiesKey, defaultPropertiesValue);
            Ln.d("ElAssistComponent", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);
        }
        return propertiesValue;
    }


    /**
     * Static so it can be used without the singleton; reads down101PPTURL and returns an empty
     * string on any failure.
     */
    public static String get101pptDownUrl() {
        String downUrl = "";
        try {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            IConfigBean componentConfigBean = configManager.getComponentConfigBean(componentId);
            downUrl = componentConfigBean.getProperty("down101PPTURL", "");
            Log.d(TAG, "down101PPTURL:" + downUrl);
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return downUrl;
    }
}
