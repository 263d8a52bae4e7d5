// Stand-in for the maker's web view helper: applies its default settings to a WebView.
package com.nd.hy.android.webview.library;

import android.webkit.WebView;

public final class WebViewDelegate {
    private final WebView webView;

    private WebViewDelegate(WebView webView) {
        this.webView = webView;
    }

    public static WebViewDelegate target(WebView webView) {
        return new WebViewDelegate(webView);
    }

    public WebViewDelegate defaultSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        return this;
    }

    public WebViewDelegate setWebViewClient(android.webkit.WebViewClient client) {
        webView.setWebViewClient(client);
        return this;
    }

    public void go(String url) {
        webView.loadUrl(url);
    }

    public WebViewDelegate disableZoom() {
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        return this;
    }
}
