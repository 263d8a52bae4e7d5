/*
 * Builds service URLs by plain concatenation, so server must already end with a slash.
 */
package com.erp.android.violation.common;

public class ViolationConfig {

	public ViolationConfig() {
    }

    public static String getAPIUrl(String server, String type, String functionName) {
        return server + "ServiceHost/Wg/" + type + "/" + functionName;
    }
}
