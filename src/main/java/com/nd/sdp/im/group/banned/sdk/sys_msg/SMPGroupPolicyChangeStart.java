/*
 * Handles the start of a group policy change. procSelfBusiness collects the non-empty uris from
 * the message's "value" object. When the current user is not among them, it saves a WhiteList
 * record with EXPIRE_TIME_FOREVER for the group. needStore always returns true.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SMPGroupPolicyChangeStart extends BaseSysMsgProcessor {

    public static final String Command = "GRP_POLICY_CHANGE_START";

    SMPGroupPolicyChangeStart(IMMessage pMessage, SystemMessageBody pMessageBody) {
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
        JSONObject value = mMessageObject.optJSONObject("value");
        List<String> uris = new ArrayList<String>();

        // A missing value or uris array leaves the list empty, so the current user is not found
        // and the WhiteList record is saved.
        JSONArray jsonArrayUri = value == null ? null : value.optJSONArray("uris");
        if (jsonArrayUri != null) {
            int length = jsonArrayUri.length();
            String uri;
            for (int i = 0; i < length; i++) {
                uri = jsonArrayUri.optString(i);
                if (TextUtils.isEmpty(uri)) {
                    // value is non-null here, because jsonArrayUri can only have come from it.
                    Logger.e("SMPGroupBanned", "uri is empty " + value.toString());
                } else {
                    uris.add(uri);
                }
            }
        }
        String currentUri = IMSDKGlobalVariable.getCurrentUri();
        if (!uris.contains(currentUri)) {
            GroupBannedManager.getInstance().saveSelfBanned(mMessage.getMsgId(), gid, BannedType.WhiteList, GroupBanned.EXPIRE_TIME_FOREVER);
        }
    }
}
