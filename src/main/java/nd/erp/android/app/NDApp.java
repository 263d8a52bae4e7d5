/*
 * Keeps process-wide state shared by the ERP code: the application context read once at class
 * load, a cached thread pool that other classes submit background work to, and the device id with
 * its SHA digest, each read once and then cached. getAuthHeader signs a method and URL through
 * UCManager using WebRequestDelegate, replaceJson rewrites the signed JSON into a MAC header line,
 * and the result is Base64-encoded. JSHostUtil hands the ERP URL, that header and the organization
 * id to JavaScript running in a WebView.
 */
package nd.erp.android.app;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.File;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nd.erp.sdk.ErpUserConfig;
import nd.erp.sdk.util.StrHelper;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class NDApp
{
	/**
	 * 同步线程
	 */
	public static ExecutorService threadPool = Executors.newCachedThreadPool();
	/**
	 * Set in the static block below. getDeviceUUID and getXMLArrayTextByValue dereference it, so
	 * they rely on AppFactory already having an application context when this class loads.
	 */
	public static Context context = null;

	static
	{
		context = AppFactory.instance().getApplicationContext();
	}

	public static void init()
	{

	}

	/**
	 * Null means the device id has not been read yet; "" means it was read and the platform
	 * returned nothing, so it is not read again.
	 */
	private static String deviceUUID = null;
	public static String getDeviceUUIDSHA()
	{
		// Computed once; when the device id is empty the cached digest is "" rather than a hash of
		// an empty string.
		if (deviceUUIDSHA==null)
		{
			String sid = getDeviceUUID();
			if (TextUtils.isEmpty(sid))
				deviceUUIDSHA = "";
			else
				deviceUUIDSHA = StrHelper.getStringSHA(sid);
		}
		return deviceUUIDSHA;
	}
	private static String deviceUUIDSHA = null;
	public static String getDeviceUUID()
	{
		if (deviceUUID==null)
		{
			TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
			// getDeviceId can return null; turning it into "" stops the null check above from
			// re-querying TelephonyManager on every call.
			deviceUUID = tm.getDeviceId();
			if (TextUtils.isEmpty(deviceUUID))
				deviceUUID = "";
		}
		return deviceUUID;
	}
	//根据值取得下拉菜单的文本，在Android的xml中定义
	public static String getXMLArrayTextByValue(String value, int text,int valueID)
	{
		String result = "";
		String[] textArr = context.getResources().getStringArray(text);
		String[] valueArr = context.getResources().getStringArray(valueID);
		// Text and value arrays must line up by index; the first matching value wins, and "" comes
		// back when nothing matches.
		for (int i=0; i<valueArr.length; i++)
		{
			if (valueArr[i].equals(value))
			{
				result = textArr[i];
				break;
			}
		}
		return result;
	}
	/**
	 * 获取当前用户的MAC key
	 * @return
	 */
	public static String getMacKey() {
		String accessToken = "";
		UCManager manager = UCManager.getInstance();
		// Reads the MAC key from the token of the user UCManager currently holds.
		accessToken = manager.getCurrentUser().getMacToken().getMacKey();
		return accessToken;
	}

	public void fakeonCreate(Context ctx, String erpUrl, String serverUrl, String oldServerUrl) {}

	/**
	 * 获取认证头
	 * @return
	 */
	public static String getAuthHeader(String method, final String strUrl) {

		UCManager manager = UCManager.getInstance();

		String url = strUrl;
		if (strUrl.contains("?")){
			int intIndex = strUrl.indexOf('?');
			url = url.substring(0, intIndex);
		}

		WebRequestDelegate delegate = new WebRequestDelegate(method , url);

		// Only a non-empty result is reshaped; an empty one leaves the header as "Authorization: "
		// with nothing after it.
		String sAuth = manager.getMACContent(delegate, false);
		if (!TextUtils.isEmpty(sAuth)) {
			sAuth = replaceJson(sAuth, delegate);
		}
		String strAuth = "Authorization: " + sAuth;
		// Base64.DEFAULT wraps long output and ends it with a newline, which is why getSid strips
		// "\n" afterwards.
		return Base64.encodeToString(strAuth.getBytes(), Base64.DEFAULT);
	}


	/**
	 * 处理mac返回结果，转换成MAC id="...",
	 * nonce="...",mac="...",request_uri="...",
	 * host="..."

	 * @return
	 */
	static String replaceJson(String jsonString, WebRequestDelegate delegate) {
		// On any JSONException, including a missing "access_token", "mac" or "nonce" key, the
		// input string is returned unchanged.
		String retString = jsonString;
		try {
			JSONObject macJson = new JSONObject(jsonString);
			String id = macJson.getString("access_token");
			String mac = macJson.getString("mac");
			String nonce = macJson.getString("nonce");
			StringBuilder sb = new StringBuilder();
			// Produces MAC id="…",nonce="…",mac="…",request_uri="…",host="…"; request_uri comes
			// from getURI, so it holds the separator and not the URL path.
			sb.append("MAC id=\"").append(id).append("\",")
					.append("nonce=\"").append(nonce).append("\",")
					.append("mac=\"").append(mac).append("\",")
					.append("request_uri=\"").append(delegate.getURI()).append("\",")
					.append("host=\"").append(delegate.getHost()).append("\"");
			retString = sb.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retString;
	}

	private static class WebRequestDelegate implements IRequestDelegate {

		private URI mURI;
		private int mMethod;

		public WebRequestDelegate(String method, String url) {
			// URI.create throws IllegalArgumentException on a malformed URL, and that exception
			// leaves getAuthHeader uncaught.
			mURI = URI.create(url);
			mMethod = stringToMethod(method);
		}

		@Override
		public String getHost() {
			String strHost = "";
			try {
				// URI.getHost returns null rather than throwing when the URL has no host, e.g. a
				// relative path, so null can reach the header.
				strHost = mURI.getHost();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return strHost;
		}

		@Override
		public int getMethod() {

			return mMethod;
		}

		@Override
		public String getURI() {
			// Returns File.separator ("/" on Android) whatever URL the delegate was built with.
			return File.separator;
		}

		@Override
		public void setRequestHead(String key, String value) {

		}
	};

	public static int stringToMethod(String strRequestType) {
		// The comparisons are case-sensitive; unknown strings, lowercase names and null all fall
		// through to 0, the same code as "GET".
		int nRequestType = 0;
		if ("GET".equals(strRequestType)) {
			nRequestType = 0;
		} else if ("PUT".equals(strRequestType)) {
			nRequestType = 2;
		} else if ("POST".equals(strRequestType)) {
			nRequestType = 1;
		} else if ("DELETE".equals(strRequestType)) {
			nRequestType = 3;
		} else if ("PATCH".equals(strRequestType)) {
			nRequestType = 7;
		} else if ("HEAD".equals(strRequestType)) {
			nRequestType = 4;
		} else if ("OPTIONS".equals(strRequestType)) {
			nRequestType = 5;
		} else if ("TRACE".equals(strRequestType)) {
			nRequestType = 6;
		} else if ("DEPRECATED_GET_OR_POST".equals(strRequestType)) {
			nRequestType = -1;
		}

		return nRequestType;
	}


	public static final class JSHostUtil
	{
		@JavascriptInterface
		public String getHostUrl()
		{
			return SysContext.erpUrl();
		}
		@JavascriptInterface
		public static String getSid()
		{
			// Returns the signed header for a GET on the ERP URL as a single line.
			return getAuthHeader("GET",SysContext.erpUrl()).replace("\n", "");
		}
		@JavascriptInterface
		public static String getOrgId()
		{
			return String.valueOf(ErpUserConfig.getInstance().getUcOrganizationId());
		}
	};
}
