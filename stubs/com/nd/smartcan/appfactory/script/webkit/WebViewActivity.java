// Stand-in for the App Factory host's web page activity (com.nd.smartcan.appfactory.script.webkit.WebViewActivity):
// an activity holding one WebContainerDelegate whose web view it hands out.
package com.nd.smartcan.appfactory.script.webkit;

import android.app.Activity;
import android.os.Bundle;

import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.smartcan.webview.outerInterface.IWebView;

public class WebViewActivity extends Activity {
    protected WebContainerDelegate mDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate = new WebContainerDelegate(this, false);
        setContentView(mDelegate.getView());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            mDelegate.getWebView().loadUrl(url);
        }
    }

    public IWebView getWebViewInstance() {
        return mDelegate == null ? null : mDelegate.getWebView();
    }
}
