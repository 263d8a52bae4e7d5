/*
 * Caches the tenant id and feedback code read from the app factory's component config. init sets
 * the component id, falling back to a built-in id when none is given, and reloads both values. The
 * getters call init themselves when their value has not been loaded, so callers need not run init
 * first.
 */
package com.nd.sdp.android.appraise.utils;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class SdpConfigUtil {
    public static final String FEEDBACK_CODE = "feedback_code";
    public static final String TENANT_ID = "tenant_id";
    private static final String COMPONENT_ID = "com.nd.sdp.component.elearning-appraise-pro";
    private static String componentId;
    private static String tenantId;
    private static String feedbackCode;

    public SdpConfigUtil() {
    }

    /**
     * The steps must run in this order: set the id, replace it with the default if empty, and only
     * then read properties; for example, init(null) or init("") reads from the default component
     * id.
     */
    public static void init(String id) {
        setComponentId(id);
        checkComponentId();
        initProperties();
    }

    private static void setComponentId(String id) {
        componentId = id;
    }

    private static void checkComponentId() {
        if (TextUtils.isEmpty(componentId)) {
            componentId = COMPONENT_ID;
        }
    }

    private static void initProperties() {
        // Each property is read with an empty-string default, and the bean is fetched again for
        // each one.
        tenantId = getComponentBean().getProperty(TENANT_ID, "");
        feedbackCode = getComponentBean().getProperty(FEEDBACK_CODE, "");
    }

    public static String getTenantId() {
        // A tenant id that was never loaded runs init with the current componentId, keeping any
        // id passed earlier.
        if (tenantId == null) {
            init(componentId);
        }

        return tenantId;
    }

    public static String getFeedBackCode() {
        // Same lazy load as getTenantId, keeping any id passed earlier.
        if (feedbackCode == null) {
            init(componentId);
        }

        return feedbackCode;
    }

    private static IConfigBean getComponentBean() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // Uses whatever componentId holds now, so init must have set it first; the getters ensure
        // this.
        return configManager.getComponentConfigBean(componentId);
    }

    private static IConfigBean getServiceBean() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager.getServiceBean(componentId);
    }

}
