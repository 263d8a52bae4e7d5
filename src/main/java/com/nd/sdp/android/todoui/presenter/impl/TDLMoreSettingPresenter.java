package com.nd.sdp.android.todoui.presenter.impl;

import android.content.Context;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskPriority;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStar;
import com.nd.sdp.android.todosdk.params.ModifyConfigParams;
import com.nd.sdp.android.todosdk.role.TDLUser;
import com.nd.sdp.android.todoui.presenter.ITDLMoreSettingPresenter;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  更多设置Presenter的实现类
 */
public class TDLMoreSettingPresenter implements ITDLMoreSettingPresenter {
    private IView mView;
    private Subscription mSetStarSub;
    private Subscription mSetPrioritySub;

    public TDLMoreSettingPresenter(IView view){
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void quit() {
        if (mSetStarSub != null) {
            mSetStarSub.unsubscribe();
        }

        if (mSetPrioritySub != null) {
            mSetPrioritySub.unsubscribe();
        }
    }

    @Override
    public void getAgents() {
        if(TDLManager.getInstance().getCurrentClient().getMyAgents().size() != 0){
            mView.onGetAgentSuccess(TDLManager.getInstance().getCurrentClient().getMyAgents());
        }
    }

    @Override
    public void setStar(final Context context, final TDLTaskStar star) {
        if (TDLManager.getInstance().getCurrentClient().getIsStar() != star.getValue()) {
            if(mSetStarSub == null) {

                mView.showPending();

                ModifyConfigParams modifyConfigParams = new ModifyConfigParams();
                modifyConfigParams.setIsStar(star.getValue());
                mSetStarSub = TDLManager.getInstance().getCurrentUser().getUpdateUserConfigObservable(modifyConfigParams.getArguments())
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
                                mSetStarSub = null;
                                mView.dismissPending();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mSetStarSub = null;
                                mView.onSetStarFaild(e);
                                mView.dismissPending();
                            }

                            @Override
                            public void onNext(TDLUser tdlUser) {
                                if (tdlUser != null) {
                                    mView.onSetStarSuccess(star);
                                }
                            }
                        });
            }
        }
    }


    @Override
    public void setPriority(Context context, final TDLTaskPriority priority) {
        if (TDLManager.getInstance().getCurrentClient().getPriority() != priority.getValue()) {
            if(mSetPrioritySub == null) {

                mView.showPending();

                ModifyConfigParams modifyConfigParams = new ModifyConfigParams();
                modifyConfigParams.setPriority(priority.getValue());
                mSetPrioritySub = TDLManager.getInstance().getCurrentUser().getUpdateUserConfigObservable(modifyConfigParams.getArguments())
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
                                mSetPrioritySub = null;
                                mView.dismissPending();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mSetPrioritySub = null;
                                mView.onSetPriorityFaild(e);
                                mView.dismissPending();
                            }

                            @Override
                            public void onNext(TDLUser tdlUser) {
                                if (tdlUser != null) {
                                    mView.onSetPrioritySuccess(priority);
                                }
                            }
                        });
            }
        }
    }
}
