/*
 * Loads the current user's custom groups that match a keyword and hands the flat list straight to
 * the attached view. init must be called first to store the Context and cache the view. The
 * request goes through ReceiverMethods with the user's ERP code, and only the success path is
 * handled here.
 */
package com.nd.erp.receiver.presenter;

import android.content.Context;

import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.presenter.interfaces.ICustomGroupListPresenter;
import com.nd.erp.receiver.service.ReceiverMethods;
import com.nd.erp.receiver.view.interfaces.ICustomGroupListView;

import java.util.List;

import nd.erp.sdk.ErpUserConfig;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

public class CustomGroupListPresenter extends BaseMvpPresenter<ICustomGroupListView> implements ICustomGroupListPresenter {

    private ICustomGroupListView mCustomGroupListView;
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
        checkViewAttach();
        mCustomGroupListView = getMvpView();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadData(String keyWord) {
        SubscriberOnNextListener<List<Model>> loadDataOnNext = new SubscriberOnNextListener<List<Model>>() {
            @Override
            public void onNext(List<Model> results) {
                mCustomGroupListView.onDataLoaded(results);
            }
        };

        // Uses the same request and arguments as CustomGroupPresenter, but results stay plain
        // Model entries instead of being wrapped in TreeNode.
        ReceiverMethods.getInstance().getSelectPersonDefinedTeam(new ProgressSubscriber<>(loadDataOnNext, null, mContext),
                ErpUserConfig.getInstance().getUserCode(), "00", keyWord, true);
    }
}
