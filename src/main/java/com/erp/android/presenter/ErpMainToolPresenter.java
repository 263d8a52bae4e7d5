/*
 * Presenter for the tool screen. It loads the user's app list for a module, loads and saves the
 * common-tool selection, and forwards each result or error message to the attached view. Every
 * request follows the same path: build an Observable from ToolMethod, hand it with a Subscriber to
 * the base presenter's toSubscribe, and react in onNext or onError.
 */
package com.erp.android.presenter;

import android.content.Context;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigCommonTool;
import com.erp.android.entity.ToolBean;
import com.erp.android.presenter.inter.IErpMainToolPresenter;
import com.erp.android.service.ToolMethod;
import com.erp.android.view.activity.inter.IErpMainToolView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import retrofit.http.util.RequestBodyUtil;

import rx.Observable;
import rx.Subscriber;

public class ErpMainToolPresenter extends BaseMvpPresenter<IErpMainToolView> implements IErpMainToolPresenter {
    public ErpMainToolPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void getAppList(String moduleCode, String userCode) {
        // Progress is shown before subscribing and hidden again in onNext or onError.
        mMvpView.showProgressDialog();
        Subscriber<List<ToolBean>> subscriber = new Subscriber<List<ToolBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mMvpView.dismissProgressDialog();
                mMvpView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(List<ToolBean> data) {
                mMvpView.dismissProgressDialog();
                // The list is passed on as received, with no null or empty check here.
                mMvpView.setAppList(data);
            }
        };
        Observable<List<ToolBean>> observable = ToolMethod.getInstance().getAppList(moduleCode, userCode);
        toSubscribe(observable, subscriber);
    }

    @Override
    public void saveCommonTool(ConfigCommonTool module) {
        mMvpView.showProgressDialog();
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mMvpView.dismissProgressDialog();
                mMvpView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(Object data) {
                mMvpView.dismissProgressDialog();
                mMvpView.setSuccess();
            }
        };
        // Common-tool changes go through the same saveConfig call as module settings, only with a
        // ConfigCommonTool serialized as the body.
        Observable<Object> observable = ToolMethod.getInstance().saveConfig(RequestBodyUtil.getRequestBody(module));
        toSubscribe(observable, subscriber);
    }

    @Override
    public void getCommonTool(String moduleCode) {
        // Runs without a progress dialog, so a failure shows only a toast. The platform argument
        // is fixed to Android.
        Subscriber<List<AppInfoData>> subscriber = new Subscriber<List<AppInfoData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mMvpView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(List<AppInfoData> data) {
                mMvpView.setCommonTool(data);
            }
        };
        Observable<List<AppInfoData>> observable = ToolMethod.getInstance().getCommonTool(moduleCode, "Android");
        toSubscribe(observable, subscriber);
    }
}
