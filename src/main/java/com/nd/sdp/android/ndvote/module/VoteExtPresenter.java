/*
 * Runs vote publishing and batch deletion on an IO thread for callers that pass a MapScriptable to
 * fill and a CountDownLatch to await. Each operation writes its results into the map and counts
 * down the latch on the background thread. Its callback then runs on the calling thread's looper,
 * or on the main looper when the caller has none. There, successes are broadcast on EventBus and
 * through EventProcessor. mSubscription is the shared busy flag: new calls are refused while it is
 * set, a callback clears it, and onDestroy unsubscribes it.
 */
package com.nd.sdp.android.ndvote.module;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.nd.sdp.android.ndvote.EventProcessor;
import com.nd.sdp.android.ndvote.base.IPresenter;
import com.nd.sdp.android.ndvote.module.voteevent.DeleteEvent;
import com.nd.sdp.android.ndvote.module.voteevent.PublishEvent;
import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;
import com.nd.sdp.android.ndvote.util.VoteUtil;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VoteExtPresenter implements IPresenter {

    private static final String TAG = "VoteExtPresenter";

    private Context mContext;
    private Subscription mSubscription;
    private VoteManager mVoteManager;

    public VoteExtPresenter(Context context) {
        mContext = context;
        // The initialised singleton is kept for publishVote; deleteVote fetches it again.
        mVoteManager = VoteManager.getInstance().init();
    }

    public void publishVote(String draftId, MapScriptable<String, Object> result, CountDownLatch countDownLatch) {
        // Only one operation runs at a time. While one is pending, this call returns without
        // writing result, but still counts down the latch.
        if (null != mSubscription) {
            countDownLatch.countDown();
            return;
        }

        Scheduler scheduler;
        // A thread without a Looper gets callbacks on the main thread; a looper thread gets them
        // on its own looper.
        if (null == Looper.myLooper()) {
            scheduler = AndroidSchedulers.mainThread();
        } else {
            scheduler = AndroidSchedulers.from(Looper.myLooper());
        }

        mSubscription = Observable.create((Observable.OnSubscribe<VoteInfo>) subscriber -> {
                    VoteInfo info;
                    try {
                        long uid = UCManager.getInstance().getCurrentUserId();
                        // Loads the draft for the current user by draftId and publishes it; on
                        // success the map gets code "0", the new id and the vote as JSON.
                        info = PublishHelper.getDraft(mContext, uid, draftId);
                        info = mVoteManager.publishVote(info);
                        result.put("code", "0");
                        result.put("voteId", info.getId());
                        result.put("voteInfo", VoteUtil.obj2json(info));
                        subscriber.onNext(info);
                        subscriber.onCompleted();
                        // The latch is released only after every key is in the map, so a waiting
                        // caller sees the complete result.
                        countDownLatch.countDown();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        // On a DAO failure the map carries the error code and localized message; a
                        // RuntimeException adds neither key but still releases the latch.
                        String code = VoteErrorHelper.getDaoExceptionErrCode(e);
                        String message = VoteErrorHelper.getDaoExceptionErrMsg(e);
                        result.put("code", code);
                        result.put("message", message);
                        subscriber.onError(e);
                        countDownLatch.countDown();
                    } catch (RuntimeException e) {
                        subscriber.onError(e);
                        countDownLatch.countDown();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .subscribe(new Subscriber<VoteInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag here lets the next publish or delete run; until some
                        // callback runs, further calls are refused.
                        mSubscription = null;
                        Log.e(TAG, e.getMessage(), e);
                    }

                    @Override
                    public void onNext(VoteInfo voteInfo) {
                        mSubscription = null;
                        // Success is announced twice: a PublishEvent on the default EventBus and
                        // the component event through EventProcessor.
                        EventBus.getDefault().post(new PublishEvent(voteInfo));
                        EventProcessor.triggerPublishVoteEvent(mContext, voteInfo);
                    }
                });
    }

    public void deleteVote(String[] voteIds, MapScriptable<String, Object> result, CountDownLatch countDownLatch) {
        if (null != mSubscription) {
            countDownLatch.countDown();
            return;
        }

        Scheduler scheduler;
        if (null == Looper.myLooper()) {
            scheduler = AndroidSchedulers.mainThread();
        } else {
            scheduler = AndroidSchedulers.from(Looper.myLooper());
        }

        VoteManager manager = VoteManager.getInstance().init();

        // Written on the IO thread and read in onNext, one slot per id in voteIds order.
        Boolean[] deleteResult = new Boolean[voteIds.length];
        mSubscription = Observable.create((Observable.OnSubscribe<SparseArray>) subscriber -> {
            // error codes of failed deletions, keyed by index in voteIds
            SparseArray exceptions = new SparseArray();
            for (int i = 0; i < voteIds.length; i++) {
                String voteId = voteIds[i];
                // Each id is deleted on its own, so one failure doesn't stop the rest: for ids A,
                // B, C with B failing, the results are {true, false, true} and exceptions holds
                // {1: B's code}.
                try {
                    manager.deleteVote(voteId);
                    deleteResult[i] = true;
                } catch (DaoException e) {
                    deleteResult[i] = false;
                    String errorCode = VoteErrorHelper.getDaoExceptionErrCode(e);
                    exceptions.put(i, errorCode);
                    Logger.w(TAG, e.toString());
                }
            }

            // The map receives the Boolean array itself, indexed like voteIds.
            result.put("deleteResult", deleteResult);
            subscriber.onNext(exceptions);
            subscriber.onCompleted();
            countDownLatch.countDown();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .subscribe(new Subscriber<SparseArray>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mSubscription = null;
                        Log.e(TAG, e.getMessage(), e);
                    }

                    @Override
                    public void onNext(SparseArray object) {
                        mSubscription = null;

                        // A success posts DeleteEvent and a success event. A failure with
                        // "VOTE/VOTEINFO_NOT_FOUND" also posts DeleteEvent, and every failure is
                        // reported with its code.
                        for (int i = 0; i < voteIds.length; i++) {
                            String voteId = voteIds[i];
                            boolean isSuccess = deleteResult[i];
                            if (!isSuccess) {
                                // The code is "" when the exception had no extra error info.
                                String errorCode = (String) object.get(i);
                                if (!TextUtils.isEmpty(errorCode) && errorCode.equals("VOTE/VOTEINFO_NOT_FOUND")) {
                                    EventBus.getDefault().post(new DeleteEvent(voteId));
                                }
                                EventProcessor.triggerDeleteVoteEvent(mContext, voteId, false, errorCode);
                            } else {
                                EventBus.getDefault().post(new DeleteEvent(voteId));
                                EventProcessor.triggerDeleteVoteEvent(mContext, voteId, true, null);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels a pending operation's subscription and resets the busy flag.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
