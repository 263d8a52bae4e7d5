/*
 * Drives the play page's chat switches and member count. rbacChatFragment runs two permission
 * checks together and creates the chat from their results; if either fails, it enables both.
 * Member counts come either once or by polling, and both feed the same two callbacks. Only the
 * latest poll is kept, in pollingSubscription, and destroy stops it and drops the view.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import android.os.Bundle;
import android.util.Pair;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.play.dao.RoomMemberDao;
import com.nd.sdp.live.core.play.presenter.LivePlayerMainContract;
import com.nd.sdp.live.core.rbac.RbacFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * The play page's chat switches and the live room's member count.
 */
public class LivePlayerMainPresenter implements LivePlayerMainContract.Presenter {
    /**
     * 30 * 1000 milliseconds, so 30 seconds pass between member count requests.
     */
    private static final long MEMBER_POLLING_MILLIS = 30 * 1000;
    private LivePlayerMainContract.View view;
    private Subscription pollingSubscription;

    public LivePlayerMainPresenter(LivePlayerMainContract.View view) {
        this.view = view;
    }

    @Override
    public void rbacChatFragment(final Bundle savedInstanceState) {
        // zip waits for both checks and pairs their first values; pair.first comes from the first
        // check. If either check errors, the error callback runs instead.
        Observable.zip(RbacFactory.Instance.check("close_send_message"), RbacFactory.Instance.check("close_receive_message"),
                new Func2<Boolean, Boolean, Pair<Boolean, Boolean>>() {
                    @Override
                    public Pair<Boolean, Boolean> call(Boolean send, Boolean rcv) {
                        return new Pair<>(send, rcv);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Boolean, Boolean>>() {
                    @Override
                    public void call(Pair<Boolean, Boolean> pair) {
                        if (view != null && view.canOperateView()) {
                            view.onCreateChatFragment(savedInstanceState, pair.first, pair.second);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RbacFactory.Instance.log("rbacChatFragment " + throwable.getMessage());
                        if (view != null && view.canOperateView()) {
                            // After a failed check the chat is still created, with both switches
                            // on.
                            view.onCreateChatFragment(savedInstanceState, true, true);
                        }
                    }
                });
    }

    /**
     * Shared by the one-off request and the poll, so both report the same way; the count reaches
     * the view as text.
     */
    private final Action1<RoomMemberDao.Resp> onMembers = new Action1<RoomMemberDao.Resp>() {
        @Override
        public void call(RoomMemberDao.Resp resp) {
            if (view != null && view.canOperateView() && resp != null) {
                view.refreshChatRoomAccount(String.valueOf(resp.real_num), null);
            }
        }
    };

    private final Action1<Throwable> onMembersError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (view != null && view.canOperateView()) {
                // String.valueOf turns a null message into the text "null", so BaseException never
                // gets a null message.
                view.refreshChatRoomAccount(null, new BaseException(String.valueOf(throwable.getMessage()), throwable));
            }
        }
    };

    @Override
    public void requestRoomMemAccount(String bid) {
        // This subscription is not stored, so destroy cannot cancel it; its callbacks still check
        // the view, which destroy nulls.
        new RoomMemberDao(bid).getObservable(null).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onMembers, onMembersError);
    }

    @Override
    public void startRoomMemAccountPolling(String bid) {
        // Cancels any earlier poll first so two polls never run at once, for example after
        // switching to another bid.
        if (pollingSubscription != null) {
            pollingSubscription.unsubscribe();
        }
        pollingSubscription = new RoomMemberDao(bid).getObservableByPolling(MEMBER_POLLING_MILLIS, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onMembers, onMembersError);
    }

    @Override
    public void destroy() {
        if (pollingSubscription != null) {
            pollingSubscription.unsubscribe();
            pollingSubscription = null;
        }
        view = null;
    }
}
