/*
 * Serves some WebView requests from the app's bundled assets. A URL containing "formMobileCache"
 * with exactly one "?" has the JS remote base removed, and the rest is opened as an asset with a
 * MIME type chosen from its extension. Any other URL goes to NDWebViewClient.
 */
package com.nd.erp.esop.common;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.erp.common.web.NDWebViewClient;

import java.io.IOException;

public class EsopWebViewClient extends NDWebViewClient {
    public EsopWebViewClient(Context context) {
        super(context);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse webResourceResponse = null;
        if (url.contains("formMobileCache")) {
            String[] s = url.split("\\?");
            if (s.length == 2) {
                    // Example: getJSRemoteUrl() + "formMobileCache/a.js?v=1" yields the path
                    // "formMobileCache/a.js", which is opened from assets as JavaScript.
                    String path = s[0].replace(EsopConfig.getJSRemoteUrl(), "");
                    try {
                        if (path.endsWith(".js"))
                            return new WebResourceResponse("application/x-javascript", "UTF-8", context.getAssets().open(path));
                        else if (path.endsWith(".css"))
                            return new WebResourceResponse("text/css", "UTF-8", context.getAssets().open(path));
                        else if (path.endsWith(".gif"))
                            return new WebResourceResponse("image/gif", "UTF-8", context.getAssets().open(path));
                        else if (path.endsWith(".png"))
                            return new WebResourceResponse("image/png", "UTF-8", context.getAssets().open(path));
                        else if (path.endsWith(".jpeg"))
                            return new WebResourceResponse("image/jpeg", "UTF-8", context.getAssets().open(path));
                        else if (path.endsWith(".jpg"))
                            return new WebResourceResponse("image/jpeg", "UTF-8", context.getAssets().open(path));
                        // An unlisted extension, or a missing asset through IOException, returns
                        // null here without asking the parent class, so the WebView loads the URL
                        // itself.
                        return null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
            }
        }
        if (webResourceResponse == null) {
            webResourceResponse = super.shouldInterceptRequest(view, url);
        }
        return webResourceResponse;
    }
}
