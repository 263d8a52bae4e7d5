/*
 * Asks the server, through the PremissionMethods singleton, for permission results for a list of
 * permission requests, and hands them to the view's hasPremission. init must be called first to
 * store the Context and cache the attached view. Unlike a presenter that only reacts to success,
 * every path here ends in a hasPremission call: success passes the returned list, while a request
 * error or no connectivity passes null. The view therefore has to treat null as "no permission
 * data".
 */
package com.nd.cloudoffice.enterprise.file.presenter;

import android.content.Context;

import com.erp.common.util.BaseHelper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.entity.PermissionModel;
import com.nd.cloudoffice.enterprise.file.entity.PermissionPostModel;
import com.nd.cloudoffice.enterprise.file.presenter.inter.IEnterPriseMainPresenter;
import com.nd.cloudoffice.enterprise.file.service.PremissionMethods;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseMainView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;
import retrofit.http.util.RequestBodyUtil;

public class EnterPriseMainPresenter extends BaseMvpPresenter<IEnterPriseMainView> implements IEnterPriseMainPresenter {

    private IEnterPriseMainView mMainView;
    private Context mContext;
    private SubscriberOnNextListener mOnNext;
    private SubscriberOnErrorListener mOnError;

    public EnterPriseMainPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
        checkViewAttach();
        mMainView = getMvpView();
    }

    @Override
    public void hasPermission(List<PermissionPostModel> postList) {
        if (BaseHelper.hasInternet(mContext)) {
            mOnNext = new SubscriberOnNextListener<List<PermissionModel>>() {
                @Override
                public void onNext(List<PermissionModel> result) {
                    mMainView.hasPremission(result);
                }
            };
            // Any failure of the request maps to hasPremission(null), so the view is never left
            // waiting for an answer.
            mOnError = new SubscriberOnErrorListener() {
                @Override
                public void onError(Throwable e) {
                    mMainView.hasPremission(null);
                }
            };
            // The whole list becomes a single request body, so one call checks every entry at
            // once.
            PremissionMethods.getInstance().hasPremission(new ProgressSubscriber(mOnNext, mOnError, mContext),
                    RequestBodyUtil.getRequestBody(postList));
        } else {
            mMainView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
            // The null call comes after the toast, so the offline case still reaches the view with
            // the same result as a failed request.
            mMainView.hasPremission(null);
        }
    }
}
