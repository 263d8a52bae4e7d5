/*
 * Shows one form's page in a WebView, titled from the "name" extra and addressed by the "url"
 * extra. Before loading, it restores uid and sid from preferences when needed, enables JavaScript
 * and DOM/database storage, and attaches an NDWebViewClient that sends navigations to
 * listeningURLJump. That method finishes the screen on the return action, opens a conversation on
 * the open-dialog action, and loads every other URL in the same view. Static helpers clear cookies
 * and delete files recursively.
 */
package com.erp.android.sop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.erp.android.erpInterfaceImp.ERPCallOtherModel;
import com.erp.android.sop.R;
import com.erp.android.sop.common.EsopConfig;
import com.erp.common.data.SharedPreferencesHelper;
import com.erp.common.web.INDWebViewClient;
import com.erp.common.web.NDWebChromeClient;
import com.erp.common.web.NDWebViewClient;
import com.erp.service.app.NDApp;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.io.File;

/**
 * @Description:单据详情Activity，里面包含WebView，拦截并实现WebView和原生的交互
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class EsopFormActivity extends ErpSkinActivity implements INDWebViewClient {

	/**
	 * WebView
	 */
	private WebView mWbOrder;

	/**
	 * WEB展示页面url
	 */
	private String url;

	private static final String APP_CACAHE_DIRNAME = "/EsopCache"; // 网页缓存目录名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_esop_form);
		findViews();
		initComponents();
	}

	/**
	 * 初始化控件及绑定
	 */
	private void findViews() {
		mWbOrder = (WebView) findViewById(R.id.wb_Order);
	}

	/**
	 * 初始化组件
	 */
	private void initComponents() {
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent intent = getIntent();
		// The sid is joined after this value with "&", so the extra is expected to already contain
		// a query string.
		url = intent.getStringExtra("url");
		((TextView) findViewById(R.id.tv_title)).setText(intent
				.getStringExtra("name"));
		initWebView();
	}

	/**
	 * 初始化WebView
	 */
	private void initWebView() {
		NDWebViewClient wvc;
		// Runs before the page load so the uid and sid from preferences are restored first.
		checkUid();
		WebSettings mWebSetting = mWbOrder.getSettings();
		mWebSetting.setJavaScriptEnabled(true);

		mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);

		// Pages are always fetched from the network, although app cache and database storage are
		// still given a path under the files directory.
		mWebSetting.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存

		String cacheDirPath = getFilesDir().getAbsolutePath()
				+ APP_CACAHE_DIRNAME; // 设置 缓存的路径
		mWebSetting.setAppCacheEnabled(true);
		mWebSetting.setDatabaseEnabled(true);
		mWebSetting.setDomStorageEnabled(true);
		mWebSetting.setDatabasePath(cacheDirPath);
		mWebSetting.setAppCachePath(cacheDirPath);
		mWebSetting.setSavePassword(false);

		mWbOrder.setFocusable(true);
		mWbOrder.requestFocus();
		mWbOrder.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		wvc = new NDWebViewClient(this);
		// Setting intf routes URL jumps from the client to listeningURLJump.
		wvc.intf = this;
		mWbOrder.setWebViewClient(wvc);
		com.erp.common.web.NDWebChromeClient wcc = new NDWebChromeClient(this,
				new WebChromeClient());
		mWbOrder.setWebChromeClient(wcc);
		// Example: base "B", url "x?id=1" and sid "s" load "B/x?id=1&sid=s".
		mWbOrder.loadUrl(EsopConfig.getEsopBaseUrl() + "/" + url + "&sid="
				+ EsopConfig.getSid());
	}

	private void checkUid() {
		// Only when uid is still 0 and the app context exists; sid defaults to empty if it was
		// never stored under "UidAndSid".
		if (0 == NDApp.uid && NDApp.context != null) {
			NDApp.init();
			SharedPreferencesHelper shared = new SharedPreferencesHelper(this,
					"UidAndSid");
			NDApp.sid = shared.getStringValue("sid", "");
			NDApp.uid = shared.getLongValue("uid");
		}
	}

	@Override
	public boolean listeningURLJump(WebView view, String url) {
		// The return action stores freshApprove = "1" in "GrowUpData", using a synchronous commit
		// before the activity finishes.
		if (url.equals("http://portal.example/Report/sop.htm?action=returnBack")) {
			SharedPreferences sp = getSharedPreferences("GrowUpData",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("freshApprove", "1");
			editor.commit();
			finish();
			return true;
		} else if ((url.indexOf("http://portal.example/Report/sop.htm?")) != -1
				&& (url
						.indexOf("http://portal.example/Report/sop.htm?action=openDialog&uid=")) != -1) {
			// The value after the first "uid=" up to the next "&" is parsed as a long; a value that
			// is not a number is ignored. For example, "...uid=123" opens a conversation with 123.
			String uid = url.substring(url.indexOf("uid=") + 4);
			int end = uid.indexOf('&');
			if (end != -1) {
				uid = uid.substring(0, end);
			}
			try {
				ERPCallOtherModel.toConversationActivity(EsopFormActivity.this,
						Long.parseLong(uid));
			} catch (NumberFormatException e) {
				// 无效的uid，不打开会话
			}
			return true;
		} else {
			// Any other URL is loaded in this same WebView, and false is returned.
			view.loadUrl(url);
			return false;
		}

	}

	/**
	 * 清空所有Cookie信息
	 */
	public static void clearWebViewCache(Context context) {
		// Removes session cookies and then all cookies for the whole app's WebViews.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
	}

	/**
	 * 递归删除文件或目录
	 */
	 private static void deleteFile(java.io.File file) {
	 // A directory's children are deleted first because a directory must be empty before it can be
	 // deleted.
	 if (file.exists()) {
	 if (file.isFile()) {
	 file.delete();
	 } else if (file.isDirectory()) {
	 File files[] = file.listFiles();
	 for (int i = 0; i < files.length; i++) {
	 EsopFormActivity.deleteFile(files[i]);
	 }
	 }
	 file.delete();
	 }
	 }
}
