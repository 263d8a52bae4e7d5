/*
 * Holds the shared keys and codes of the vote module as compile-time constants with no behaviour.
 * These are tab identifiers, parameter names for passing vote data, vote status and scope codes,
 * publish-range types and limits, and remind flags. The addresses and keys for the component pages
 * that choose organisations, groups or users are kept here too.
 */
package com.nd.sdp.android.ndvote.config;

/**
 * 投票常量
 *
 */
public final class VoteConstants {

    public static final String VOTE_TAB_ALL = "all";
    public static final String VOTE_TAB_ORG = "org";
    public static final String VOTE_TAB_MY = "my";

    /**
     * Same string as PARAM_VOTE_INFO, so either name reads or writes the one entry keyed
     * "voteInfo".
     */
    public static final String PARAM_VOTE_INFO_JSON = "voteInfo";

    public static final String PARAM_CODE = "code";
    public static final String PARAM_MESSAGE = "message";
    public static final String PARAM_VOTE_INFO = "voteInfo";
    public static final String PARAM_VOTE_VIEW = "view";
    /**
     * The key is spelled "status" even though the constant name reads STATUE.
     */
    public static final String PARAM_VOTE_STATUE = "status";

    public static final String PARAM_VOTE_IDS = "voteIds";
    public static final String PARAM_VOTE_ID = "voteId";
    public static final String PARAM_VOTE_INFOS = "voteList";
    public static final String PARAM_VOTE_DRAFT_ID = "draftId";
    public static final String PARAM_VOTE_BIZ_TYPE = "bizType";
    public static final String PARAM_VOTE_SCOPE_ID = "scopeId";
    public static final String PARAM_VOTE_SCOPE_TYPE = "scopeType";
    public static final String PARAM_VOTE_CATEGORY = "voteCategory";
    public static final String PARAM_VOTE_PREVIEW_VIEW_GO_PUBLISH_LISTENER = "viewClickListener";
    public static final String PARAM_VOTE_PREVIEW_VIEW_DELETE_LISTENER = "deleteListener";
    public static final String PARAM_VOTE_PREVIEW_SHOW_DELETE_ICON = "showDelete";
    public static final String PARAM_VOTE_PUBLISH_REQUEST = "vote_publish_request";
    public static final String PARAM_VOTE_DELETE_RESULT = "deleteResult";
    public static final String PARAM_VOTE_DRAFT_ON_OFF = "draftOnOff";

    //投票进行状态
    public static final int VOTE_STATUS_STARTING = 3;
    /**
     * Only statuses 3 and 5 are named here; any other status value has no constant in this class.
     */
    public static final int VOTE_STATUS_END = 5;
    //应用类型
    public static final int VOTE_SCOPE_TYPE_NORMAL = 1;
    //发布范围全部
    public static final int VOTE_PUBLISH_RANGE_TYPE_ALL = 256;
    //发送范围成员
    public static final int VOTE_PUBLISH_RANGE_TYPE_MEMBER = 257;
    //发送范围组织
    public static final int VOTE_PUBLISH_RANGE_TYPE_ORG = 258;
    //发送范围是所有人
    public static final int VOTE_PUBLISH_RANGE_ALL_VALUE = 0;
    //发送范围不是全部成员
    public static final int VOTE_PUBLISH_RANGE_NOT_ALL_VALUE = 1;
    //发送范围限制，群成员最多X人
    public static final int VOTE_PUBLISH_RANGE_GROUP_USER_MAX = 10;
    //发送范围限制，组织个数最多X个
    public static final int VOTE_PUBLISH_RANGE_ORG_MAX = 100;
    //发送范围限制，用户最多X人
    public static final int VOTE_PUBLISH_RANGE_USER_MAX = 300;
    //提醒
    public static final int VOTE_PUBLISH_RANGE_REMIND = 1;
    //不提醒
    public static final int VOTE_PUBLISH_RANGE_NOT_REMIND = 0;

    /**
     * 应用间通信定义
     */

    //选择部门
    public static final String CMP_SELECCT_RANGE_ORG_PAGE = "cmp://com.nd.social.im/orgnode_choose_multi";
    //选择人组或群范围
    public static final String CMP_SELECT_RANGE_LIMIT_PAGE = "cmp://com.nd.social.im/chose_org_groups";
    /**
     * Keys for values passed to and returned from the two selection pages addressed just above.
     */
    public static final String PARAM_IM_NODE_IDS = "nodeIds";
    public static final String PARAM_IM_UIDS = "uids";
    public static final String PARAM_FIRST_GRADE_PAGE = "firstPage";
    public static final String PARAM_IM_GROUP_INFOS = "groupInfos";


    /**
     * The constructor does nothing; every member is static, so an instance carries no state.
     */
    public VoteConstants() {

    }
}
