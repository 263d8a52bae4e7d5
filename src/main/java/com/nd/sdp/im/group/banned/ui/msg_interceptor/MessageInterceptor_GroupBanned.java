/*
 * Blocks outgoing messages in group conversations where the current user is muted. Non-group
 * conversations pass through with CONTINUE, and so does any failure to read the ban state. A found
 * self-ban returns FORBIDDEN with the localized retry-after-unbanned text as the error and also
 * stores that text on the message.
 */
package com.nd.sdp.im.group.banned.ui.msg_interceptor;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interceptor.IMessageInterceptor;
import com.nd.android.coresdk.message.interceptor.InterceptResult;
import com.nd.android.coresdk.message.interceptor.InterceptStatus;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBanned;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 消息拦截器
 */
@Keep
@Service(IMessageInterceptor.class)
public class MessageInterceptor_GroupBanned implements IMessageInterceptor {
    @Override
    public int getPriority() {
        return 0;
    }

    @Nullable
    @Override
    public InterceptResult intercept(IIMConversation pConversation, IMMessage pMessage) {
        // Only group conversations are checked; everything else continues untouched.
        if(pConversation.getEntityGroupTypeValue() != EntityGroupType.GROUP.getValue()){
            return new InterceptResult(InterceptStatus.CONTINUE);
        }

        String chatUri = pConversation.getChatterURI();
        try {
            // The chatter URI is parsed as the numeric group id; a non-numeric URI throws, falls
            // into the catch and lets the message through.
            GroupBanned groupBanned = GroupBannedManager.getInstance().getSelfBanned(IMSDKGlobalVariable.getContext(), Long.parseLong(chatUri));
            if(groupBanned == null){
                return new InterceptResult(InterceptStatus.CONTINUE);
            }else{
                InterceptResult interceptResult = new InterceptResult(InterceptStatus.FORBIDDEN);
                interceptResult.setErrorMsg(IMSDKGlobalVariable.getContext().getString(R.string.im_group_banneding_retry_after_unbanned));
                // The same tip is stored under the group_banned_forbid_tip extension key, so it
                // stays attached to the rejected message.
                pMessage.addExtValue("group_banned_forbid_tip", IMSDKGlobalVariable.getContext().getString(R.string.im_group_banneding_retry_after_unbanned), false);
                return interceptResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return  new InterceptResult(InterceptStatus.CONTINUE);
        }

    }
}
