/*
 * Handles the end of a group policy change by reloading the current user's ban for the group from
 * the network, not from the message contents. A message without a type is logged and dropped.
 * Otherwise getSelfBannedNet is asked for the user's GroupBanned. The local record is then either
 * deleted as a WhiteList ban or replaced with what the server returned. needStore always returns
 * true.
 */
package com.nd.sdp.im.group.banned.sdk.sys_msg;

import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.BaseSysMsgProcessor;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBanned;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONObject;

public class SMPGroupPolicyChangeStop extends BaseSysMsgProcessor {

    public static final String Command = "GRP_POLICY_CHANGE_STOP";

    SMPGroupPolicyChangeStop(IMMessage pMessage, SystemMessageBody pMessageBody) {
        //Body与Message的赋值
        initParam(pMessage, pMessageBody);
    }

    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    protected void procSelfBusiness() {
        long gid = mMessageObject.optLong("gid");

        String type;
        JSONObject value = mMessageObject.optJSONObject("value");
        if (value != null) {
            type = value.optString("type");
        } else {
            type = null;
        }

        // type is only checked for presence; its value is not used afterwards.
        if (TextUtils.isEmpty(type)) {
            Logger.e("SMPGroupUnbanned", "type is empty");
            return;
        }
        GroupBanned banned = null;
        try {
            banned = GroupBannedManager.getInstance().getSelfBannedNet(IMSDKGlobalVariable.getContext(), gid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (banned == null) {
            GroupBannedManager.getInstance().deleteSelfBanned(mMessage.getMsgId(), BannedType.WhiteList, gid);
        } else {
            // Keeps the type and the expire time of the ban that getSelfBannedNet found.
            GroupBannedManager.getInstance().saveSelfBanned(mMessage.getMsgId(), gid, banned.getTypeEnum(), banned.getExpireTime());
        }
    }
}
