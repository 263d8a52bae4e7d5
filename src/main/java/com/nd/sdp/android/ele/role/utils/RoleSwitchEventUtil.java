/*
 * Broadcasts role changes to other components through AppFactory events. postEvent sends
 * EVENT_APP_UPDATE_DATA with a biz_code, the role value and a multi-tab flag, while
 * postEventAfterLoginRole signals that choosing a role after login is done.
 */
package com.nd.sdp.android.ele.role.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class RoleSwitchEventUtil {
    /**
     * 触发 Event
     *
     * @param context 上下文
     * @param value 角色
     */
    public static void postEvent(Context context, String value) {
        // Defaults the start_multitab flag to true.
        postEvent(context, value, true);
    }

    /**
     * 触发 Event
     *
     * @param context 上下文
     * @param value              角色
     * @param startMultiTab 是否启动多tab
     */
    public static void postEvent(Context context, String value, boolean startMultiTab) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("biz_code", "USERINFO_ROLE_SWITCH_EVENT");
        param.put("value", value);
        param.put("start_multitab", startMultiTab);
        AppFactory.instance().triggerEvent(context, "EVENT_APP_UPDATE_DATA", param);
    }


    //登录选择角色完成后触发
    public static void postEventAfterLoginRole(Context context) {
        // This event carries no parameters.
        AppFactory.instance().triggerEvent(context, "EROLE_EVENT_LOGIN_SELECT_ROLE_COMPLETE", null);
    }
}
