/*
 * Keeps process-wide static settings: server base addresses, a component id, a display name and
 * shared image-loading options. The URL builders append fixed paths to serverUrl or examUrl. Both
 * builders call initSysContext when serverUrl is empty, but that method has no body, so the fields
 * keep whatever callers assigned. A null base is concatenated as the text null.
 */
package com.example.integral.common;

import android.text.TextUtils;

import com.example.integral.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 描述：项目的顶级上下文静态类。 用于存放项目中所有变量、url等系统级别的常量或值。
 */
public class SysContext {

    public static boolean debugger = false;// 控制项的
    private static final String TAG = "ERPMobile_SysContext";
    /**
     * 默认放大倍数
     */
    private static float defaultScalePercent = 200.0f;


    /**
     * 用户公司标识
     */
    public static String NdCompanyOrgId;



    public static String COMPONENT_ID = "com.nd.erp.integral";

    /**
     * ERP访问Route
     */
    public static String erpUrl;

    /**
     * ERP服务地址
     */
    public static String serverUrl;

    /**
     * 考试系统服务地址
     */
    public static String examUrl;

    public SysContext() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据服务名返回请求URL
     * @param serviceName
     * @return
     */
    public static String getServerURL(String serviceName) {
        if (TextUtils.isEmpty(serverUrl)) {
            initSysContext();
        }
        // For a serverUrl S and service Foo this gives S/ServiceHost/Foo/json/.
        return serverUrl + "/ServiceHost/" + serviceName + "/json/";
    }

    /**
     * 根据请求动作返回考试系统请求URL
     * @param action
     * @return
     */
    public static String getExamURL(String action) {
        if (TextUtils.isEmpty(serverUrl)) {
            initSysContext();
        }
        // The action is appended as given, with no URL encoding.
        return examUrl + "/A0_frmExamAjaxForApp.aspx?action=" + action;
    }

    public static String displayName = "同学";//显示用户的时候用到

    public static void initSysContext() {
    }

    /**
     * 描述：取域名用到
     */
    public static String getDomainURL() {
        // Removes every /ServiceHost occurrence from serverUrl, and throws NullPointerException if
        // serverUrl is null.
        return serverUrl.replace("/ServiceHost", "");
    }

    public static float getDefaultScalePercent() {
        return defaultScalePercent;
    }
    /**
     * Shows the default portrait while an image loads, for an empty URI and on failure. Images are
     * cached both in memory and on disk.
     */
    public static DisplayImageOptions imageOption = new DisplayImageOptions.Builder()
    .showStubImage(R.drawable.integral_default_portrait)
    .showImageForEmptyUri(R.drawable.integral_default_portrait)
    .showImageOnFail(R.drawable.integral_default_portrait)
    .cacheInMemory()
    .cacheOnDisc()
    .build();
}
