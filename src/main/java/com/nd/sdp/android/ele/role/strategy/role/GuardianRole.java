/*
 * Guardian role: its type string, plus the string and drawable resource ids the role list uses to
 * label and show it.
 */
package com.nd.sdp.android.ele.role.strategy.role;

import com.nd.sdp.android.ele.role.R;
import com.nd.sdp.android.ele.role.strategy.base.IRoleInfo;

/**
 * 家长信息
 */
public class GuardianRole implements IRoleInfo {
    /**
     * Compared ignoring case against the cached role.
     */
    public static final String TYPE = "GUARDIAN";
    @Override
    public String getRoleType() {
        return TYPE;
    }

    @Override
    public int getRoleNameId() {
        return R.string.ele_role_parent_name;
    }

    @Override
    public int getRoleIconId() {
        return R.drawable.ele_role_icon_parent;
    }
}
