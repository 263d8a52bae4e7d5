package nd.erp.android.app;

import android.net.Uri;

import standin.Settings;

/**
 * 系统上下文: the ERP web host and the ServiceHost of the mobile services, read from the host's
 * settings (erp.url, erp.serverUrl; both default to the server the app talks to).
 */
public class SysContext {

	/** ERP 网站地址, without a trailing slash. */
	public static String erpUrl() {
		return trim(Settings.get("erp.url", Settings.server()));
	}

	/** 移动服务地址, without a trailing slash. */
	public static String serverUrl() {
		return trim(Settings.get("erp.serverUrl", Settings.server()));
	}

	/** <serverUrl>/ServiceHost/<service>/json/ : callers append the method name. */
	public static String getServerURL(String service) {
		return serverUrl() + "/ServiceHost/" + service + "/json/";
	}

	/** <serverUrl>/ServiceHost/<service>/json/<method> */
	public static String getServerURL(String service, String method) {
		return getServerURL(service) + method;
	}

	/** 是否为 ERP 网站或移动服务主机上的地址: only the app's own pages are given the person's sid. */
	public static boolean isOwnUrl(String url) {
		return startsWithOrigin(url, erpUrl(), serverUrl());
	}

	/** Whether url lies on the scheme, host and port of one of the bases (case aside). */
	public static boolean startsWithOrigin(String url, String... bases) {
		for (String base : bases) {
			Uri u = Uri.parse(base);
			String origin = u.getScheme() + "://" + u.getEncodedAuthority() + "/";
			if (url != null && url.regionMatches(true, 0, origin, 0, origin.length())) {
				return true;
			}
		}
		return false;
	}

	private static String trim(String url) {
		return url != null && url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}
}
