/*
 * Presenter for moving or copying files into a chosen directory: it fetches a directory's
 * subdirectories, fetches the names of the items to move, and posts move or copy requests through
 * the shared HTTP singletons. init must run first, because it stores the Context and the attached
 * view that every other method reads. Each request method checks connectivity first; when offline
 * it shows a toast and sends nothing. Results go straight to the view, and move and copy both
 * finish with the same moveAndCopySuccess callback.
 */
package com.nd.cloudoffice.enterprise.file.presenter;

import android.content.Context;

import com.erp.common.util.BaseHelper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.entity.DirectoryModel;
import com.nd.cloudoffice.enterprise.file.entity.FileCopyModel;
import com.nd.cloudoffice.enterprise.file.entity.FileCopyPostModel;
import com.nd.cloudoffice.enterprise.file.presenter.inter.IEnterPriseFileMovePresenter;
import com.nd.cloudoffice.enterprise.file.service.DirectoryHttpMethods;
import com.nd.cloudoffice.enterprise.file.service.FileHttpMethods;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseFileMoveView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;

import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;
import retrofit.http.util.RequestBodyUtil;

public class EnterPriseFileMovePresenter extends BaseMvpPresenter<IEnterPriseFileMoveView> implements IEnterPriseFileMovePresenter {
    private static final String TAG = "FileListPresenter";

    private Context mContext;

    /**
     * Each listener field is replaced with a new instance on every call to its method, so only the
     * most recent request's listener is kept here.
     */
    private SubscriberOnNextListener mLoadTopDirectorOnNext;
    private SubscriberOnNextListener mGetMoveFileNameOnNext;
    private SubscriberOnNextListener mMoveFileOnNext;
    private SubscriberOnNextListener mCopyFileOnNext;

    private IEnterPriseFileMoveView mEnterPriseFileMoveView;

    public EnterPriseFileMovePresenter() {
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        // checkViewAttach runs before getMvpView, so the view is confirmed attached before it is
        // cached in a field.
        checkViewAttach();
        mEnterPriseFileMoveView = getMvpView();
    }


    @Override
    public void loadDirector(long sourceDirNo) {

        // When offline, no subscriber is built and no request goes out; the user gets only a
        // toast.
        if(BaseHelper.hasInternet(mContext)) {

            mLoadTopDirectorOnNext = new SubscriberOnNextListener<List<DirectoryModel>>() {
                @Override
                public void onNext(List<DirectoryModel> results) {
                    mEnterPriseFileMoveView.loadDirector(results);
                }
            };


            // The null second argument means no error listener is given, so this presenter does
            // not react to a failed request.
            DirectoryHttpMethods.getInstance().getSonDircetory(new ProgressSubscriber(mLoadTopDirectorOnNext, null, mContext), sourceDirNo);
        } else {
            mEnterPriseFileMoveView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }


    }

    @Override
    public void getMoveFileName(long sourceDirNo, String docIds, String dirIds, int type) {

        if(BaseHelper.hasInternet(mContext)) {

            mGetMoveFileNameOnNext = new SubscriberOnNextListener<List<FileCopyModel>>() {
                @Override
                public void onNext(List<FileCopyModel> results) {
                    mEnterPriseFileMoveView.getMoveFileName(results);
                }
            };


            // sourceDirNo, docIds, dirIds and type are passed through unchanged, and the view
            // receives the returned list of FileCopyModel.
            FileHttpMethods.getInstance().getMoveFileName(new ProgressSubscriber(mGetMoveFileNameOnNext, null, mContext), sourceDirNo, docIds, dirIds, type);
        } else {
            mEnterPriseFileMoveView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }

    }

    @Override
    public void moveFile(long partDirNo, List<FileCopyPostModel> postModelList) {

        if(BaseHelper.hasInternet(mContext)) {

            mMoveFileOnNext = new SubscriberOnNextListener<String>() {
                @Override
                public void onNext(String result) {
                    mEnterPriseFileMoveView.moveAndCopySuccess();
                }
            };


            // RequestBodyUtil serializes the post list into the request body. The response string
            // is not read; it only signals success.
            FileHttpMethods.getInstance().moveFile(new ProgressSubscriber(mMoveFileOnNext, null, mContext), partDirNo, RequestBodyUtil.getRequestBody(postModelList));
        } else {
            mEnterPriseFileMoveView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }

    }

    @Override
    public void copyFile(long partDirNo, List<FileCopyPostModel> postModelList) {

        if(BaseHelper.hasInternet(mContext)) {

            // The listener is typed as a list of DirectoryModel, but the result is not read; any
            // successful response triggers moveAndCopySuccess, the same as a move.
            mCopyFileOnNext = new SubscriberOnNextListener<List<DirectoryModel>>() {
                @Override
                public void onNext(List<DirectoryModel> results) {
                    mEnterPriseFileMoveView.moveAndCopySuccess();
                }
            };


            FileHttpMethods.getInstance().copyFile(new ProgressSubscriber(mCopyFileOnNext, null, mContext), partDirNo, RequestBodyUtil.getRequestBody(postModelList));
        } else {
            mEnterPriseFileMoveView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }

    }
}
