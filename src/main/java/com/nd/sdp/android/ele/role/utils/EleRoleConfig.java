/*
 * Provides the tenant code and the customer service phone from the SDP component configuration.
 */
package com.nd.sdp.android.ele.role.utils;

import android.text.TextUtils;

public class EleRoleConfig {
    private static String tenantCode;

    public EleRoleConfig() {
    }

    public static String getTenantCode() {
        // Caches the first non-empty tenant code; an empty result is looked up again on the next
        // call.
        if (TextUtils.isEmpty(tenantCode)) {
            tenantCode = SdpConfigUtil.getTenantCode();
        }
        return tenantCode;
    }

    /**
     * The customer service phone number of the role component's configuration.
     */
    public static String getCustomerServicePhone() {
        return SdpConfigUtil.getProperty("customer_service_phone");
    }
}
