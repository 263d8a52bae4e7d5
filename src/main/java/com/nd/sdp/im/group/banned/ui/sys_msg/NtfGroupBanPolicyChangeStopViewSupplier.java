/*
 * Builds the display text for a system message saying that a group's ban policy has stopped,
 * meaning every member is unbanned. initParam must run first, because it stores the context, the
 * message and the message's JSON, which getContentObservable reads. getContentObservable needs a
 * "value" object with a non-empty "operator". It resolves the operator's display name and maps it
 * to the all-unbanned tip from TipsMsgUtil. If either field is missing, it logs the problem,
 * uploads an error report and emits a single pair of true and empty text.
 * getContentStringObservable reuses that stream and keeps only the text.
 */
package com.nd.sdp.im.group.banned.ui.sys_msg;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.sdp.im.group.banned.ui.utils.ContactTypeUtil;
import com.nd.sdp.im.group.banned.ui.utils.TipsMsgUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Description : 群禁言策略停止(全员解除禁言)系统消息的文案生成
 *
 * "value":
 * {
 *     "operator":"...",
 *     "uris":["..."]
 * }
 */

public class NtfGroupBanPolicyChangeStopViewSupplier implements ISysMsgViewSupplierExt {
    /**
     * Used as both the log tag and the error-report tag for every failure reported here.
     */
    private static final String tag = "NtfGroupBanPolicyChangeStopViewSupplier";
    private SystemMessageImpl mSystemMessage=null;
    private Context mContext=null;
    private JSONObject mJSONObject=null;

    public NtfGroupBanPolicyChangeStopViewSupplier() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initParam(Context pContext,SystemMessageImpl pSystemMessage) {
        mContext=pContext;
        mSystemMessage=pSystemMessage;
        // getContentObservable dereferences this cached JSON without a null check, so initParam
        // must be called before it.
        mJSONObject=mSystemMessage.getJSONObject();
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentObservable() {
        Observable<Pair<Boolean, CharSequence>> content=null;
        JSONObject valueJSONObject=mJSONObject.optJSONObject("value");
        // optJSONObject returns null when "value" is absent or is not an object. The message then
        // renders as empty text instead of failing the stream.
        if (valueJSONObject==null){
            String message="value is null "+mSystemMessage.getJSONObject().toString();
            Logger.e(tag,message);
            ErrorUtils.uploadError(tag, 1, message, new Exception());

            content=Observable.just(Pair.create(true,""));
            return content;
        }
        String operator=valueJSONObject.optString("operator");
        // optString returns "" for a missing key, so this single check covers both an absent and
        // an empty operator.
        if (TextUtils.isEmpty(operator)){
            String message="operator is null "+mSystemMessage.getJSONObject().toString();
            Logger.e(tag,message);
            ErrorUtils.uploadError(tag, 1, message, new Exception());

            content=Observable.just(Pair.create(true,""));
            return content;
        }
        List<String> uris=new ArrayList<>();
        JSONArray uriJsonArray=valueJSONObject.optJSONArray("uris");
        if (uriJsonArray!=null) {
            int urisSize = uriJsonArray.length();
            for (int i = 0; i < urisSize; i++) {
                String uri = uriJsonArray.optString(i);
                // A blank entry is reported and skipped, and the message still renders.
                if (TextUtils.isEmpty(uri)) {
                    String message="uri is empty "+valueJSONObject.toString();
                    Logger.e(tag,message);
                    ErrorUtils.uploadError(tag, 1, message, new Exception());
                }else{
                    uris.add(uri);
                }
            }
        }

        // 操作人是当前用户时显示为"你"
        String currentUri= IMSDKGlobalVariable.getCurrentUri();
        Observable<NameValue> operatorNameObs=null;
        if (currentUri.equals(operator)){
            operatorNameObs=Observable.just(NameValue.fromValue(mContext.getString(com.nd.app.factory.fjsygzxx.R.string.im_group_banned_you)));
        }else{
            // Any other operator is looked up in the contact cache, using the contact type derived
            // from the operator's URI.
            ContactCacheType operatorType=ContactTypeUtil.getContactCacheTypeFromUri(operator);
            operatorNameObs=ContactCacheManager.getInstance().getDisplayNameValue(operatorType,operator);
        }
        return operatorNameObs.map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                // The resolved name (second) fills the tip, and the NameValue's first flag is
                // passed through unchanged as the pair's Boolean.
                CharSequence result=TipsMsgUtil.getAllUnBannedTip(mContext,nameValue.second);
                return Pair.create(nameValue.first, result);
            }
        });
    }

    @Override
    public Observable<CharSequence> getContentStringObservable() {
        return getContentObservable().map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                // Keeps only the text, so each emission of getContentObservable, including the
                // empty fallback, becomes one CharSequence.
                return booleanCharSequencePair.second;
            }
        });
    }
}
