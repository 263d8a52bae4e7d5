package com.nd.sdp.android.todoui.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.params.TDLTaskChanged;
import com.nd.sdp.android.todoui.presenter.ITDLTodoListActivityPresenter;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 待办列表界面 Presenter: 同步服务端数据, 切换查看的用户 (本人或委托人), 任务变化时刷新列表
 */
public class TDLTodoListActivityPresenter implements ITDLTodoListActivityPresenter {

    private IView mView;
    private Subscription mSyncSub;
    private Subscription mSwitchSub;
    private Subscription mTaskChangedSub;

    public TDLTodoListActivityPresenter(@NonNull IView view) {
        mView = view;
        mTaskChangedSub = TDLManager.getInstance().getTaskChangedObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TDLTaskChanged>() {
                    @Override
                    public void call(TDLTaskChanged taskChanged) {
                        if (mView != null) {
                            mView.initTabContent();
                            mView.initTabDot();
                        }
                    }
                });
    }

    @Override
    public void syncTaskData() {
        if (mSyncSub != null && !mSyncSub.isUnsubscribed()) {
            return;
        }
        mView.showSyncProgressDialog();
        mSyncSub = TDLManager.getInstance().getSyncTaskObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshSubscriber());
    }

    @Override
    public void switchClineUser(long userId) {
        if (mSwitchSub != null && !mSwitchSub.isUnsubscribed()) {
            mSwitchSub.unsubscribe();
        }
        mView.showSwitchProgressDialog();
        mSwitchSub = TDLManager.getInstance().getSwitchClientObservable(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshSubscriber());
    }

    @Override
    public void destory() {
        if (mSyncSub != null) {
            mSyncSub.unsubscribe();
        }
        if (mSwitchSub != null) {
            mSwitchSub.unsubscribe();
        }
        if (mTaskChangedSub != null) {
            mTaskChangedSub.unsubscribe();
        }
        mView = null;
    }

    /**
     * 同步或切换结束后刷新界面; 失败时界面显示本地数据
     */
    private class RefreshSubscriber extends Subscriber<Integer> {
        @Override
        public void onCompleted() {
            if (mView != null) {
                mView.cancelProgressDialog();
                mView.hideRefreshLayout();
                refresh();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.cancelProgressDialog();
                mView.hideRefreshLayout();
                mView.syncTaskDataFail(e);
                refresh();
            }
        }

        @Override
        public void onNext(Integer count) {
        }

        private void refresh() {
            mView.initTodoUserSpinner();
            mView.initTabContent();
            mView.initTabDot();
        }
    }
}
