/*
 * Builds what other screens need in order to open and feed the vote publishing page: picker
 * component URIs, the launch Intent carrying a serialized Request, and the parsing of picker
 * results back into id lists. goVotePublishWithLimit fetches the publish limit config on an IO
 * thread and opens the page only when publishing is allowed. On the receiving side, getRequest
 * validates the Request. Drafts are stored per user id as JSON in one SharedPreferences file,
 * which is opened lazily on first use. Jackson helpers convert objects and lists to and from JSON,
 * returning empty or null results instead of throwing.
 */
package com.nd.sdp.android.ndvote.module.votepublish;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.WorkerThread;
import android.widget.Toast;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.ndvote.GlobalHelper;
import com.nd.sdp.android.ndvote.module.votepublish.view.VotePublishActivity;
import com.nd.sdp.android.ndvotesdk.bean.PublishLimitConfig;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;
import com.nd.sdp.android.ndvotesdk.util.DateUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 投票发布助手类;
 * 客户若需要在其它页面中调用发布投票页面，通过PublishHelper创建能加载投票发布的intent实体当入参
 */
public final class PublishHelper {
    /**
     * Name of the SharedPreferences file that holds drafts. sShareUtil wraps this file once
     * prepareSp has run.
     */
    public static String SP_NAME = "com.nd.social3.vote";
    public static SharedPreferencesUtil sShareUtil;

