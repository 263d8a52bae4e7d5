/*
 * Holds the known role codes and turns any other value into the student role.
 */
package com.nd.sdp.android.ele.role.utils;

/**
 * 角色工具类
 */
public class RoleUtil {
    public static final String PRE_SCHOOL_MANAGE  = "PRE_SCHOOL_MANAGE";
    public static final String PRE_MANAGE_ROLE = "PRE_MANAGE";
    public static final String STUDENT_ROLE = "STUDENT";
    public static final String TEACHER_ROLE = "TEACHER";
    public static final String GUARDIAN_ROLE = "GUARDIAN";

    /**
     * 判断角色是否为空或者是不合法的角色，不合法时返回学生角色
     *
     * @param role 角色代码
     * @return 角色代码
     */
    public static String checkRole(String role) {
        // Matching ignores case and returns the input unchanged, so "teacher" stays "teacher",
        // while null, "" or "ADMIN" all become "STUDENT".
        if (!STUDENT_ROLE.equalsIgnoreCase(role) && !TEACHER_ROLE.equalsIgnoreCase(role)
                && !GUARDIAN_ROLE.equalsIgnoreCase(role) && !PRE_SCHOOL_MANAGE.equalsIgnoreCase(role)
                && !PRE_MANAGE_ROLE.equalsIgnoreCase(role)) {
            return STUDENT_ROLE;
        }
        return role;
    }
}
