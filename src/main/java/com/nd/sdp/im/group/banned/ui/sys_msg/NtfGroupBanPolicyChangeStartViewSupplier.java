/*
 * Turns a ban-policy change system message into tip text. getContentObservable reads the message's
 * "value" object, requires an operator, resolves the operator's display name and maps it through
 * TipsMsgUtil.getAllBannedTip. When the current user is the operator, the "you" string is used
 * instead. A missing value or operator is logged and produces a pair of true and empty text.
 * getContentStringObservable reuses that observable and keeps only the text.
 */
package com.nd.sdp.im.group.banned.ui.sys_msg;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.NameValue;
import com.nd.sdp.im.group.banned.ui.utils.ContactTypeUtil;
import com.nd.sdp.im.group.banned.ui.utils.TipsMsgUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * @desc 禁言策略变更的系统消息界面提供者
 */
public class NtfGroupBanPolicyChangeStartViewSupplier implements ISysMsgViewSupplierExt {

    private SystemMessageImpl mSystemMessage = null;
    private Context mContext = null;
    private JSONObject mJSONObject = null;

    @Override
    public void initParam(Context pContext, SystemMessageImpl pSystemMessage) {
        this.mContext = pContext;
        this.mSystemMessage = pSystemMessage;
        // initParam must run first, since getContentObservable reads mJSONObject and mContext.
        mJSONObject = mSystemMessage.getJSONObject();
    }

    @Override
    public Observable<Pair<Boolean,CharSequence>> getContentObservable() {
        JSONObject value=mJSONObject.optJSONObject("value");
        if(value==null){
            Logger.e("NtfGroupBannedViewSupplier","value is null "+mSystemMessage.getJSONObject().toString());
            // Malformed messages return a ready pair, so a subscriber gets an item instead of an
            // error.
            return Observable.just(Pair.create(true,""));
        }

        String operator=value.optString("operator");
        if(TextUtils.isEmpty(operator)){
          Logger.e("NtfGroupBannedViewSupplier","operator is null "+mSystemMessage.getJSONObject().toString());
            return Observable.just(Pair.create(true,""));
        }

        final List<String> uris=new ArrayList<>();
        JSONArray uriJsonArray=value.optJSONArray("uris");
        if(uriJsonArray!=null){
            int size=uriJsonArray.length();
            for(int i=0;i<size;i++){
                String uri=uriJsonArray.optString(i);
               if(TextUtils.isEmpty(uri))
               {
                   Logger.e("SMPGroupBanned", "uri is empty "+value.toString());
               }else{
                   uris.add(uri);
               }
            }
        }
        String curUri=IMSDKGlobalVariable.getCurrentUri();

        Observable<NameValue> operatorNameObs;
        // curUri must be non-null. Matching the current user skips the contact-cache lookup for
        // the operator's name.
        if(curUri.equals(operator)){
            operatorNameObs=Observable.just(NameValue.fromValue(mContext.getString(R.string.im_group_banned_you)));
        }else {
            operatorNameObs = ContactCacheManager.getInstance().getDisplayNameValue(ContactTypeUtil.getContactCacheTypeFromUri(operator), operator);
        }


        return operatorNameObs.map(new Func1<NameValue, Pair<Boolean,CharSequence>>() {
            @Override
            public Pair<Boolean,CharSequence> call(NameValue nameValue) {
               // The Boolean from the resolved NameValue is passed through unchanged beside the
               // tip text.
               return Pair.create(nameValue.first,TipsMsgUtil.getAllBannedTip(mContext,nameValue.second));
            }
        });
    }

    @Override
    public Observable<CharSequence> getContentStringObservable() {
        return getContentObservable()
                .map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
                    @Override
                    public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                        // Drops the Boolean and emits only the tip text.
                        return booleanCharSequencePair.second;
                    }
                });
    }

}
