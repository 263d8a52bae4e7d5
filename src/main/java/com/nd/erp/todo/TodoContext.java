package com.nd.erp.todo;

import android.text.TextUtils;

import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;
import com.nd.smartcan.appfactory.AppFactory;

public class TodoContext {

    public static final boolean IS_CLOUD_SERVER_DEFAULT_VALUE = false;
    public static final boolean OPEN_PROJECT_BELONG_DEFAULT_VALUE = true;
    public static final boolean OPEN_OFTEN_SOURCE_DEFAULT_VALUE = true;
    public static final boolean DISPLAY_FILTER_DEFAULT_VALUE = true;
    private static final String CUSTOM_SERVER = "serverUrl";
    public static final String IS_CLOUD_SERVER = "cloudServer";
    public static final String OPEN_PROJECT_BELONG = "openProjectBelong";
    public static final String DISPLAY_RED_POINT = "isDisplaySmallRedDot";
    public static final String OPEN_OFTEN_SOURCE = "openOfftenSource";
    public static final String DISPLAY_FILTER = "isDisplayFilter";
    private static final String COMPONENT_ID = "com.nd.erp.todo";

    public static ERPTodoComponent getComponent() {
        // Looks up the component registered under the same id and casts it to ERPTodoComponent.
        return (ERPTodoComponent) AppFactory.instance().getComponent(COMPONENT_ID);
    }

    /**
     * 传入对应的参数，使能够获取对应的配置信息。
     */
    public static String getComProperty(String key, String defaultValue) {
        return CloudConfigManager.getInstance().getComProperty(COMPONENT_ID, key, defaultValue);
    }

    /**
     * 传入对应的参数，获取对应的布尔配置信息。
     */
    public static boolean getComPropertyBool(String key, boolean defaultValue) {
        return CloudConfigManager.getInstance().getComPropertyBool(COMPONENT_ID, key, defaultValue);
    }

    /**
     * 根据云、ns配置定决策，返回从哪个服务器获取数据
     *
     * @return url
     */
    public static String getMobileServer() {
        // A null default means that an absent setting, like an empty one, falls through to the
        // cloud-based choice below.
        String mClientServer = TodoContext.getComProperty(CUSTOM_SERVER, null);

        // 如果ns配置为空，需要根据cloud配置选择地址
        if (TextUtils.isEmpty(mClientServer)) {
            if (isCloudServerUrl()) {
                mClientServer = CloudConfigManager.getInstance().getwork();
            } else {
                mClientServer = CloudConfigManager.getInstance().getMobileIoa();
            }
        }
        return mClientServer;
    }

    /**
     * 返回服务器的根地址
     */
    public static String getServerHost() {
        String host;
        // Unlike getMobileServer, this ignores any "serverUrl" override and uses only the cloud
        // flag.
        if (isCloudServerUrl()) {
            host = CloudConfigManager.getInstance().getwork();
        } else {
            // 从config中获取ioa主路径地址
            host = CloudConfigManager.getInstance().getIoa();
        }
        return host;
    }

    /**
     * 服务器配置为云？返回true:false
     */
    public static boolean isCloudServerUrl() {
        return getComPropertyBool(IS_CLOUD_SERVER, IS_CLOUD_SERVER_DEFAULT_VALUE);
    }
}
