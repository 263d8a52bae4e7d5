/*
 * Key names for the origin and role type carried in a Bundle.
 */
package com.nd.sdp.android.ele.role.constant;

public class EleRoleBundleKey {

    public static final String FROM = "from";

    public static final String ROLE_TYPE = "ROLE_TYPE";
}
