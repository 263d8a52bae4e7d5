package com.nd.sdp.android.todoui.presenter.impl;

import android.content.Context;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;
import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.sdp.android.todoui.presenter.ITDLRefuseTaskFromOtherPresenter;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  拒绝来自其他人的代办
 */
public class TDLRefuseTaskFromOtherPresenter implements ITDLRefuseTaskFromOtherPresenter {

    private IView mView;

    public TDLRefuseTaskFromOtherPresenter(IView view){
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void refuse(final Context context, final long seqId){
        mView.showPending(context);
        TDLManager.getInstance().getSwitchClientObservable(TDLManager.getInstance().getCurrentUser().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        TDLTask task = TDLManager.getInstance().getTaskByDb(seqId);
                        if(task != null){
                            task.getRefuseObservable()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<TDLTask>() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(Hack.class);
                                            }
                                        }

                                        @Override
                                        public void onCompleted() {
                                            mView.dismissPending();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            mView.dismissPending();
                                            mView.onRefuseFaild(context, e);
                                        }

                                        @Override
                                        public void onNext(TDLTask task) {
                                            mView.onRefuseSuccess(context, task);
                                        }
                                    });
                        }else{
                            mView.dismissPending();
                            mView.onRefuseFaild(context, new TodoException(TDLExceptionCode.TaskNotExist, "task not exist " + seqId));
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissPending();
                        mView.onRefuseFaild(context, e);
                    }

                    @Override
                    public void onNext(Integer o) {

                    }
                });


    }


}
