/*
 * Presenter for the workbench screen that fetches to-do counts, task counts, the tab configuration
 * and the common tools. Each comes from its own service Observable, and every result is pushed
 * into a matching setter on the view. All four requests share one pattern: build an Observable,
 * pair it with a Subscriber and pass both to toSubscribe. Errors become toast messages. The
 * callbacks read mErpMainWorkBenchView, so the one-argument constructor or init must have set it
 * before a response arrives.
 */
package com.erp.android.presenter;

import android.content.Context;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigModuleData;
import com.erp.android.entity.EnTaskNum;
import com.erp.android.entity.ThingTaskCount;
import com.erp.android.presenter.inter.IErpMainWorkBenchPresenter;
import com.erp.android.service.ErpMethod;
import com.erp.android.service.ThindTaskMethod;
import com.erp.android.service.ToolMethod;
import com.erp.android.view.activity.inter.IErpMainWorkBenchView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ErpMainWorkBenchPresenter extends BaseMvpPresenter<IErpMainWorkBenchView> implements IErpMainWorkBenchPresenter{
    public ErpMainWorkBenchPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Context mContext;
    /**
     * Kept apart from the base class's view. It is set by the one-argument constructor, then
     * replaced in init with getMvpView(). With the no-argument constructor it stays null until
     * init runs.
     */
    private IErpMainWorkBenchView mErpMainWorkBenchView;

    public ErpMainWorkBenchPresenter(IErpMainWorkBenchView mView) {
        mErpMainWorkBenchView = mView;
    }

    @Override
    public void init(Context context) {
        mContext = context;
        // The base-class attach check runs before the view is read into the field.
        checkViewAttach();
        mErpMainWorkBenchView = getMvpView();
    }

    @Override
    public void getToDoCount(String userCode) {
        // No progress dialog here, so these counts load quietly and only errors reach the user, as
        // a toast.
        Subscriber<EnTaskNum> subscriber = new Subscriber<EnTaskNum>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mErpMainWorkBenchView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(EnTaskNum enTaskNum) {
                mErpMainWorkBenchView.setToDoListNums(enTaskNum);
            }
        };
        Observable<EnTaskNum> observable = ErpMethod.getInstance().getTaskNum(userCode);
        toSubscribe(observable,subscriber);
    }

    @Override
    public void getTaskInfoCount() {
        Subscriber<ThingTaskCount> subscriber = new Subscriber<ThingTaskCount>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mErpMainWorkBenchView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(ThingTaskCount taskCount) {
                mErpMainWorkBenchView.setTaskInfoCount(taskCount);
            }
        };
        Observable<ThingTaskCount> observable = ThindTaskMethod.getInstance().getTaskInfoCount(5);
        toSubscribe(observable,subscriber);
    }

    @Override
    public void getConfig(String userCode) {
        Subscriber<ConfigModuleData> subscriber = new Subscriber<ConfigModuleData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mErpMainWorkBenchView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(ConfigModuleData json) {
                mErpMainWorkBenchView.setTabConfig(json);
            }
        };
        Observable<ConfigModuleData> observable = ToolMethod.getInstance().getConfig(userCode);
        toSubscribe(observable,subscriber);
    }

    @Override
    public void getCommonTool(String moduleCode) {
        Subscriber<List<AppInfoData>> subscriber = new Subscriber<List<AppInfoData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mErpMainWorkBenchView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(List<AppInfoData> data) {
                mErpMainWorkBenchView.setCommonTool(data);
            }
        };
        // Same request as ErpMainToolPresenter.getCommonTool, with the platform fixed to Android,
        // but the result goes to this screen's setCommonTool.
        Observable<List<AppInfoData>> observable = ToolMethod.getInstance().getCommonTool(moduleCode, "Android");
        toSubscribe(observable, subscriber);
    }

    @Override
    public void setOnUnsubscribe() {
        onUnsubscribe();
    }
}
