/*
 * Holds upper-case role name strings, a web address and an Android package name as fixed
 * constants. Any comparison against the role names must match their exact case, because "TEACHER"
 * and "teacher" differ.
 */
package com.nd.hy.android.elearning.eleassist.component.constant;

import com.nd.sdp.imapp.fix.Hack;

public class Constant {
    public static final String GUARDIAN_ROLE = "GUARDIAN";
    public static final String PPT_DOWN_ADDRESS = "http://presenter.example/h5/index.html";
    public static final String PPT_PACKAGE_NAME = "com.nd.pptshell";
    public static final String PRE_MANAGE_ROLE = "PRE_MANAGE";
    public static final String PRE_SCHOOL_MANAGE = "PRE_SCHOOL_MANAGE";
    public static final String STUDENT_ROLE = "STUDENT";
    public static final String TEACHER_ROLE = "TEACHER";

    public Constant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
