/*
 * String codes for this component's pages and UI elements. Each code is COMPONENT_NAME plus a
 * suffix. UICODE_NDVOTE_DETAIL_VOTE and UICODE_NDVOTE_VOTELIST_VOTE have the same value, so the
 * list and detail vote buttons share one code.
 */
package com.nd.sdp.android.ndvote;

public class RBACHelper {

    /**
     * Common prefix of every page and element code below. Changing it changes all of them.
     */
    public static final String COMPONENT_NAME = "com.nd.social.component.ndvote";

    // 投票列表页本身
    public static final String PAGE_NDVOTE_VOTELIST = COMPONENT_NAME + ".votelist";
    // 投票发布页本身
    public static final String PAGE_NDVOTE_PUBLISH = COMPONENT_NAME + ".publish";
    // 投票详情页本身
    public static final String PAGE_NDVOTE_DETAIL = COMPONENT_NAME + ".votedetail";
    /**
     * 记录投票列表页的 按钮元素
     */
    // 投票按钮
    public static final String UICODE_NDVOTE_VOTELIST_VOTE = COMPONENT_NAME +  ".vote_button";
    // 查看详情
    public static final String UICODE_NDVOTE_VOTELIST_DETAIL = COMPONENT_NAME + ".votelist_votedetail_view";
    // 发布投票
    public static final String UICODE_NDVOTE_VOTELIST_PUBLISH = COMPONENT_NAME  + ".votelist_publish_button";

    /**
     * 投票发布页按钮元素
     */
    // 发布投票
    public static final String UICODE_NDVOTE_PUBLISH_CREATE = COMPONENT_NAME + ".publish_create_button";
    /**
     * Code for the publish page's range element. Unlike its neighbours, its suffix has no _button
     * or _view ending.
     */
    public static final String UICODE_NDVOTE_PUBLISH_RANGE = COMPONENT_NAME + ".publish_range";
    /**
     * 投票详情页按钮元素
     */
    // 删除
    public static final String UICODE_NDVOTE_DETAIL_DELETE = COMPONENT_NAME + ".votedetail_delete_view";
    // 查看更多
    public static final String UICODE_NDVOTE_DETAIL_MORE = COMPONENT_NAME + ".votedetail_more";
    // 投票
    public static final String UICODE_NDVOTE_DETAIL_VOTE = COMPONENT_NAME + ".vote_button";
}
