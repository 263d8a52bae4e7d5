/*
 * Passes a WebView's chrome events to the activity: the page title becomes the activity title, and
 * JavaScript alerts show as short toasts.
 */
package nd.erp.sdk.web;

import android.app.Activity;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import nd.erp.sdk.util.ToastHelper;

/**
 * Shows the page title in the activity's title and JavaScript alerts as toasts.
 */
public class NDWebChromeClient extends WebChromeClient {
	private final Activity activity;

	public NDWebChromeClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (activity != null && title != null)
			activity.setTitle(title);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		ToastHelper.displayToastShort(activity, message);
		// Confirming and returning true tells the WebView the alert is handled without its own
		// dialog, so the page's script continues.
		result.confirm();
		return true;
	}
}
