/*
 * Reads this component's settings from the app-factory configuration under one fixed component id:
 * the resource service host, the market gateway host, the comment business id and the reward
 * switch. Callers reach it through the instance returned by get(). The resource host falls back to
 * a platform default, the gateway host falls back to the resource host, and lookup errors are
 * swallowed rather than thrown.
 */
package com.nd.ele.res.distribute.sdk.utils;

import android.util.Log;

import com.nd.ele.res.distribute.sdk.request.depend.EleResDistributeDataModule;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 组件读取app-factory配置文件的封装
 */
public class AppFactoryConfWrapper {

    private static String componentId = "com.nd.sdp.component.ele-res-distribute";

    private static AppFactoryConfWrapper wrapper;

    private AppFactoryConfWrapper() {

    }

    /**
     * Creates the instance on the first call; later calls reuse it.
     */
    public static AppFactoryConfWrapper get() {
        if (wrapper == null) {
            wrapper = new AppFactoryConfWrapper();
        }
        return wrapper;
    }

    /**
     * 获取eframe环境里面的host
     */
    public String getHostByEframe() {

        String host = "";
        try {
            // If this lookup throws, the catch leaves host as "", so the default below is not
            // applied in that case.
            host = EleConfigPropertyUtils.getServerHost(componentId, "eresdistribute", "host");
            Log.d("eresdistribute", "readServiceConf" + " propertiesKey=" + "eresdistribute_host" + ", propertiesValue=" + host);
            if (StringUtil.isBlank(host)) {
                // A blank configured value falls back to the platform's default host.
                host = EleResDistributeDataModule.PLATFORM.getDefaultHost();// 默认
            }

        } catch (Exception ignore) {
        }
        return host;
    }


    /**
     * The market gateway's host ("market_gateway_host"); the resource host when none is configured.
     */
    public String getMarketGatewayHostByEframe() {
        String host = "";
        try {
            host = EleConfigPropertyUtils.getServerHost(componentId, "market_gateway", "host");
        } catch (Exception ignore) {
        }
        // A blank or failed gateway lookup resolves to getHostByEframe, so both services share one
        // host unless market_gateway is configured.
        return StringUtil.isBlank(host) ? getHostByEframe() : host;
    }

    /**
     * The business id under which the appraise component keeps this component's comments
     * ("comment_biz_id"), "" when none is configured.
     */
    public String getCommentBizId() {
        String bizId = "";
        try {
            // Any exception in this lookup chain is logged and leaves bizId as "", the same result
            // as an unset property.
            bizId = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId)
                    .getProperty("comment_biz_id", "");
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return bizId;
    }

    /**
     * Public static cache for the reward switch, shared by every instance; a blank value means it
     * has not been read yet.
     */
    public static String isOpenReward = "";

    /**
     * 获取app-factory配置文件里面是否开启打赏，读取后缓存
     */
    public String getRewardConfigure() {
        // Only a non-blank value is cached, so an unset or blank is_open_reward makes every call
        // read the configuration again.
        if (!StringUtil.isBlank(isOpenReward)) {
            return isOpenReward;
        }
        try {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            isOpenReward = configManager.getComponentConfigBean(componentId)
                    .getProperty("is_open_reward", "");
            Log.d("getRewardConfigure", "isOpenReward:" + isOpenReward);
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return isOpenReward;
    }


}
