/*
 * Loads one page of tasks for a single classification and hands it to the tab's view. A page is
 * requested by sequence id and page size on the io scheduler and delivered on the main thread. The
 * mIsGettingTaskList flag lets only one load run at a time unless the caller forces a refresh,
 * which cancels the running load first. Results replace the view's list for a first page or a
 * forced refresh and are appended otherwise.
 */
package com.nd.sdp.android.todoui.presenter.impl;

import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.taskData.TDLTaskClassification;
import com.nd.sdp.android.todoui.presenter.ITDLTodoListTabPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TDLTodoListTabPresenter implements ITDLTodoListTabPresenter {
    private ITDLTodoListTabPresenter.IView mView;

    private TDLTaskClassification mTDLTaskClassification;
    private Subscription mGetTaskListSubscription;

    private boolean mIsGettingTaskList = false;

    public TDLTodoListTabPresenter(TDLTaskClassification TDLTaskClassification, IView iView) {
        mTDLTaskClassification = TDLTaskClassification;
        mView = iView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getTaskList(final long seqId,int pageSize, final boolean isForceRefresh) {
        // With no classification the call does nothing and no callback reaches the view.
        if(mTDLTaskClassification != null){
            // A forced refresh clears the busy flag and cancels the old subscription, so the new
            // request always starts and the old page is not delivered after it.
            if(isForceRefresh){
                mIsGettingTaskList = false;
                if(mGetTaskListSubscription != null && !mGetTaskListSubscription.isUnsubscribed())
                mGetTaskListSubscription.unsubscribe();
            }
            // Without a forced refresh, a call made while a load is running is dropped, e.g. a
            // second request for more before the first page returns.
            if(!mIsGettingTaskList){
                mIsGettingTaskList = true;
                mGetTaskListSubscription = mTDLTaskClassification.getTaskBySeqIdObservable(seqId,pageSize)
                                                                 .subscribeOn(Schedulers.io())
                                                                 .observeOn(AndroidSchedulers.mainThread())
                                                                 .subscribe(new Subscriber<List<TDLTask>>() {
                    @Override
                    public void onCompleted() {
                        mIsGettingTaskList = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIsGettingTaskList = false;
                        if(mView != null){
                            mView.onGetTaskListFail("");
                        }
                    }

                    @Override
                    public void onNext(List<TDLTask> tdlTaskList) {
                        mIsGettingTaskList = false;
                        if(mView != null){

                            // With seqId 0 or a forced refresh, the list is replaced; with any
                            // nonzero seqId and no force, the page is appended.
                            if (seqId == 0 || isForceRefresh) {//当前页面是第一页直接设置数据
                                mView.onGetTaskListSuccess(tdlTaskList);
                            } else {//当前页面不是第一页追加数据
                                mView.onGetMoreTaskListSuccess(tdlTaskList);
                            }

                        }
                    }
                });

            }

        }

    }

    @Override
    public void destroy() {
        // Cancels the pending load before dropping the view, so no callback arrives afterwards.
        if(mGetTaskListSubscription != null && !mGetTaskListSubscription.isUnsubscribed()){
            mGetTaskListSubscription.unsubscribe();
        }

        mView = null;
    }
}
