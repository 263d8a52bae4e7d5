/*
 * Takes requests from other modules and sends vote notifications back out. receiveEvent picks a
 * handler by method name, and each handler returns its reply in a new MapScriptable. The list,
 * create and delete handlers hand the work to another thread or to VoteExtPresenter, then block
 * the calling thread on a CountDownLatch so the reply is filled before it is returned. The view
 * handlers set up a vote view, reusing one passed in when its type fits, and return it in the map.
 * The trigger methods build a payload and broadcast it through AppFactory's event interface.
 */
package com.nd.sdp.android.ndvote;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.sdp.android.ndvote.module.VoteExtPresenter;
import com.nd.sdp.android.ndvote.module.VoteManager;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteView;
import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;
import com.nd.sdp.android.ndvote.module.votepublish.view.VotePreviewView;
import com.nd.sdp.android.ndvote.util.VoteUtil;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.service.IVoteService;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// 接收其他模块发过来的事件
public final class EventProcessor {

    // 接收其他模块发来的事件
    public static final String HANDLER_VOTE_CREATE_VOTE = "event_ndvote_create_vote"; // 创建投票
    public static final String HANDLER_VOTE_GET_VOTES = "event_ndvote_get_votes"; // 根据id列表，获取投票内容
    public static final String HANDLER_VOTE_GET_REFRESH_VOTE_VIEW = "event_ndvote_get_refresh_vote_view";// 获取投票视图
    public static final String HANDLER_VOTE_DELETE_VOTES = "event_ndvote_delete_votes"; // 删除投票
    /**
     * Older method names for the view and delete requests. receiveEvent sends them to the ...Old
     * handlers, which read different keys and return a different reply shape.
     */
    public static final String HANDLER_VOTE_GET_REFRESH_VOTE_VIEW_OLD = "onGetVoteViewMethod";
    public static final String HANDLER_VOTE_DELETE_VOTES_OLD = "onDeleteVoteMethod";

    private static final String EVENT_PUBLISH_VOTE = "publishVote"; // 发布投票
    public static final String EVENT_PARAM_VOTE_ID = "voteId";
    public static final String EVENT_PARAM_VOTE_INFO = "voteInfo";

    private static final String EVENT_DELETE_VOTE = "deleteVote"; // 删除投票结果通知
    private static final String PARAM_DELETE_VOTE_IS_SUCCESS = "isSuccess";
    private static final String PARAM_DELETE_VOTE_ERROR_CODE = "errorCode";

    private static final String EVENT_DO_VOTE = "doVote"; // 投票结果通知
    /**
     * Same value as EVENT_PARAM_VOTE_ID. It is used both to read incoming delete requests and to
     * key the vote id in every outgoing notification.
     */
    private static final String PARAM_VOTE_ID = "voteId"; // 投票ID
    private static final String PARAM_DO_VOTE_IS_SUCCESS = "isSuccess";
    private static final String PARAM_DO_VOTE_ERROR_CODE = "errorCode";

    // view
    public static final String EVENT_PARAM_VOTE_VIEW = "voteView";

    public static final String TAG = "EventProcessor";

    /**
     * Dispatches an incoming request by method name and returns the handler's result. Returns null
     * when context is null, the name is empty or unknown, an old view request has no data, or an
     * old delete request lacks a String voteId.
     */
    static MapScriptable receiveEvent(Context context, String methodName, MapScriptable data) {
        MapScriptable map = null;
        Logger.d(TAG, "receiveEvent: methodName:" + methodName + ", thread name: " + Thread.currentThread().getName());
        if (context == null || TextUtils.isEmpty(methodName)) {
            return map;
        }

        // New-style names are checked first. Their handlers get data as given, and each one
        // handles null data itself.
        if (HANDLER_VOTE_GET_REFRESH_VOTE_VIEW.equals(methodName)) {
            map = onGetVoteViewEvent(context, data);
        } else if (HANDLER_VOTE_DELETE_VOTES.equals(methodName)) {
            map = onDeleteVoteEvent(context, data);
        } else if (HANDLER_VOTE_CREATE_VOTE.equals(methodName)) {
            map = publishVoteEvent(context, data);
        } else if (HANDLER_VOTE_GET_VOTES.equals(methodName)) {
            map = onGetVoteInfos(context, data);
        } else if (HANDLER_VOTE_GET_REFRESH_VOTE_VIEW_OLD.equals(methodName) && data != null) {
            map = onGetVoteViewEventOld(context, data);
        } else if (HANDLER_VOTE_DELETE_VOTES_OLD.equals(methodName) && data != null
                && data.get(PARAM_VOTE_ID) instanceof String) {
            map = onDeleteVoteEventOld(context, data);
        }

        return map;
    }

