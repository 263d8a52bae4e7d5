/*
 * Presenter that saves a module configuration. It serializes the ConfigModuleData into a request
 * body, posts it through ToolMethod.saveConfig and reports the outcome to the view held by the
 * base presenter. That view is used at once, so one must be attached before saveConfig is called.
 */
package com.erp.android.presenter;

import android.content.Context;

import com.erp.android.entity.ConfigModuleData;
import com.erp.android.presenter.inter.IErpMainSettingPresenter;
import com.erp.android.service.ToolMethod;
import com.erp.android.view.activity.inter.IErpMainSettingView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.http.util.RequestBodyUtil;

import rx.Observable;
import rx.Subscriber;

public class ErpMainSettingPresenter extends BaseMvpPresenter<IErpMainSettingView> implements IErpMainSettingPresenter {
    public ErpMainSettingPresenter() {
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
    public void saveConfig(ConfigModuleData module) {
        // The dialog shown here is closed only in onError and onNext, since onCompleted leaves the
        // view untouched.
        mMvpView.showProgressDialog();
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mMvpView.dismissProgressDialog();
                // The view receives the raw exception message, which can be null.
                mMvpView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(Object data) {
                mMvpView.dismissProgressDialog();
                mMvpView.setSuccess();
            }
        };
        Observable<Object> observable = ToolMethod.getInstance().saveConfig(RequestBodyUtil.getRequestBody(module));
        toSubscribe(observable, subscriber);
    }
}
