/*
 * Defines the role name constants and maps an index into ROLES, falling back to STUDENT.
 */
package com.nd.sdp.android.ele.role.utils;

public class UserRoleUtil {
    public static final String TEACHER = "TEACHER";
    public static final String STUDENT = "STUDENT";
    public static final String GUARDIAN = "GUARDIAN";
    public static final String PRE_SCHOOL_MANAGE = "PRE_SCHOOL_MANAGE";

    public static final String[] ROLES = {TEACHER, STUDENT, GUARDIAN, PRE_SCHOOL_MANAGE};

    /**
     * Out-of-range indexes fall back, so 0 gives TEACHER, 3 gives PRE_SCHOOL_MANAGE, and -1 or 4
     * give STUDENT.
     */
    public static String getRoleName(int index) {
        if (index < ROLES.length && index >= 0) {
            return ROLES[index];
        } else {
            return STUDENT;
        }
    }
}
