/*
 * Holds string constants used as keys for class, student and user values. Code that stores a value
 * and code that reads it back must use the same constant, since a retyped or misspelled string
 * would not find the value.
 */
package com.nd.hy.android.elearning.eleassist.component.constant;

import com.nd.sdp.imapp.fix.Hack;

public class BundleKey {
    public static final String KEY_CLASS_ID = "key_class_id";
    public static final String KEY_CLASS_TYPE = "key_class_type";
    public static final String KEY_ROLERELATION_INFO = "key_rolerelation_info";
    public static final String KEY_STUDENT_ACCOUNT = "key_student_account";
    public static final String KEY_STUDENT_ACCOUNTS = "key_student_accounts";
    public static final String KEY_STUDENT_INFO = "key_student_info";
    public static final String KEY_SUPPLEMENT_TYPE = "key_supplement_type";
    public static final String KEY_USER_INFO_NAME = "key_user_info_name";

    public BundleKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
