package com.nd.sdp.android.todoui.presenter.impl;

import android.content.Context;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.role.TDLUser;
import com.nd.sdp.android.todoui.presenter.ITDLMyAgentPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.todoui.R;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  我的代办人Presenter的实现类
 */
public class TDLMyAgentPresenter implements ITDLMyAgentPresenter {
    private IView mView;
    private Subscription mAddAgentSub;
    private Subscription mRemoveAgentSub;

    public TDLMyAgentPresenter(IView view){
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void quit() {
        if (mAddAgentSub != null) {
            mAddAgentSub.unsubscribe();
        }

        if (mRemoveAgentSub != null) {
            mRemoveAgentSub.unsubscribe();
        }
    }

    @Override
    public void getAgent() {
        if(TDLManager.getInstance().getCurrentClient().getMyAgents().size() != 0){
            mView.onGetAgentSuccess(TDLManager.getInstance().getCurrentClient().getMyAgents());
        }
    }

    @Override
    public void addAgent(Context context, final List<Long> mAddAgentUrls) {
        if(mAddAgentSub == null) {
            mView.showPending(R.string.tdl_adding_agent);
            mAddAgentSub = TDLManager.getInstance().getCurrentUser()
                    .getUpdateMyAgentsObservable(mAddAgentUrls, new ArrayList<Long>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TDLUser>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            mView.dismissPending();
                            mAddAgentSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.dismissPending();
                            mAddAgentSub = null;

                            mView.onAddAgentFaild(e);
                        }

                        @Override
                        public void onNext(TDLUser tdlUser) {
                            if (tdlUser != null) {
                                mView.onAddAgentSuccess(TDLManager.getInstance().getCurrentClient().getMyAgents(),mAddAgentUrls);
                            }
                        }
                    });
        }
    }


    @Override
    public void removeAgent(Context context, final List<Long> mRemoveAgentUrls) {
        if(mRemoveAgentSub == null) {
            mView.showPending(R.string.tdl_removing_agent);
            mRemoveAgentSub = TDLManager.getInstance().getCurrentUser()
                    .getUpdateMyAgentsObservable(new ArrayList<Long>(), mRemoveAgentUrls)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TDLUser>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            mView.dismissPending();
                            mRemoveAgentSub = null;

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.dismissPending();
                            mRemoveAgentSub = null;

                            mView.onRemoveAgentFaild(e);
                        }

                        @Override
                        public void onNext(TDLUser tdlUser) {
                            if (tdlUser != null) {
                                mView.onRemoveAgentSuccess(TDLManager.getInstance().getCurrentClient().getMyAgents(),mRemoveAgentUrls);
                            }
                        }
                    });
        }
    }
}
