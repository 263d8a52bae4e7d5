// Stand-in for the maker's web container: the web view a container hosts, and the client told of its events
// (a client overrides the events it cares for).
package com.nd.smartcan.webview.outerInterface;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.smartcan.webview.global.CommonConsoleMessage;

public interface IWebView {
    View getView();

    void loadUrl(String url);

    void evaluateJavascript(String script);

    String getUrl();

    boolean canGoBack();

    void goBack();

    void reload();

    interface IWebClient {
        default void onReceivedTitle(String title) {
        }

        default void onReceivedFavicon(Bitmap icon) {
        }

        default boolean shouldOverrideUrlLoading(String url) {
            return false;
        }

        default void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                     long contentLength) {
        }

        default void onLoadResource(String url) {
        }

        default void onLoadStared(String newUrl) {
        }

        default boolean onLoadSuccess() {
            return false;
        }

        default void onLoadFail(String failingUrl, int errorCode) {
        }

        default void onReceivedSslError(String url, ISslErrorHandler handler, ISslError error) {
        }

        default boolean onConsoleMessage(CommonConsoleMessage consoleMessage) {
            return false;
        }

        default void doUpdateVisitedHistory(String url, boolean isReload) {
        }

        default IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url) {
            return null;
        }

        default void isDoLoading(int newProgress) {
        }
    }
}
