/*
 * Handles the system message that removes members from a group's ban policy, mirroring the add
 * handler. It parses gid, type, the system flag and the non-empty uris the same way. A "BL"
 * message deletes the current user's BlackList record when that user is listed. Any other type
 * sent by the system saves a WhiteList record with EXPIRE_TIME_FOREVER for a listed user.
 * needStore reports the flag that procSelfBusiness leaves behind.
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

public class SMPGroupBanPolicyRemoveMb extends BaseSysMsgProcessor {

    public static final String Command = "GRP_POLICY_MB_CHANGE_DELETE";

    /**
     * Starts true, unlike in the add handler, so a message rejected for an empty type is still
     * stored; every other path in procSelfBusiness overwrites it.
     */
    private boolean mNeedStore = true;

    SMPGroupBanPolicyRemoveMb(IMMessage pMessage, SystemMessageBody pMessageBody) {
        initParam(pMessage, pMessageBody);
    }

    @Override
    public boolean needStore() {
        return mNeedStore;
    }

    @Override
    protected void procSelfBusiness() {
        System.out.println("mMessageObject = " + mMessageObject);
        long gid = mMessageObject.optLong("gid");
        String type;
        JSONObject value = mMessageObject.optJSONObject("value");
        if (value != null) {
            type = value.optString("type");
        } else {
            type = null;
        }

        if (TextUtils.isEmpty(type)) {
            Logger.e("SMPGroupUnbanned", "type is empty");
            return;
        }

        //操作者是否是系统
        boolean isSystem = value.optBoolean("system", false);
        // A missing operator on a non-system message is only logged, and processing continues.
        if (!isSystem && TextUtils.isEmpty(value.optString("operator"))) {
            Logger.e("SMPGroupBanned", "opreratorId is empty " + value.toString());
        }
        List<String> uris = new ArrayList<String>();

        JSONArray jsonArrayUri = value.optJSONArray("uris");
        if (jsonArrayUri != null) {
            int length = jsonArrayUri.length();
            String uri;
            for (int i = 0; i < length; i++) {
                uri = jsonArrayUri.optString(i);
                if (TextUtils.isEmpty(uri)) {
                    Logger.e("SMPGroupBanned", "uri is empty " + value.toString());
                } else {
                    uris.add(uri);
                }
            }
        }

        String currentUri = IMSDKGlobalVariable.getCurrentUri();
        if (BannedType.BlackList.getValue().equals(type)) {
            if (uris.contains(currentUri)) {
                GroupBannedManager.getInstance().deleteSelfBanned(mMessage.getMsgId(), BannedType.BlackList, gid);
            }
            // Only a "BL" change not made by the system is stored as a message. For example,
            // system=true with type "BL" still deletes the user's record but stores nothing.
            mNeedStore = !isSystem;
        } else {
            mNeedStore = false;
            if (isSystem && uris.contains(currentUri)) {
                GroupBannedManager.getInstance().saveSelfBanned(mMessage.getMsgId(), gid, BannedType.WhiteList, GroupBanned.EXPIRE_TIME_FOREVER);
            }
        }
    }
}
