/*
 * Builds environment-dependent URLs and offers small device and number helpers. replaceRefPath and
 * getBaseQuestionH5Url insert the content-service static path and the H5 player host, both chosen
 * from the environment of the component's static instance, so that instance must be set before
 * they are called. The remaining methods check Wi-Fi, read the screen size, convert dip to pixels
 * and abbreviate large counts.
 */
package com.nd.ele.res.distribute.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.nd.ele.res.distribute.sdk.EleResDistributeComponent;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import java.net.URLEncoder;

/**
 * 链接替换组件, 根据当前所在的环境替换相应的链
 */
public class CommonUtils {


    public static String replaceRefPath(String resourceUrlWithRefPath) {
        String result = "";
        String refPathContance = "${ref-path}";
        // Returns "" when the URL is empty or lacks the ${ref-path} placeholder, so such a URL is
        // dropped rather than passed through.
        if (!TextUtils.isEmpty(resourceUrlWithRefPath) && resourceUrlWithRefPath.contains(refPathContance)) {
            result = resourceUrlWithRefPath.replace(refPathContance, getCsPathByEnv());
        }
        return result;
    }

    public static String getBaseQuestionH5Url(String mainUrl) {
        // mainUrl and the ref path are URL-encoded as query values; an environment with no
        // matching host makes the result a relative path beginning with "ndplayer/".
        return getH5PlayerBaseHostByEnv() + "ndplayer/temp/show?player-version=" + "&state=" + "&hidePage=toolbar&_lang_=zh_CN&player-code=teacher" +
                "&hidePage=footer&main-url=" + URLEncoder.encode(replaceRefPath(mainUrl)) +
                "&ref-path=" + URLEncoder.encode(getCsPathByEnv()) + "&hidePage=footer&domain=";
    }

    /**
     * 根据当前环境配置选择给出的ref路径
     */
    private static String getCsPathByEnv() {
        String csPath = "";
        // Formal and test share the non-beta static path; every other environment, dev and
        // pre-formal included, gets the beta path.
        if (ProtocolConstant.ENV_TYPE.FORMAL.equals(EleResDistributeComponent.sComponent.getEnvironment()) ||
                ProtocolConstant.ENV_TYPE.TEST.equals(EleResDistributeComponent.sComponent.getEnvironment())) {
            csPath = "http://cs.example/v0.1/static";
        }  else {
            csPath = "http://cs-beta.example/v0.1/static";
        }
        return csPath;
    }

    /**
     * 根据当前环境配置选择H5播放器的host
     */
    private static String getH5PlayerBaseHostByEnv() {
        String host = "";
        // Dev and test both use the pre1 editor host; an environment matching none of the four
        // branches leaves host as "".
        if (ProtocolConstant.ENV_TYPE.DEV.equals(EleResDistributeComponent.sComponent.getEnvironment())) {
            host = "http://editor-pre1.example/";
        } else if (ProtocolConstant.ENV_TYPE.TEST.equals(EleResDistributeComponent.sComponent.getEnvironment())) {
            host = "http://editor-pre1.example/";
        }
        else if (ProtocolConstant.ENV_TYPE.PRE_FORMAL.equals(EleResDistributeComponent.sComponent.getEnvironment())) { //预发布
            host = "http://editor-beta.example/";
        } else if (ProtocolConstant.ENV_TYPE.FORMAL.equals(EleResDistributeComponent.sComponent.getEnvironment())) {
            host = "http://editor.example/";
        }
        return host;
    }

    /**
     * 判断网络是否为wifi
     */
    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as not Wi-Fi.
        return activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Abbreviates counts in units of ten thousand ("W"): 12345 gives "12345", 100000 gives "10W",
     * and 150000 becomes 15.0 passed to getFloatString followed by "W+".
     */
    public static String getNum(int num) {
        String result = "";
        if (num < 99999) {
            result = num + "";
        } else if (num == 100000) {
            result = "10W";
        } else if (num > 100000) {
            float temp = (float) (num / 10000.0);
            result = StringUtil.getFloatString(temp) + "W+";
        } else {
            // Reached only for 99999, which prints unchanged like smaller values.
            result = num + "";
        }
        return result;
    }


    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * Width comes from the resources' display metrics, whereas getScreenHeight reads the window
     * manager's default display.
     */
    public static int getScreenWidth(Context context) {
        Resources resources   = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;
        int widthPixels = dm.widthPixels;
        int heightPixels= dm.heightPixels;

        return widthPixels;
    }

    /**
     * Pixels for dip density-independent pixels on this display, rounded.
     */
    public static int dip2px(Context context, int dip) {
        // Adding 0.5 before truncation rounds to nearest: 11 dip at density 1.5 gives 16.5 + 0.5 =
        // 17.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }



}
