// Stand-in for the maker's common library class com.erp.common.web.NDWebChromeClient: a chrome client that passes
// the page's progress, title and dialogs to the client it wraps, and offers the file-chooser hooks of older
// web views (openFileChooser) for subclasses to take.
package com.erp.common.web;

import android.content.Context;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class NDWebChromeClient extends WebChromeClient {
    protected final Context context;
    protected final WebChromeClient inner;

    public NDWebChromeClient(Context context, WebChromeClient inner) {
        this.context = context;
        this.inner = inner;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        uploadMsg.onReceiveValue(null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg, acceptType);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (inner != null) inner.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (inner != null) inner.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return inner != null ? inner.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return inner != null ? inner.onJsConfirm(view, url, message, result) : super.onJsConfirm(view, url, message, result);
    }
}
