/*
 * Holds string constants that name events about role choice, creating and joining classes, linking
 * children, setting a user name, login and registration. A field name does not always match its
 * text; for example, EROLE_EVENT_CREATE_CLASS_SUCCESS holds "create_class_success". Code should
 * therefore use the constant rather than a string retyped from the field name.
 */
package com.nd.hy.android.elearning.eleassist.component.constant;

import com.nd.sdp.imapp.fix.Hack;

public class Events {
    public static final String ASSISTANT_RELATION_ROLE_SUCCESS = "assistant_relation_role_success";
    public static final String ASSISTANT_RELATION_ROLE_SUCCESS_TRANSPARENT = "assistant_relation_role_success_transparent";
    public static final String ASSISTANT_RELATION_ROLE_SUCCESS_TRANSPARENT2 = "assistant_relation_role_success_transparent2";
    public static final String ASSISTANT_USER_CHANGE_ROLE = "assistant_user_change_role";
    /**
     * CHANNEL_LOAD and EVENT_CHANNEL_LOAD hold different strings, "ele_main_channel_load" and
     * "CHANNEL_LOAD", so the two cannot be swapped.
     */
    public static final String CHANNEL_LOAD = "ele_main_channel_load";
    public static final String ELE_SET_USERNAME_FAIL = "ele_set_username_fail";
    public static final String ELE_SET_USERNAME_SUCCSS = "ele_set_username_succss";
    public static final String EROLE_EVENT_CREATE_CLASS_SUCCESS = "create_class_success";
    public static final String EROLE_EVENT_JOIN_CLASS_SUCCESS = "join_class_success";
    public static final String EROLE_EVENT_JOIN_CREATE_CLASS_SUCCESS = "erole_event_join_create_class_success";
    /**
     * Unlike most values here, this one is upper case and equals its own field name.
     */
    public static final String EROLE_EVENT_LOGIN_SELECT_ROLE_COMPLETE = "EROLE_EVENT_LOGIN_SELECT_ROLE_COMPLETE";
    public static final String EROLE_EVENT_RELATION_CHILDREN_SUCCESS = "relation_children_success";
    public static final String EVENT_CHANNEL_LOAD = "CHANNEL_LOAD";
    public static final String GUARDIAN_HAS_NO_JOIN_CLASS = "GUARDIAN_HAS_NO_JOIN_CLASS";
    public static final String GUARDIAN_JOIN_CLASS_SUCCESS = "guardian_join_class_success";
    public static final String UC_LOGIN_SUCCESS = "uc_on_login_success";
    public static final String UC_REGISTER_FINISH = "uc_register_success";

    public Events() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
