/*
 * Shared string constants: keys read from dynamic configuration, and event names for login and
 * role selection, role switching, multi-tab updates and current-role queries.
 */
package com.nd.sdp.android.ele.role.constant;

public class EleRoleConstants {

    // 动态配置相关的key值
    public static final String ROLE = "role";
    /**
     * Further keys in the same dynamic configuration; select and multitab each also have a second
     * variant suffixed with 2.
     */
    public static final String TEST = "test";
    public static final String SETTING = "setting";
    public static final String LOGIN = "login";
    public static final String SELECT = "select";
    public static final String SELECT_2 = "select2";
    public static final String MULTI_TAB = "multitab";
    public static final String MULTI_TAB_2 = "multitab2";
    public static final String VALUE = "value";
    public static final String START_MULTITAB = "start_multitab";

    //登录、选择角色完成的event key
    public static final String EVENT_LOGIN_ROLE_COMPLETE = "EROLE_EVENT_LOGIN_SELECT_ROLE_COMPLETE";
    //角色切换成功的event key
    public static final String USER_ROLE_CHANGE = "USERINFO_ROLE_SWITCH_EVENT";

    //多tab event
    public static final String EVENT_APP_UPDATE_DATA = "EVENT_APP_UPDATE_DATA";

    //查询当前角色
    public static final String EVENT_QUERY_CURRENT_ROLE = "EVENT_QUERY_CURRENT_ROLE";

    //查询当前角色
    public static final String EVENT_QUERY_CURRENT_ROLE_NEW = "EVENT_QUERY_CURRENT_ROLE_NEW";

    /**
     * Field-name keys for a result: the display name, a success flag, an error message and a
     * business code.
     */
    public static final String DISPLAY_NAME = "display_name";
    public static final String IS_SUCCESS = "is_success";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String BIZ_CODE = "biz_code";
}