    /**
     * Loads every requested vote on an IO thread while the caller waits on the latch. On success
     * the reply holds "voteList", a map from vote id to that vote's JSON. Ids with no stored vote
     * are skipped. On a DaoException the reply stays empty.
     */
    private static MapScriptable onGetVoteInfos(Context context, MapScriptable data) {
        final MapScriptable result = new MapScriptable();

        if (data != null) {
            // A value under "voteIds" that is not a String[] throws ClassCastException. A missing
            // key returns an empty reply.
            final String[] voteIds = (String[]) data.get("voteIds");
            if (voteIds != null) {
                final Map<String, String> votesMap = new HashMap<>();

                final CountDownLatch countDownLatch = new CountDownLatch(1);

                // Callbacks go to the calling thread's Looper if it has one, otherwise to the main
                // thread. The observer only logs errors, so the reply does not depend on those
                // callbacks running.
                final Scheduler scheduler;
                if (Looper.myLooper() == null) {
                    scheduler = AndroidSchedulers.mainThread();
                } else {
                    scheduler = AndroidSchedulers.from(Looper.myLooper());
                }
                Observable.create(new Observable.OnSubscribe<List<VoteInfo>>() {
                         @Override
                          public void call(Subscriber<? super List<VoteInfo>> subscriber) {
                                 try {
                                         IVoteService service = VoteServiceFactory.getInstance().getVoteService();
                                         List<VoteInfo> list = new ArrayList<>(voteIds.length);
                                         for (String id : voteIds) {
                                                 VoteInfo voteInfo = service.getVoteInfo(id);
                                                 if (voteInfo != null) {
                                                         list.add(voteInfo);
                                                     }
                                             }
                                         if (list != null) {
                                                 for (VoteInfo voteInfo : list) {
                                                         String votejson = VoteUtil.obj2json(voteInfo);
                                                         // Keys come from voteInfo.getId(), not the requested
                                                         // id, so a duplicate request id yields one entry.
                                                         // For example, ids {"a","a","b"} with "b" missing
                                                         // give a map with only "a".
                                                         votesMap.put(voteInfo.getId(), votejson);
                                                     }
                                             }
                                         // This write happens on the IO thread. The
                                         // countDown/await pair makes it visible to the caller
                                         // once await returns.
                                         result.put("voteList", votesMap);
                                         subscriber.onNext(list);
                                         subscriber.onCompleted();
                                     } catch (DaoException e) {
                                         subscriber.onError(e);
                                     } finally {
                                             // The countDown is in finally so await returns even
                                             // when the lookup throws. Without it the caller would
                                             // block forever.
                                             countDownLatch.countDown();
                                         }
                             }
                     }).subscribeOn(Schedulers.io()).observeOn(scheduler).subscribe(new Subscriber<List<VoteInfo>>() {
                          @Override
                          public void onCompleted() {

                              }

                          @Override
                          public void onError(Throwable e) {
                                 Log.e(TAG, e.getMessage(), e);
                             }

                          @Override
                          public void onNext(List<VoteInfo> list) {

                              }
                     });

                try {
                        // If the wait is interrupted, the reply is returned at once, possibly
                        // before the IO thread has filled it.
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
            }
        }
        return result;
    }

    private static MapScriptable publishVoteEvent(Context context, MapScriptable data) {
        MapScriptable result = new MapScriptable();
        // 来自其他模块的投票，已经提交到sdk，这里只通知SDK发布
        if (data != null) {
            // The id is cast from Object, so a non-String value under "voteId" throws
            // ClassCastException.
            String draftId = (String) data.get("voteId");
            if (!TextUtils.isEmpty(draftId)) {
                CountDownLatch countDownLatch = new CountDownLatch(1);
                final VoteExtPresenter presenter = new VoteExtPresenter(context);
                // The presenter gets both the reply map and the latch. The await below keeps the
                // reply from being returned until the latch handed to it is counted down.
                presenter.publishVote(draftId, result, countDownLatch);
                try {
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
            }
        }

        return result;
    }

    private static MapScriptable onGetVoteViewEventOld(Context context, MapScriptable data) {
        // A non-null view under "voteView" must be a VoteView, or the cast throws
        // ClassCastException. When it is null, a new VoteView is built instead.
        View view = (View) data.get("voteView");
        VoteInfo voteInfo = (VoteInfo) data.get("voteInfo");
        VoteView voteView;
            if (view == null) {
                     voteView = new VoteView(context, null);
                } else {
                         voteView = (VoteView) view;
                    }
        voteView.setVoteInfo(voteInfo);
        MapScriptable result = new MapScriptable();
        result.put("voteView", voteView);
        return result;
    }

    private static MapScriptable onGetVoteViewEvent(Context context, MapScriptable data) {
        MapScriptable result = new MapScriptable();
        if (data == null) {
                return result;
            }
        // The vote arrives as a JSON string and is parsed with PublishHelper.toObject. If parsing
        // yields null, the reply is empty and no view is made.
        String voteInfokey = (String) data.get("voteInfo");
        final VoteInfo voteInfo = PublishHelper.toObject(voteInfokey, VoteInfo.class);
        if (voteInfo == null) {
                return result;
            }
        View.OnClickListener deleteListener = null;
        Object deleteListenerTemp = data.get("deleteListener");
        // Values that are not OnClickListeners are ignored, so null is passed to the view setters
        // below.
        if (deleteListenerTemp instanceof View.OnClickListener) {
            deleteListener = (View.OnClickListener) deleteListenerTemp;
        }
        View.OnClickListener listener = null;
        Object listenerTemp = data.get("viewClickListener");
        if (listenerTemp instanceof View.OnClickListener) {
            listener = (View.OnClickListener) listenerTemp;
        }

        VotePreviewView view = null;
        Object templeView = data.get("view");
        // The caller may pass a VotePreviewView to reuse. Anything else under "view" is ignored
        // and a new view is built from context.
        if (templeView instanceof VotePreviewView) {
            view = (VotePreviewView) templeView;
        } else {
            view = new VotePreviewView(context);
        }

        view.setVoteInfo(voteInfo);
        view.setOnGoPublishClickListener(listener);
        view.setOnDeleteClickListener(deleteListener);

        // The reply uses the key "view", while the old handler uses "voteView".
        result.put("view", view);
        return result;
    }

    private static MapScriptable onDeleteVoteEvent(Context context, MapScriptable data) {
        MapScriptable result = new MapScriptable();

        if (data != null) {
            String[] voteIds = (String[]) data.get("voteIds");
            // Null or empty id arrays return an empty reply without calling the presenter.
            if (voteIds != null && voteIds.length != 0) {
                final VoteExtPresenter presenter = new VoteExtPresenter(context);
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                presenter.deleteVote(voteIds, result, countDownLatch);
                try {
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        // If interrupted, the reply is returned before the presenter is known to
                        // have finished.
                        e.printStackTrace();
                    }
            }
        }
        return result;
    }

    /**
     * Deletes one vote synchronously through VoteManager on the calling thread, with no latch. The
     * reply always has voteId and isSuccess, and it carries no error code even on failure.
     */
    public static MapScriptable onDeleteVoteEventOld(Context context, MapScriptable data) {
    final String voteId = (String) data.get(PARAM_VOTE_ID);
    final VoteManager voteManager = VoteManager.getInstance().init();
    final MapScriptable result = new MapScriptable();

    // 同步操作
    try {
            voteManager.deleteVote(voteId);
            result.put(PARAM_VOTE_ID, voteId);
            result.put(PARAM_DELETE_VOTE_IS_SUCCESS, true);
        } catch (DaoException e) {
            result.put(PARAM_VOTE_ID, voteId);
            result.put(PARAM_DELETE_VOTE_IS_SUCCESS, false);
        }

    return result;
}


    /**
     * voteInfo must be non-null, since getId() is called on it. The vote goes out as JSON under
     * "voteInfo" along with its id.
     */
    public static void triggerPublishVoteEvent(Context context, VoteInfo voteInfo) {
        MapScriptable data = new MapScriptable();
        data.put(PARAM_VOTE_ID, voteInfo.getId());
        data.put(EVENT_PARAM_VOTE_INFO, PublishHelper.toJson(voteInfo));
        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_PUBLISH_VOTE, data);
    }

    /**
     * The vote id is a separate argument, so the payload's voteId can differ from voteInfo's own
     * id.
     */
    public static void triggerDoVoteEvent(Context context, String voteId, VoteInfo voteInfo, boolean
            isSuccess, String errorCode) {
        MapScriptable data = new MapScriptable();
        data.put(PARAM_VOTE_ID, voteId);
        data.put(EVENT_PARAM_VOTE_INFO, PublishHelper.toJson(voteInfo));
        data.put(PARAM_DO_VOTE_IS_SUCCESS, isSuccess);
        data.put(PARAM_DO_VOTE_ERROR_CODE, errorCode);
        Logger.d(TAG, "投票ID:" + voteId + "是否成功:" + isSuccess);
        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_DO_VOTE, data);
    }

    public static void triggerDeleteVoteEvent(Context context, String voteId, boolean isDeleteSuccess, String
            errorMessage) {
        Logger.d(TAG, "trigger event, event name: " + EVENT_DELETE_VOTE + ", voteId: " + voteId + ", delete " +
                "success: " + isDeleteSuccess);
        MapScriptable data = new MapScriptable();
        data.put(PARAM_VOTE_ID, voteId);
        data.put(PARAM_DELETE_VOTE_IS_SUCCESS, isDeleteSuccess);
        // The message is sent under the "errorCode" key.
        data.put(PARAM_DELETE_VOTE_ERROR_CODE, errorMessage);

        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_DELETE_VOTE, data);
    }

}
