/*
 * Names the event strings that signal a refresh of the detail, of the user's like state, of the
 * user's comments, and of the comment list. The class holds only these constants and a constructor
 * with no effect.
 */
package com.nd.ele.res.distribute.sdk.constant;

import com.nd.sdp.imapp.fix.Hack;

public class Events {
    public static final String ELE_RES_DIS_REFRESH_DETAIL = "ele_res_dis_refresh_detail";
    public static final String ELE_RES_DIS_REFRESH_USER_LIKE = "ele_res_dis_refresh_user_like";
    public static final String ELE_RES_DIS_REFRESH_USER_COMMENT = "ele_res_dis_refresh_user_comment";
    public static final String ELE_RES_DIS_REFRESH_USER_COMMENT_REFRESH = "ele_res_dis_refresh_user_comment_refresh";

    public Events() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
