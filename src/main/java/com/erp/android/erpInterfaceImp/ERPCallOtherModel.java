/*
 * Opens the chat page for one other user by building a cmp chat URL from that user's id and
 * handing it to AppFactory's goPage with the caller's context.
 */
package com.erp.android.erpInterfaceImp;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public class ERPCallOtherModel {
    private static final String TAG = "ERPCallOtherModel";


    /**
     * 跳转至单聊会话详情
     */
    public static void toConversationActivity(final Context context, long otherUserId) {

        //端默认交互方式
        String strUrl = "cmp://com.nd.social.im/chat?id=" + otherUserId;

        AppFactory.instance().goPage(context, strUrl);

    }

}
