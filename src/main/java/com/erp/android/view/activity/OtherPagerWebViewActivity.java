/*
 * Hosts a web page, given by the "link" and "title" intent extras, inside a WebContainerDelegate
 * view and forwards the activity lifecycle to that delegate. A web client records each loading URL
 * in mPageUrl and handles two fixed addresses natively, one closing the screen and one opening a
 * component page before closing. A JavaScript module, JSHostUtil, gives the page the ERP host
 * address, the organization id and an auth header, the header only while mPageUrl is recognised by
 * SysContext.isOwnUrl.
 */
package com.erp.android.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.android.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebView;

import nd.erp.android.app.NDApp;
import nd.erp.android.app.SysContext;
import nd.erp.sdk.ErpUserConfig;
import nd.erp.sdk.web.NDWebChromeClient;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class OtherPagerWebViewActivity extends CommonBaseCompatActivity {
	
	private WebView mWebView; // webview
	private LinearLayout mLlytContainer;
	
	private ImageView mBack;
	private TextView mTitle;
	
	private WebContainerDelegate mDelegate;
	private IWebView.IWebClient mWebViewCallback;
	/**
	 * Written by onLoadStared and initControls and read by JSHostUtil.getSid; marked volatile
	 * since these sides may run on different threads.
	 */
	private volatile String mPageUrl; // 当前显示的页面地址
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater themeInflater = StyleUtils.getThemeInflater(this, R.style.CommonBase_Theme);
		View inflate = themeInflater.inflate(R.layout.erp_other_web_main, null);
		setContentView(inflate);
		
		// Must be found before initWebView adds the delegate's view into it.
		mLlytContainer = (LinearLayout) findViewById(R.id.wb_content);  // 容器
		
		// Order matters: initWebView creates mDelegate and the header views that initControls
		// uses, and registerJs needs mDelegate.
		initWebView();
		initControls();
		registerJs();
	}
	
	@Override
	protected void onDestroy() {
		// The delegate is told first, before its references are cleared and the activity is torn
		// down.
		mDelegate.onActivityDestory();
		mWebViewCallback = null;
		mDelegate = null;
		super.onDestroy();
	}
	
	/**
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		mDelegate.onActivityPause();
		super.onPause();
	}
	
	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		mDelegate.onActivityResume();
		super.onResume();
	}
	
	/**
	 * 初始化webview
	 */
	private void initWebView() {
		mBack = (ImageView) findViewById(R.id.header_btn_left);
		mTitle = (TextView) findViewById(R.id.header_text_title);
		
		mDelegate = new WebContainerDelegate(this, false);
		mDelegate.setDispatcher(AppFactory.instance().getAppFactoryEventManger());
		mLlytContainer.addView(mDelegate.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		// When hosted by a parent implementing IContainInterface, the delegate is told it runs
		// inside another container.
		if (this.getParent() instanceof IContainInterface) {
			mDelegate.setActivityInOtherContainer(true);
		}

		mWebViewCallback = new AppFactoryWebViewCallback();
		mDelegate.setWebClient(mWebViewCallback);
	}
	
	// 返回上一页（或关闭应用）
	private View.OnClickListener return_OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Loads an empty page before finishing, replacing the current content.
			mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			finish();
		}
	};
	
	class AppFactoryWebViewCallback implements IWebView.IWebClient {

		@Override
		public void onLoadResource(String resourceUrl) {

		}

		@Override
		public IHttpRequestInterceptionBean shouldInterceptRequest(View webView, String url) {
			return null;
		}

		@Override
		public void isDoLoading(int progress) {
		}

		@Override
		public boolean onLoadSuccess() {
			return false;
		}

		@Override
		public void onLoadStared(String url) {
			// Records the URL so getSid can check whether the current page belongs to the ERP
			// site.
			mPageUrl = url;
		}

		@Override
		public void onLoadFail(String url, int errorCode) {

		}

		@Override
		public void onReceivedTitle(String title) {
			
		}

		@Override
		public void onReceivedFavicon(Bitmap icon) {

		}

		@Override
		public boolean shouldOverrideUrlLoading(String url) {

			// The two fixed addresses are handled here and return true; any other URL is loaded
			// into the delegate's web view and returns false.
			if (url.equals("http://app.portal.example/morePoint/returnBack")) {
				finish();
			} else if(url.equals("http://app.portal.example/morePoint/receivePoint")) {

				AppFactory.instance()
						.goPage(OtherPagerWebViewActivity.this.getApplicationContext(), "cmp://com.nd.erp.myhabit/pointReceive");
				finish();
			} else {
				mDelegate.getWebView().loadUrl(url);
				return false;
			}
			return true;
		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
				String mimetype, long contentLength) {

		}

		@Override
		public void onReceivedSslError(String url,
				ISslErrorHandler handler, ISslError error) {

		}

		@Override
		public void doUpdateVisitedHistory(String url, boolean isReload) {

		}

		@Override
		public boolean onConsoleMessage(CommonConsoleMessage consoleMessage) {
			return false;
		}
	}

	/**
	 * 初始化所有控件
	 */
	private void initControls() {
		// 返回上一页面
		mBack.setOnClickListener(return_OnClickListener);

		// A true "hideTitle" extra hides the whole header bar.
		boolean isHide = getIntent().getBooleanExtra("hideTitle",false);
		if (isHide){
			findViewById(R.id.header_layout).setVisibility(View.GONE);
		}
		
		// 获取传过来的地址
		String mUrl = getIntent().getStringExtra("link");
		String title = getIntent().getStringExtra("title");
		mTitle.setText(title);
		// 加载链接
		mWebView = (WebView) mDelegate.getWebView().getView();

		// 设置webview的一些属性
		WebSettings mWebSettings = mWebView.getSettings();
		// JavaScript must be on for the page to call the injected JSHostUtil module.
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSavePassword(false);
		
		mWebView.setWebChromeClient(new NDWebChromeClient(this));
		// 加载需要显示的网页
		mPageUrl = mUrl;
		mDelegate.getWebView().loadUrl(mUrl);

	}

	private void registerJs() {
		mDelegate.injectToJs("JSHostUtil", new JSHostUtil());
	}

	/**
	 * Injected under the name "JSHostUtil", which getEntryName also returns; each method is called
	 * synchronously from the page.
	 */
	public class JSHostUtil implements IJsModule {

		@SuppressWarnings("unused")
		@JsMethod(sync = true)
		public String getHostUrl(INativeContext mContext, JSONObject jParams) {
			return SysContext.erpUrl();
		}

		@SuppressWarnings("unused")
		@JsMethod(sync = true)
		public String getSid(INativeContext mContext, JSONObject jParams) {
			// Pages that SysContext.isOwnUrl does not accept get an empty string instead of the
			// auth header.
			if (!SysContext.isOwnUrl(mPageUrl)) { // 其他网站的页面拿不到 sid
				return "";
			}
			// Builds the auth header for a GET to the ERP host and strips newlines so the page
			// receives a single-line string.
			String sid = NDApp.getAuthHeader("GET", SysContext.erpUrl()).replace(
					"\n", "");
			return sid;
		}

		@SuppressWarnings("unused")
		@JsMethod(sync = true)
		public String getOrgId(INativeContext mContext, JSONObject jParams) {
			// The organization id is returned as its decimal string.
			return String.valueOf(ErpUserConfig.getInstance().getUcOrganizationId());
		}

		@Override
		public String getEntryName() {
			return "JSHostUtil";
		}
	}
}
