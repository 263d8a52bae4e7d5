/*
 * Shares a directory through ShareMethods.shareDir. The ShareModel is sent as the request body,
 * and the outcome is reported to the attached view. init must run first to store the Context and
 * cache the view. With no connectivity, only a toast is shown.
 */
package com.nd.cloudoffice.enterprise.file.presenter;

import android.content.Context;

import com.erp.common.util.BaseHelper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.entity.ShareModel;
import com.nd.cloudoffice.enterprise.file.presenter.inter.IEnterPriseSharePresenter;
import com.nd.cloudoffice.enterprise.file.service.ShareMethods;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseShareView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;
import retrofit.http.util.RequestBodyUtil;

public class EnterPriseSharePresenter extends BaseMvpPresenter<IEnterPriseShareView> implements IEnterPriseSharePresenter {

    private static final String TAG = EnterPriseSharePresenter.class.getSimpleName();
    private IEnterPriseShareView mEnterPriseView;
    private Context mContext;
    private SubscriberOnNextListener mShareSubscreber;

    public EnterPriseSharePresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
        checkViewAttach();
        mEnterPriseView = getMvpView();
    }

    @Override
    public void shareFile(ShareModel shareModel) {
        if (BaseHelper.hasInternet(mContext)) {
            // On success, the toast is shown before shareSuccess, so the message appears even if
            // the view closes itself in that callback.
            mShareSubscreber = new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object object) {
                    mEnterPriseView.showToastMessage(mContext.getString(R.string.enetrprise_share_success));
                    mEnterPriseView.shareSuccess();
                }
            };
            // No error listener is passed, so a failed share neither toasts a failure here nor
            // calls shareSuccess.
            ShareMethods.getInstance().shareDir(new ProgressSubscriber(mShareSubscreber, null, mContext), RequestBodyUtil.getRequestBody(shareModel));
        } else {
            mEnterPriseView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }
}
