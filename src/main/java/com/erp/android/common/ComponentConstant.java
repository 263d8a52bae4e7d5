package com.erp.android.common;

import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import java.util.ArrayList;

public class ComponentConstant {

    /* paging */
    public static final int PageIndex = 1;
    public static final int PageSize = 20;

    /* 组件id */
    public static final String COMPONENT_ID = "com.nd.social.ERP";
    /**
     * Read once, when the class is first initialized, from the app_key property of this
     * component's cloud configuration, with an empty string passed as the fallback value.
     */
    public static final String APPID = CloudConfigManager.getInstance().getComProperty(COMPONENT_ID, "app_key", "");
    public static final String COM_SCHEDULE = "com.nd.erp.timetable";
    public static final String COM_ERP = "com.nd.component.android.erp_mobile";
    public static final String COM_CLOUD_ESOP = "com.nd.cloudoffice.cloudoffice-esop";
    public static final String COM_ESOP = "com.nd.erp.esop";
    public static final String COM_TASK = "com.nd.erp.todo";
    public static final String COM_TRANS = "com.nd.sdp.component.transaction-flow";


    /* tab fragment */
    public static final String CMP_MAIN_SCHEDULE = "cmp://" + COM_SCHEDULE + "/eventList";
    public static final String CMP_MAIN_ESOP = "cmp://" + COM_ESOP + "/MainSopFragment";
    public static final String CMP_MAIN_TASK = "cmp://" + COM_TASK + "/MainTodoFragment";



    /* tab shared key */
    public static final String TAB_SETTING = "setting.json";
    public static final String IS_SETTING = "_setting";
    public static final String IS_TOOL = "_tool";
    public static final String CONFIG_TAB = "tab";
    public static final String CONFIG_COMMON_TOOL = "commonTool";
    public static final String CONFIG_MENU_TITLE_BAR = "menu_title_bar";
    public static final String CONFIG_IS_EDUCATIONAL = "isEducational";
    public static final String CONFIG_IS_CLOUD_OFFICE = "isCloudOffice";
    public static final String CONFIG_IS_SEETING = "isSetting";
    public static final String CONFIG_IS_RED_DOT = "isDisplaySmallRedDot";
    public static final String CONFIG_HTTP = "http";
    public static final String CONFIG_HTTPS = "https";
    public static final String CONGIF_TAB_KEY = "app_work_main_";
    public static final String CONGIF_COMMON_TOOL_KEY = "app_common_tools_";



    public static final int EVENT_CODE_TAB = 1001;



    /**
     * Starts with the three addresses added by the static block below at class load; as a public
     * ArrayList its contents can be changed by any caller.
     */
    public static ArrayList<String> DIMISSION_CMP = new ArrayList<String>();

    static {

        DIMISSION_CMP.add("cmp://com.nd.erp.questionnaire/my_question_list");
        DIMISSION_CMP.add("cmp://com.nd.cloudoffice.announcement/announcementHome");
        DIMISSION_CMP.add("cmp://com.nd.cloudoffice.product/mainPage");

    }

}
