package com.nd.cloudoffice.announcement.utils;

/**
 * 功能: 常量类
 */

public class Constants {

    // 返回新增分类界面REQUEST_CODE
    public static final int REQUEST_CODE_CATEGORY = 1001;

    // 选择开始时间REQUEST_CODE
    public static final int REQUEST_START_TIME = 1002;
    // 选择结束时间REQUEST_CODE
    public static final int REQUEST_END_TIME = 1003;

    // 其他界面REQUEST_CODE
    public static final int REQUEST_OTHERS = 1004;

    // Camera界面REQUEST_CODE
    public static final int REQUEST_CAMERA = 1005;
    // Album界面REQUEST_CODE
    public static final int REQUEST_ALBUM = 1006;

    // People界面REQUEST_CODE
    public static final int REQUEST_PEOPLE = 1007;


    // 草稿态
    public static final int STATUS_DRAFT = 0;
    // 已发布
    public static final int STATUS_PUBLISHED = 1;
    // 已撤回
    public static final int STATUS_WITHDRAWED = 2;
}
