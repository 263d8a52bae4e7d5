/*
 * Teacher role: its type string and the resource ids for its label and icon. The role screen also
 * falls back to this type when the user skips without a choice.
 */
package com.nd.sdp.android.ele.role.strategy.role;

import com.nd.sdp.android.ele.role.R;
import com.nd.sdp.android.ele.role.strategy.base.IRoleInfo;

/**
 * 老师信息
 */

public class TeacherRole implements IRoleInfo {
    public static final String TYPE = "TEACHER";
    @Override
    public String getRoleType() {
        return TYPE;
    }

    @Override
    public int getRoleNameId() {
        return R.string.ele_role_teacher_name;
    }

    @Override
    public int getRoleIconId() {
        return R.drawable.ele_role_icon_teacher;
    }
}
