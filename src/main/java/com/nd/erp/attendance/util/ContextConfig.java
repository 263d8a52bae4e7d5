/*
 * Builds service URLs from the two hosts supplied by CloudConfigManager, computing them once on
 * first use. The mobile host gets ServiceHost appended and the other host gets Ajax, each joined
 * with exactly one slash whether or not the host already ends in one.
 */
package com.nd.erp.attendance.util;

import android.text.TextUtils;

import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import java.util.Locale;

public enum ContextConfig {
	INSTANCE;
	private boolean initiated;
	private String serverUrl;
	private String oldServerUrl;

	public void init() {
		if (!initiated) {
			String iiaHost = CloudConfigManager.getInstance().getMobileIoa();
			String xiaHost = CloudConfigManager.getInstance().getIoa();

			final String urlPostFix = "ServiceHost";
			String suffix = "/";
			if (iiaHost.endsWith(suffix)) {
				suffix = "";
			}
			iiaHost = String.format(Locale.getDefault(), "%s%s" + urlPostFix, iiaHost, suffix);
			suffix = "/";
			String ajaxPotfix = "Ajax";
			if (xiaHost.endsWith(suffix)) {
				suffix = "";
			}
			xiaHost = String.format(Locale.getDefault(), "%s%s" + ajaxPotfix, xiaHost, suffix);

			serverUrl = iiaHost;
			oldServerUrl = xiaHost;
			initiated = true;
		}
	}

	public String getServerURL(String module) {
		init();
		// Example: with a prefix ending in ServiceHost and module Attendance, the result is that
		// prefix followed by /Attendance/json/.
		return String.format("%s/%s/json/", urlPrefix(), module);
	}

	public String getOldServerURL(String modelName) {
		init();

		// Falls back to a built-in default host when the configured value came out empty.
		if (TextUtils.isEmpty(oldServerUrl)) {
			oldServerUrl = "http://office.example" + "/Ajax";
		}

		return String.format("%s/%s", oldServerUrl, modelName);
	}

	private String urlPrefix() {
		init();

		if (TextUtils.isEmpty(serverUrl)) {
			serverUrl = "http://mobile.office.example" + "/ServiceHost";
		}

		return serverUrl == null ? "" : serverUrl;
	}
}
