// Stand-in for the maker's common library class com.erp.common.web.NDWebViewClient: a web view client that hands
// each address the page jumps to to its owner (intf) first.
package com.erp.common.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NDWebViewClient extends WebViewClient {
    protected Context context;
    public INDWebViewClient intf;

    public NDWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return intf != null && intf.listeningURLJump(view, url);
    }
}
