/*
 * Builds the display text for a system message saying that members were removed from a group's ban
 * policy. As in the sibling suppliers, initParam must run first to cache the message JSON.
 * getContentObservable validates "value", "operator" and "type", collects the non-empty "uris"
 * entries and resolves the operator's name ("you" for the current user). It then picks one of
 * three tips. The whitelist type gives the all-unbanned tip. A single URI that is the current user
 * gives a tip naming "you". Otherwise it combines the operator name with the names of up to five
 * members, placing the current user first. Missing fields are only logged and produce (true, "").
 */
package com.nd.sdp.im.group.banned.ui.sys_msg;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.sdp.im.group.banned.sdk.BannedType;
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
import rx.functions.Func2;

/**
 * Description : 群禁言策略移除成员系统消息的文案生成
 *
 *  {
 *     "operator": "...",
 *     "type": "...",
 *     "uris": [
 *       "..."
 *       ]
 * }
 */

public class NtfGroupBanPolicyRemoveMbViewSupplier implements ISysMsgViewSupplierExt {
    private SystemMessageImpl mSystemMessage = null;
    private Context mContext = null;
    private JSONObject mJSONObject = null;

    public NtfGroupBanPolicyRemoveMbViewSupplier() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initParam(Context pContext, SystemMessageImpl pSystemMessage) {
        mContext = pContext;
        mSystemMessage = pSystemMessage;
        mJSONObject = mSystemMessage.getJSONObject();
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentObservable() {
        Observable<Pair<Boolean, CharSequence>> content;
        // Unlike the stop supplier, failures here are only logged and not uploaded as error
        // reports. The result is still a single (true, "") pair.
        JSONObject valueJSONObject = mJSONObject.optJSONObject("value");
        if (valueJSONObject == null) {
            Logger.e("NtfGroupUnbannedViewSupplier", "value is null " + mSystemMessage.getJSONObject().toString());
            content = Observable.just(Pair.create(true, ""));
            return content;
        }
        String operator = valueJSONObject.optString("operator");
        if (TextUtils.isEmpty(operator)) {
            Logger.e("NtfGroupUnbannedViewSupplier", "operator is null " + mSystemMessage.getJSONObject().toString());
            content = Observable.just(Pair.create(true, ""));
            return content;
        }
        // The type decides which tip is built, so a missing or empty type ends processing before
        // any URI is examined.
        String type = valueJSONObject.optString("type");
        if (TextUtils.isEmpty(type)) {
            Logger.e("NtfGroupUnbannedViewSupplier", "type is null " + mSystemMessage.getJSONObject().toString());
            content = Observable.just(Pair.create(true, ""));
            return content;
        }
        List<String> uris = new ArrayList<>();
        JSONArray uriJsonArray = valueJSONObject.optJSONArray("uris");
        if (uriJsonArray != null) {
            int uriLength = uriJsonArray.length();
            for (int i = 0; i < uriLength; i++) {
                String uri = uriJsonArray.optString(i);
                // Blank entries are dropped, so uris.size() later counts only non-empty URIs.
                if (TextUtils.isEmpty(uri)) {
                    Logger.e("SMPGroupBanned", "uri is empty " + valueJSONObject.toString());
                } else {
                    uris.add(uri);
                }
            }
        }
        String currentUri = IMSDKGlobalVariable.getCurrentUri();
        Observable<NameValue> operatorNameObs = null;
        if (currentUri.equals(operator)) {
            operatorNameObs = Observable.just(NameValue.fromValue(mContext.getString(com.nd.app.factory.fjsygzxx.R.string.im_group_banned_you)));
        } else {
            ContactCacheType operatorType = ContactTypeUtil.getContactCacheTypeFromUri(operator);
            operatorNameObs = ContactCacheManager.getInstance().getDisplayNameValue(operatorType, operator);
        }
        /**
         * 1.白名单类型 - 全员解除禁言提示
         */
        if (BannedType.WhiteList.getValue().equals(type)) {
            content = operatorNameObs.map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                    return Pair.create(nameValue.first, TipsMsgUtil.getAllUnBannedTip(mContext, nameValue.second));
                }
            });
            return content;
        }
        // All non-whitelist tips name specific members, so they need at least one URI.
        if (uris.isEmpty()) {
            Logger.e("NtfGroupBannedViewSupplier", "uri is null " + mSystemMessage.getJSONObject().toString());
            content = Observable.just(Pair.create(true, ""));
            return content;
        }
        int urisSize = uris.size();
        // 只解除了当前用户一人
        if (urisSize == 1 && uris.contains(currentUri)) {
            String you = mContext.getString(com.nd.app.factory.fjsygzxx.R.string.im_group_banned_you);
            content = operatorNameObs.map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                    return Pair.create(nameValue.first, TipsMsgUtil.getUnBannedTip(mContext, nameValue.second, you));
                }
            });
            return content;
        }
        /**
         * 2.最多取前5个成员显示
         */
        final boolean isMore = urisSize > 5;
        // The number of member names to fetch is min(urisSize, 5). For example, 7 URIs gives 5 and
        // 3 URIs gives 3.
        final int longName = isMore ? 5 : urisSize;
        /**
         * 2.1 自己放在首位显示
         */
        int currentUriIndex = uris.indexOf(currentUri);
        // Example with [a, b, me]: me is at index 2, so it is removed and reinserted, giving [me,
        // a, b]. Example with [a, b, c, d, e, f, me]: me is at index 6, so it is only prepended,
        // giving [me, a, b, c, d, e, f, me]. The trailing copy then falls outside the first five.
        if (currentUriIndex >= 0) {
            if (currentUriIndex < 5) {
                uris.remove(currentUriIndex);
            }
            uris.add(0, currentUri);
        }
        /**
         * 2.2 从ContactCache请求用户数据
         */
        String[] longUris = new String[longName];
        // The first longName URIs after reordering become the lookup array, always including the
        // current user when present.
        String[] longUrisArray = uris.subList(0, longName).toArray(longUris);
        final Observable<NameValue> finalOperatorNameObs = operatorNameObs;
        // Member names are always looked up as USER contacts, whereas the operator's type is
        // derived from its URI.
        Observable<List<Pair<String, NameValue>>> uriNameObs = ContactCacheManager.getInstance().getDisplayNames(ContactCacheType.USER, longUrisArray);
        // combineLatest emits once both the operator name and the member-name list have arrived,
        // and again whenever either emits. urisSize is the full count from before reordering, not
        // the number of fetched names.
        content = Observable.combineLatest(finalOperatorNameObs, uriNameObs, new Func2<NameValue, List<Pair<String, NameValue>>, Pair<Boolean, CharSequence>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Pair<Boolean, CharSequence> call(NameValue nameValue, List<Pair<String, NameValue>> pairs) {
                return TipsMsgUtil.getUnBannedTipPair(mContext, nameValue, pairs, urisSize);
            }
        });
        return content;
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
                // Only the text part is kept; the Boolean from getContentObservable is discarded.
                return booleanCharSequencePair.second;
            }
        });
    }
}
