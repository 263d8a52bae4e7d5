/*
 * Turns a ban-policy system message into tip text. getContentObservable reads the message's
 * "value" object, checks operator and type, and collects the non-empty uris. It resolves the
 * operator's name, using the "you" string when the operator is the current user. It then picks a
 * tip: getAllBannedTip for the WhiteList type, a "you" tip when the current user is the only uri,
 * otherwise a tip naming up to five members. Malformed input is logged, uploaded as an error and
 * produces a pair of true and empty text.
 */
package com.nd.sdp.im.group.banned.ui.sys_msg;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.sdp.im.group.banned.sdk.BannedType;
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
import rx.functions.Func2;

/**
 * @desc 禁言策略添加成员的系统消息界面提供者
 */
public class NtfGroupBanPolicyAddMbViewSupplier implements ISysMsgViewSupplierExt {
    private static final String tag = "NtfGroupBanPolicyAddMbViewSupplier";

    private SystemMessageImpl mSystemMessage = null;
    private Context mContext = null;
    private JSONObject mJSONObject = null;

    @Override
    public void initParam(Context pContext, SystemMessageImpl pSystemMessage) {
        this.mContext = pContext;
        this.mSystemMessage = pSystemMessage;
        // initParam must run before either content method, because both read the context and JSON
        // set here.
        mJSONObject = mSystemMessage.getJSONObject();
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentObservable() {
        JSONObject value=mJSONObject.optJSONObject("value");
        if(value==null){
            String msg="value is null "+mSystemMessage.getJSONObject().toString();
            Logger.e(tag,msg);
            ErrorUtils.uploadError(tag,1,msg,new Exception());
            return Observable.just(Pair.create(true,""));
        }

        String operator=value.optString("operator");
        if(TextUtils.isEmpty(operator)){
            String msg="operator is null "+mSystemMessage.getJSONObject().toString();
            Logger.e(tag,msg);
            ErrorUtils.uploadError(tag,1,msg,new Exception());
            return Observable.just(Pair.create(true,""));
        }

        String type=value.optString("type");
        if(TextUtils.isEmpty(type)){
            String msg="type is null "+mSystemMessage.getJSONObject().toString();
            Logger.e(tag,msg);
            ErrorUtils.uploadError(tag,1,msg,new Exception());
            return Observable.just(Pair.create(true,""));
        }


        final List<String> uris=new ArrayList<>();
        JSONArray uriJsonArray=value.optJSONArray("uris");
        if(uriJsonArray!=null){
            int size=uriJsonArray.length();
            for(int i=0;i<size;i++){
                String uri=uriJsonArray.optString(i);
                // Empty entries are logged and skipped, so uris may be shorter than the JSON
                // array.
                if(TextUtils.isEmpty(uri))
                {
                    String msg="uri is empty "+value.toString();
                    Logger.e(tag,msg);
                    ErrorUtils.uploadError(tag,1,msg,new Exception());
                }else{
                    uris.add(uri);
                }
            }
        }

        String curUri=IMSDKGlobalVariable.getCurrentUri();

        Observable<NameValue> operatorNameObs;
        // curUri must be non-null. When the current user is the operator, the name comes from the
        // string resource rather than the contact cache.
        if(curUri.equals(operator)){
            operatorNameObs=Observable.just(NameValue.fromValue(mContext.getString(R.string.im_group_banned_you)));
        }else {
            operatorNameObs = ContactCacheManager.getInstance().getDisplayNameValue(ContactTypeUtil.getContactCacheTypeFromUri(operator), operator);
        }

        Observable<Pair<Boolean,CharSequence>> obs;
        // For the WhiteList type the uris are ignored and only the operator's name goes into the
        // tip.
        if(BannedType.WhiteList.getValue().equals(type)){//白名单

            obs=operatorNameObs.map(new Func1<NameValue, Pair<Boolean,CharSequence>>() {
                @Override
                public Pair<Boolean,CharSequence> call(NameValue nameValue) {
                    return Pair.create(nameValue.first,TipsMsgUtil.getAllBannedTip(mContext,nameValue.second));
                }
            });

        }else{
            //黑名单

            if(uris.isEmpty()){//对象为空
                // Covers both a missing uris array and one whose entries were all empty.
                String msg="uri is empty "+value.toString();
                Logger.e(tag,msg);
                ErrorUtils.uploadError(tag,1,msg,new Exception());
                return Observable.just(Pair.create(true,""));
            }

            // Taken before the list is reordered, so the tip gets the original member count even
            // though at most five names are looked up.
            final int urisSize=uris.size();

            if(urisSize==1&&uris.contains(curUri)){//禁言 "你"

                final String you=mContext.getString(R.string.im_group_banned_you);
               obs= operatorNameObs.map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                   @Override
                   public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                       return Pair.create(nameValue.first,TipsMsgUtil.getBannedTip(mContext,nameValue.second,you));
                   }
               });
            }else {//禁言 张三 等
                // At most five names are resolved: 7 uris give i = 5, and 3 uris give i = 3.
                final boolean moreThanFive = urisSize > 5;
                final int i=moreThanFive ? 5 : urisSize;
                final int curIndex=uris.indexOf(curUri);

                if(curIndex>=0){

                    // With uris [a, b, me, c, d, e, f], me is removed from index 2 and reinserted
                    // at the front, giving [me, a, b, c, d, e, f], so names are fetched for me, a,
                    // b, c and d. At index 5 or later the old entry stays, but after the insert it
                    // sits past the first five, so no name repeats.
                    if(curIndex<5) {
                        uris.remove(curIndex);
                    }

                    uris.add(0,curUri);//将当前id插入到首部
                }

                String[] uriArray=new String[i];
                String[] uriNames = uris.subList(0, i).toArray(uriArray);

                // combineLatest emits only after both the operator name and the member names have
                // emitted, and again whenever either emits later.
                obs = Observable.combineLatest(operatorNameObs,
                        ContactCacheManager.getInstance().getDisplayNames(ContactCacheType.USER, uriNames),
                        new Func2<NameValue, List<Pair<String, NameValue>>, Pair<Boolean, CharSequence>>() {
                            @Override
                            public Pair<Boolean, CharSequence> call(NameValue nameValue, List<Pair<String, NameValue>> pairs) {

                                return TipsMsgUtil.getBannedTipPair(mContext, nameValue, pairs, urisSize);
                            }
                        });
            }
        }

        return obs;
    }

    @Override
    public Observable<CharSequence> getContentStringObservable() {
        return getContentObservable()
                .map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
                    @Override
                    public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                       return booleanCharSequencePair.second;
                    }
                });
    }
}