    /**
     * 根据所在的上下文,初始化适当的范围限制选择器
     */
    public static String getRangeMembersSelectorCmp(Context context, List<String> uids, List<String> groupIds) {
        // Fixed size limits of 300 users and 10 groups are always appended. Preselected ids are
        // added only for non-empty lists. For example, uids [a, b] with no groups adds
        // &seluids=a,b after the limits.
        String title = context.getString(R.string.ndvote_publish_range_limit_select_title);
        String selectUserNum = "300";//人员选择器最大值
        String selectGroupNum = "10";//群组选择器最大值
        StringBuffer sb = new StringBuffer("cmp://com.nd.social.im/chose_org_groups");
        sb.append("?title=").append(title);
        sb.append("&selectUserSize=").append(selectUserNum);
        sb.append("&selectGroupSize=").append(selectGroupNum);
        if (uids != null && uids.size() > 0) {
            sb.append("&seluids=").append(getRangeMembersIdList(uids));
        }
        if (groupIds != null && groupIds.size() > 0) {
            sb.append("&selGids=").append(getRangeMembersIdList(groupIds));
        }
        return sb.toString();
    }
    /**
     * Same pattern for the organization node picker: it is capped at 100 nodes, and preselected
     * node ids are joined by commas.
     */
    public static String getRangeOrgSelectorCmp(Context context,List<String> nodeIds){
        String title = context.getString(R.string.ndvote_publish_range_limit_select_title);
        StringBuffer sb = new StringBuffer("cmp://com.nd.social.im/orgnode_choose_multi");
        sb.append("?title=").append(title);
        sb.append("&limitSize=").append(100);
        if (nodeIds != null && nodeIds.size() > 0) {
            sb.append("&selNodeIds=").append(getRangeMembersIdList(nodeIds));
        }
        return sb.toString();
    }
    /**
     * Joins ids with commas and adds no trailing separator, so [a, b, c] gives a,b,c. Null or
     * empty input gives an empty string.
     */
    private static String getRangeMembersIdList(List<String> uids) {
        StringBuffer sb = new StringBuffer();
        if (uids != null) {
            int numMem = uids.size();
            for (int i = 0; i < numMem; i++) {
                sb.append(uids.get(i));
                if (i + 1 < numMem) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Reports true when each list is either null or empty.
     */
    public static boolean isRangeMembersEmpty(List uids, List groups) {
        return (uids == null || uids.isEmpty()) && (groups == null || groups.isEmpty());
    }

    /**
     * 根据外界的上下文Context跳转发布页
     *
     * @param context 外界的上下文Context
     */
    public static Intent getVotePublishIntent(Context context) {
        return getVotePublishIntent(context, null);
    }

    /**
     * 根据外界的上下文Context跳转发布页
     *
     * @param context 外界的上下文Context
     * @param params  目前仅支持k-v string的参数,参考Request
     */
    public static Intent getVotePublishIntent(Context context, Map<String, String> params) {
        Intent intent = new Intent();
        intent.setClass(context, VotePublishActivity.class);
        Request request = new Request();
        if (params != null) {
            int scopeType = GlobalHelper.parseInteger(params.get("scopeType"));
            String scopeId = params.get("scopeId");

            String bizType = params.get("bizType");
            String draftId = params.get("draftId");

            boolean draftOnOff = GlobalHelper.parseBoolean(params.get("draftOnOff"));

            request.setScopeType(scopeType);
            request.setScopeId(scopeId);
            request.setBizType(bizType);
            request.setDraftId(draftId);
            request.setDraftOnOff(draftOnOff);

            // Only scope type 1 keeps the range selection visible. For example, scopeType "2"
            // produces a Request with showRange set to false.
            if(scopeType != 1){
                request.setShowRange(false);
            }
        }else{
            // Without params the scope type is 1, which getRequest accepts without any further
            // checks.
            request.setScopeType(1);
        }
        // This extra key must match the one that getRequest reads back.
        intent.putExtra("vote_publish_request", request);
        intent.putExtra("firstPage", "true");
        return intent;
    }
    /**
     * Stops a second limit check from starting while one is already running. It is cleared in the
     * finally block on the IO thread once the fetch ends, whatever the outcome.
     */
    private  static boolean loadingRemind=false;
    public static boolean getLoadingRemind(){
        return loadingRemind;
    }
    public static void goVotePublishWithLimit(Context context, Map<String, String> params){
        // A second call made during a pending check returns at once, so repeated taps do not start
        // parallel checks.
        if(!loadingRemind){
            loadingRemind=true;
        }else{
            return;
        }

        Observable.create(new Observable.OnSubscribe<PublishLimitConfig>() {
            @Override
            public void call(Subscriber<? super PublishLimitConfig> subscriber) {
                try {
                    // Runs on the IO scheduler. A DaoException or any other exception goes to
                    // onError, which shows a refresh toast on the main thread.
                    PublishLimitConfig publishLimitConfig = VoteServiceFactory.getInstance().getConfigService().get();
                    subscriber.onNext(publishLimitConfig);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                } catch (Exception e){
                    subscriber.onError(e);
                } finally{
                    loadingRemind=false;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PublishLimitConfig>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(context,R.string.ndvote_common_refresh_1,Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onNext(PublishLimitConfig publishLimitConfig) {
                // Limit type 0 opens the page, type 2 always blocks publishing, and type 1 blocks
                // it only inside the configured time window. Any other value, or a null config,
                // does nothing.
                if(publishLimitConfig!=null) {
                    int limitType = publishLimitConfig.getLimitType();
                    if (limitType == 0) {
                        Intent i = getVotePublishIntent(context,params);
                        context.startActivity(i);
                    } else if (limitType == 2) {
                        //永久禁止发布投票
                        Toast.makeText(context,R.string.ndvote_publish_limit_forever,Toast.LENGTH_SHORT).show();
                    } else if (limitType == 1) {
                        boolean isInLimitTime = inLimitTime(publishLimitConfig);
                        if (isInLimitTime) {
                            //弹窗提示
                            Toast.makeText(context,R.string.ndvote_publish_limit_1,Toast.LENGTH_SHORT).show();
                        } else {
                            Intent i = getVotePublishIntent(context,params);
                            context.startActivity(i);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a toast and returns null when the intent or its Request is missing, when scopeType is
     * 0, or when scopeType is 2 and scopeId is blank. All other scope types pass through without
     * checks.
     */
    public static Request getRequest(Context context, Intent intent) {
        Request request = null;
        if (intent == null) {
            Toast.makeText(context, "参数不能为空", Toast.LENGTH_SHORT).show();
            return request;
        }
        Serializable extra = intent.getSerializableExtra("vote_publish_request");
        if (extra instanceof Request) {
            request = (Request) extra;
        }

        if (request == null) {
            Toast.makeText(context, "参数不能为空", Toast.LENGTH_SHORT).show();
            return request;
        }

        int scopeType = request.getScopeType();
        if (scopeType == 0) {
            Toast.makeText(context, "参数scopeType不能为空", Toast.LENGTH_SHORT).show();
            request = null;
        } else if (scopeType == 2) {
            request = checkParams4IM(context, request);
        }
        return request;
    }

    /**
     * Scope type 2 requires a scopeId. A null or whitespace-only id makes the result null.
     */
    private static Request checkParams4IM(Context context, Request request) {
        String scopeId = request.getScopeId();
        if (isEmpty(scopeId)) {
            Toast.makeText(context, "参数scopeType不能为空", Toast.LENGTH_SHORT).show();
            request = null;
        }
        return request;
    }

    /**
     * Null and whitespace-only strings both count as empty; for example, "  " is empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Reads the draft stored under the uid's key. draftId must be non-blank, but it plays no part
     * in the lookup. A zero uid, a blank stored value such as the one removeDraft leaves, or JSON
     * that fails to parse all give null.
     */
    @WorkerThread
    public static VoteInfo getDraft(Context context, long uid, String draftId) {
        VoteInfo voteInfo = null;
        if (uid != 0 && draftId != null && draftId.trim().length() != 0) {
            prepareSp(context);
            String key = getDraftKey(uid);
            String jsonStr = sShareUtil.getString(key);
            if (jsonStr != null && jsonStr.trim().length() != 0) {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    voteInfo = mapper.readValue(jsonStr, VoteInfo.class);
                } catch (IOException e) {

                }
            }
        }
        return voteInfo;
    }

    /**
     * Stores the vote as JSON under draft_<uid> and returns that key, so uid 42 gives "draft_42".
     * If serialization produces an empty string, nothing is stored and the returned key is empty.
     */
    @WorkerThread
    public static String saveDraft(Context context, long uid, VoteInfo vote) {
        prepareSp(context);
        String json = toJson(vote);
        String key = "";
        if (!isEmpty(json)) {
            key = getDraftKey(uid);
            sShareUtil.putString(key, json);
        }
        return key;
    }

    /**
     * Clears the draft by writing an empty string rather than removing the key. getDraft treats
     * that value as no draft.
     */
    public static void removeDraft(Context context, long uid) {
        prepareSp(context);
        String key = getDraftKey(uid);
        sShareUtil.putString(key, "");
    }

    /**
     * Creates the preferences wrapper once, from the first context passed in. Contexts passed on
     * later calls are not used.
     */
    private static void prepareSp(Context context) {
        if (sShareUtil == null) {
            sShareUtil = new SharedPreferencesUtil(context, SP_NAME);
        }
    }

    private static String getDraftKey(long uid) {
        return "draft_" + uid;
    }

    /**
     * null becomes "{}", and a Jackson failure becomes an empty string.
     */
    public static String toJson(Object o) {
        String json;
        if (o == null) {
            json = "{}";
        } else {
            ObjectMapper mapper = new ObjectMapper();
            json = "";
            try {
                json = mapper.writeValueAsString(o);
            } catch (JsonProcessingException e) {
            }
        }

        return json;
    }

    /**
     * This overload is chosen when the argument's static type is a Collection. null becomes "[]",
     * and a failure becomes an empty string.
     */
    public static String toJson(Collection collection) {
        String json;
        if (collection == null) {
            json = "[]";
        } else {
            ObjectMapper mapper = new ObjectMapper();
            json = "";
            try {
                json = mapper.writeValueAsString(collection);
            } catch (JsonProcessingException e) {
            }
        }
        return json;
    }

    /**
     * Returns null for blank input, a null class, or JSON that does not parse.
     */
    public static <T> T toObject(String jsonStr, Class<T> clazz) {
        T obj = null;
        if (!isEmpty(jsonStr) && clazz != null) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                obj = mapper.readValue(jsonStr, clazz);
            } catch (IOException e) {

            }
        }
        return obj;
    }

    /**
     * Reads a JSON array into an ArrayList of clazz. A parse failure gives null.
     */
    public static <T> List<T> json2List(String json, Class<T> clazz) {
        List<T> list = null;
        try {
            ObjectMapper mapper = new ObjectMapper();
            JavaType t = mapper.getTypeFactory().constructParametricType(ArrayList.class, clazz);
            list = mapper.readValue(json, t);
        } catch (IOException ignored) {

        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public static List<String> getUidListFromActivityResult(Intent data) {
        // A missing or non-List extra gives the shared immutable empty list, so callers cannot add
        // to the result.
        Serializable extra = data.getSerializableExtra("uids");
        List<String> uidList;
        if (extra == null || !(extra instanceof List)) {
            uidList = Collections.EMPTY_LIST;
        } else {
            uidList = (List<String>) extra;
        }
        return uidList;
    }
    @SuppressWarnings("unchecked")
    public static List<String> getNodeIdsFromActivityResult(Intent data) {
        // Works like getUidListFromActivityResult, but reads the "nodeIds" extra returned by the
        // organization picker.
        Serializable extra = data.getSerializableExtra("nodeIds");
        List<String> uidList;
        if (extra == null || !(extra instanceof List)) {
            uidList = Collections.EMPTY_LIST;
        } else {
            uidList = (List<String>) extra;
        }
        return uidList;
    }

    @SuppressWarnings("unchecked")
    public static List<String> getGroupIdListFromActivityResult(Intent data) {
        List<String> groupIdList;
        // The group picker returns a JSON array of objects keyed gid, gName and gAvatar. Only the
        // gid values are kept, in their original order. JSON that fails to parse gives the
        // immutable empty list.
        String extra = data.getStringExtra("groupInfos");
        List<GroupInfoIM> groupInfoIMList = json2List(extra, GroupInfoIM.class);
        if (groupInfoIMList == null) {
            groupIdList = Collections.EMPTY_LIST;
        } else {
            groupIdList = new ArrayList<>(groupInfoIMList.size());
            try {
                for (GroupInfoIM gInfo : groupInfoIMList) {
                    groupIdList.add(gInfo.getId());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                groupIdList = Collections.EMPTY_LIST;
            }
        }
        return groupIdList;
    }

    /**
     * Picks the text according to which lists are non-empty. When both are, the combined format
     * gets the user count and then the group count, for example 3 and 2. When only one is, it gets
     * its own format. When neither is, the result is an empty string.
     */
    public static String getRangeMembersText(Context context, List selectedUidList, List selectedGroupIdList) {
        String rangeMembersStr ;
        if(selectedUidList == null && selectedGroupIdList == null){
            rangeMembersStr = "";
        }else if(selectedUidList != null && !selectedUidList.isEmpty() && selectedGroupIdList != null && !selectedGroupIdList.isEmpty()) {
            rangeMembersStr = String.format(context.getString(R.string.ndvote_publish_range_limit_all), selectedUidList.size(), selectedGroupIdList.size());
        } else if(selectedGroupIdList != null && !selectedGroupIdList.isEmpty()){
            rangeMembersStr = String.format(context.getString(R.string.ndvote_publish_range_limit_group_only), selectedGroupIdList.size());
        }else if(selectedUidList != null && !selectedUidList.isEmpty()){
            rangeMembersStr = String.format(context.getString(R.string.ndvote_publish_range_limit_people_only), selectedUidList.size());
        }else{
            rangeMembersStr = "";
        }
        return rangeMembersStr;
    }

    /**
     * A non-null list always gets the count text, even when it is empty (a count of 0). Only null
     * gives an empty string.
     */
    public static String getRangeOrtText(Context context,List<String> nodeIds) {
        String rangeMembersStr ;
        if(nodeIds == null){
            rangeMembersStr = "";
        }else {
            int size=nodeIds.size();
            rangeMembersStr = String.format(context.getString(R.string.ndvote_publish_range_org_content), size);
        }
        return rangeMembersStr;
    }

    /**
     * Maps one entry of the group picker's JSON array onto the picker's gid, gName and gAvatar
     * keys.
     */
    public static class GroupInfoIM{
        @JsonProperty("gid")
        private String id;
        @JsonProperty("gName")
        private String name;
        @JsonProperty("gAvatar")
        private String avatar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
    /**
     * Both bounds are parsed with a pattern that includes milliseconds and a zone offset. If
     * either parse gives null, the current time counts as outside the limit. The window excludes
     * both ends, so a time exactly equal to a bound is not inside it.
     */
    public static boolean inLimitTime(PublishLimitConfig publishLimitConfig) {
        //判断当前时间是否处于限制时间段内
        boolean isInLimitTime = false;
        Date nowTime = new Date();
        Date startTime = DateUtils.parse(publishLimitConfig.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Date endTime = DateUtils.parse(publishLimitConfig.getEndTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        if (startTime != null && endTime != null) {
            if (nowTime.after(startTime) && nowTime.before(endTime)) {
                isInLimitTime = true;
            }
        }
        return isInLimitTime;
    }
}
