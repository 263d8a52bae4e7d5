// Stand-in for the maker's web container: hosts an android.webkit.WebView, tells the IWebClient of its events,
// and exposes JS modules (those injected here and the host's, AppFactory.instance().getJsModules()) to pages as
// window.<entry name>.call(method, jsonArgs, callbackName): a sync method's return value comes back at once,
// an async one answers through INativeContext.success, which calls the page's callback.
package com.nd.smartcan.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebContainerDelegate {
    private final Activity activity;
    private final WebView webView;
    private final IWebView iWebView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> modules = new LinkedHashMap<>();
    private IWebView.IWebClient client;
    private Object dispatcher;
    private boolean inOtherContainer;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebContainerDelegate(Activity activity, boolean openHardwareAccelerated) {
        this.activity = activity;
        this.webView = new WebView(activity);
        if (!openHardwareAccelerated) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        iWebView = new WebViewWrapper();
        webView.setWebViewClient(new Client());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                if (client != null) {
                    client.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
        for (Object module : AppFactory.instance().getJsModules()) {
            String name = module instanceof IJsModule ? ((IJsModule) module).getEntryName()
                    : module.getClass().getSimpleName();
            injectToJs(name, module);
        }
    }

    public View getView() {
        return webView;
    }

    public IWebView getWebView() {
        return iWebView;
    }

    public void setWebClient(IWebView.IWebClient client) {
        this.client = client;
    }

    /** The host's event dispatcher, handed to pages' modules; kept as given. */
    public void setDispatcher(Object dispatcher) {
        this.dispatcher = dispatcher;
    }

    public Object getDispatcher() {
        return dispatcher;
    }

    public void setActivityInOtherContainer(boolean inOtherContainer) {
        this.inOtherContainer = inOtherContainer;
    }

    public boolean isActivityInOtherContainer() {
        return inOtherContainer;
    }

    @SuppressLint("AddJavascriptInterface")
    public void injectToJs(String name, Object module) {
        modules.put(name, module);
        webView.addJavascriptInterface(new Bridge(module), name);
    }

    public void onActivityPause() {
        webView.onPause();
    }

    public void onActivityResume() {
        webView.onResume();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // pages get no activity results in this stand-in
    }

    public void onActivityDestory() {
        for (String name : modules.keySet()) {
            webView.removeJavascriptInterface(name);
        }
        modules.clear();
        webView.destroy();
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    /** The object a page sees as window.<name>. */
    final class Bridge {
        private final Object module;

        Bridge(Object module) {
            this.module = module;
        }

        @JavascriptInterface
        public String call(String methodName, String jsonArgs, final String callback) {
            Method target = null;
            for (Method m : module.getClass().getMethods()) {
                if (m.getName().equals(methodName) && m.getParameterTypes().length == 2
                        && m.getAnnotation(JsMethod.class) != null) {
                    target = m;
                }
            }
            if (target == null) {
                return error("no method " + methodName);
            }
            JSONObject args;
            try {
                args = jsonArgs == null || jsonArgs.isEmpty() ? new JSONObject() : new JSONObject(jsonArgs);
            } catch (JSONException e) {
                return error("bad arguments: " + e.getMessage());
            }
            NativeContext ctx = new NativeContext(callback);
            try {
                Object value = target.invoke(module, ctx, args);
                if (target.getAnnotation(JsMethod.class).sync()) {
                    return value != null ? String.valueOf(value) : ctx.result;
                }
                return null;
            } catch (IllegalAccessException e) {
                return error(e.getMessage());
            } catch (InvocationTargetException e) {
                return error(String.valueOf(e.getCause()));
            }
        }

        private String error(String message) {
            JSONObject o = new JSONObject();
            try {
                o.put("error", message);
            } catch (JSONException ignored) {
                // cannot happen for a string
            }
            return o.toString();
        }
    }

    final class NativeContext implements INativeContext {
        private final String callback;
        String result;

        NativeContext(String callback) {
            this.callback = callback;
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public void success(String result) {
            this.result = result;
            answer(JSONObject.quote(String.valueOf(result)));
        }

        @Override
        public void success(Object result) {
            if (result instanceof String || result == null) {
                success((String) result);
            } else {
                this.result = result.toString();
                answer(result.toString());
            }
        }

        @Override
        public void fail(String message) {
            answer("{\"error\":" + JSONObject.quote(String.valueOf(message)) + "}");
        }

        private void answer(final String jsValue) {
            if (callback == null || callback.isEmpty()) {
                return;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(callback + "(" + jsValue + ")", null);
                }
            });
        }
    }

    final class WebViewWrapper implements IWebView {
        @Override
        public View getView() {
            return webView;
        }

        @Override
        public void loadUrl(final String url) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }

        @Override
        public void evaluateJavascript(final String script) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    String s = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
                    webView.evaluateJavascript(s, null);
                }
            });
        }

        @Override
        public String getUrl() {
            return webView.getUrl();
        }

        @Override
        public boolean canGoBack() {
            return webView.canGoBack();
        }

        @Override
        public void goBack() {
            webView.goBack();
        }

        @Override
        public void reload() {
            webView.reload();
        }
    }

    final class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return client != null && client.shouldOverrideUrlLoading(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (client != null) {
                client.onLoadStared(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (client != null) {
                client.onLoadSuccess();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (client != null) {
                client.onLoadFail(failingUrl, errorCode);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (client != null) {
                client.onLoadResource(url);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (client != null) {
                client.doUpdateVisitedHistory(url, isReload);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
            if (client == null) {
                handler.cancel();
                return;
            }
            client.onReceivedSslError(error.getUrl(), new ISslErrorHandler() {
                @Override
                public void proceed() {
                    handler.proceed();
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            }, new ISslError() {
                @Override
                public int getPrimaryError() {
                    return error.getPrimaryError();
                }

                @Override
                public String getUrl() {
                    return error.getUrl();
                }
            });
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            IHttpRequestInterceptionBean bean = client == null ? null : client.shouldInterceptRequest(view, url);
            if (bean == null) {
                return null;
            }
            return new WebResourceResponse(bean.getMimeType(), bean.getEncoding(), bean.getData());
        }
    }

    final class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (client != null) {
                client.onReceivedTitle(title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (client != null) {
                client.onReceivedFavicon(icon);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (client != null) {
                client.isDoLoading(newProgress);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage m) {
            return client != null && client.onConsoleMessage(
                    new CommonConsoleMessage(m.message(), m.sourceId(), m.lineNumber()));
        }
    }
}
