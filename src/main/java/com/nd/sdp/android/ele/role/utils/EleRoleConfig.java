package com.nd.sdp.android.ele.role.utils;

import android.text.TextUtils;

public class EleRoleConfig {
    private static String tenantCode;

    public EleRoleConfig() {
    }

    /**
     * The value is cached after the first non-empty read. An empty result is not kept, so the
     * config is read again on the next call.
     */
    public static String getTenantCode() {
        if (TextUtils.isEmpty(tenantCode)) {
            tenantCode = SdpConfigUtil.getTenantCode();
        }
        return tenantCode;
    }
}
