/*
 * Handles the system message that adds members to a group's ban policy, and updates the current
 * user's stored ban state from it. procSelfBusiness reads gid and the "value" object, collects the
 * non-empty member uris, and acts only when the current user is among them. For a "BL" type it
 * saves a blacklist ban with the given duration; for any other type sent by the system it deletes
 * the user's WhiteList record. It also sets mNeedStore, which needStore reports afterwards.
 */
package com.nd.sdp.im.group.banned.sdk.sys_msg;

import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.BaseSysMsgProcessor;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SMPGroupBanPolicyAddMb extends BaseSysMsgProcessor {

    public static final String Command = "GRP_POLICY_MB_CHANGE_ADD";

    /**
     * Starts false, so a message dropped for an empty type is not stored; procSelfBusiness sets it
     * true only for a "BL" message that is not from the system.
     */
    private boolean mNeedStore;

    SMPGroupBanPolicyAddMb(IMMessage pMessage, SystemMessageBody pMessageBody) {
        //Body与Message的赋值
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
        long expireTime = -1;
        JSONObject value = mMessageObject.optJSONObject("value");
        if (value != null) {
            // optLong returns 0 when "duration" is missing, so expireTime keeps -1 only when value
            // is absent, and in that case the method returns at the type check anyway.
            expireTime = value.optLong("duration");
            type = value.optString("type");
        } else {
            type = null;
        }

        // A null value also ends up here with a null type, which is why value is used without
        // further null checks below.
        if (TextUtils.isEmpty(type)) {
            Logger.e("SMPGroupBanned", "type is empty");
            return;
        }

        //操作者是否是系统
        boolean isSystem = value.optBoolean("system", false);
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
                GroupBannedManager.getInstance().saveSelfBanned(mMessage.getMsgId(), gid, BannedType.BlackList, expireTime);
            }
            mNeedStore = !isSystem;
        } else {
            mNeedStore = false;
            if (isSystem && uris.contains(currentUri)) {
                GroupBannedManager.getInstance().deleteSelfBanned(mMessage.getMsgId(), BannedType.WhiteList, gid);
            }
        }
    }

}
