/*
 * Presenter for the screen that creates a folder or renames a folder or file. Each action first
 * checks connectivity. When online it sends one request through DirectoryHttpMethods or
 * FileHttpMethods, wrapped in a ProgressSubscriber. On success it shows a toast and calls the
 * view's success method. When offline it only shows the no-network toast and sends nothing. init
 * must run before any action, because every action reads the context and the view that init
 * caches. The three listener fields each hold the callback built by the most recent online call of
 * their action.
 */
package com.nd.cloudoffice.enterprise.file.presenter;

import android.content.Context;

import com.erp.common.util.BaseHelper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.entity.FileCreatePostModel;
import com.nd.cloudoffice.enterprise.file.presenter.inter.IEnterPriseFileEditPresenter;
import com.nd.cloudoffice.enterprise.file.service.DirectoryHttpMethods;
import com.nd.cloudoffice.enterprise.file.service.FileHttpMethods;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterpriseFileEditView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;
import retrofit.http.util.RequestBodyUtil;

/**
 * 新增、修改文件夹名称
 */
public class EnterPriseFileEditPresenter extends BaseMvpPresenter<IEnterpriseFileEditView> implements IEnterPriseFileEditPresenter {

    private static final String TAG = "EnterPriseFileHistoryPresenter";
    /**
     * View taken from getMvpView in init. It stays null until init has run, so any action called
     * earlier fails when it reports to the view.
     */
    private IEnterpriseFileEditView mEnterpriseFileEditView;
    private Context mContext;
    /**
     * Each listener field is replaced on every online call of its action, so it only refers to the
     * callback of the latest request.
     */
    private SubscriberOnNextListener mCreatOneDirOnNext;
    private SubscriberOnNextListener mCreatUpdateDirOnNext;
    private SubscriberOnNextListener mCreatUpdateFileOnNext;

    public EnterPriseFileEditPresenter() {

    }

    @Override
    public void init(Context context) {
        // The context is stored before the view is fetched. It serves both the connectivity check
        // and the loading of toast strings.
        this.mContext = context;
        checkViewAttach();
        mEnterpriseFileEditView = getMvpView();
    }

    /**
     * 功能描述:新建一个文件夹
     */
    @Override
    public void creatOneDir(FileCreatePostModel mFileCreatePostModel) {
        if (BaseHelper.hasInternet(mContext)) {
            // The listener is built only after the connectivity check passes, so an offline call
            // leaves the previous listener in place.
            mCreatOneDirOnNext = new SubscriberOnNextListener<String>() {
                @Override
                public void onNext(String result) {
                    mEnterpriseFileEditView.showToastMessage(mContext.getString(R.string.enetrprise_folder_create_success));
                    mEnterpriseFileEditView.createSuccess();
                }
            };

            // The post model is serialized into the request body. The error listener is null, so
            // failures get no handling from this presenter.
            DirectoryHttpMethods.getInstance().creatOneDir(new ProgressSubscriber(mCreatOneDirOnNext, null, mContext),
                    RequestBodyUtil.getRequestBody(mFileCreatePostModel));
        } else {
            mEnterpriseFileEditView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }

    }

    /**
     * 功能描述  修改文件夹名称
     */
    @Override
    public void updateDirName(String newName, long docNo) {
        if (BaseHelper.hasInternet(mContext)) {
            mCreatUpdateDirOnNext = new SubscriberOnNextListener<String>() {
                @Override
                public void onNext(String result) {
                    mEnterpriseFileEditView.showToastMessage(mContext.getString(R.string.enetrprise_folder_update_success));
                    mEnterpriseFileEditView.updateSuccess();
                }
            };

            // The folder number and the new name are passed as separate arguments rather than as
            // one serialized model.
            DirectoryHttpMethods.getInstance().updateDirName(new ProgressSubscriber(mCreatUpdateDirOnNext, null, mContext),
                    newName, docNo);
        } else {
            mEnterpriseFileEditView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }

    }

    /**
     * 功能描述  修改文件名称
     */
    @Override
    public void updateFileName(String newName, long newDirNo, long docId) {
        if (BaseHelper.hasInternet(mContext)) {
            mCreatUpdateFileOnNext = new SubscriberOnNextListener<String>() {
                @Override
                public void onNext(String result) {
                    mEnterpriseFileEditView.showToastMessage(mContext.getString(R.string.enetrprise_folder_update_success));
                    mEnterpriseFileEditView.updateSuccess();
                }
            };

            // Renaming a file passes newDirNo alongside docId and the name. Success reports
            // through the same update string and updateSuccess callback as a folder rename.
            FileHttpMethods.getInstance().updateFileName(new ProgressSubscriber(mCreatUpdateFileOnNext, null, mContext),
                    newName, newDirNo, docId);
        } else {
            mEnterpriseFileEditView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }
}
