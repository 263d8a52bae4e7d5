/*
 * Exposes a JavaScript module named "SOPMethod" to web pages. Its asynchronous getInitData returns
 * the encrypted text of the user id and SopWebDetailActivity.guid joined by "&&". On the main
 * thread it also runs an empty script on the hosting WebViewActivity's web view.
 */
package com.erp.android.sop.view;

import android.os.Handler;

import com.erp.common.util.PDescHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivity;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.outerInterface.IWebView;

import org.json.JSONObject;

public class SopJSInterface implements IJsModule {

    /**
     * H5界面获得初始数据
     */
    @JsMethod(sync = false)
    public void getInitData(final INativeContext context, JSONObject para) {
        // Android requires WebView calls on the UI thread, so the work is posted to the main
        // looper.
        Handler  handler = new Handler( context.getContext().getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String uid = CloudPersonInfoBz.getUserId();
                String s = uid +"&&" +SopWebDetailActivity.guid;
                try {
                    context.success(PDescHelper.encrypt(s));
                }catch (Exception e){
                    // If encryption throws, the page still gets an answer: the text "failed".
                    context.success("failed");
                    e.printStackTrace();
                }
                ((IWebView)(((WebViewActivity)context.getContext()).getWebViewInstance())).evaluateJavascript("");

            }
        });
    }

    /**
     * 需要与JS端交互的方法的入口名
     */
    @Override
    public String getEntryName() {
        // The name that page scripts use to reach these methods.
        return "SOPMethod";
    }
}
