/*
 * Presenter for the file search screen: it posts a SearchPostModel to fetch directories and
 * documents page by page, and adds or removes attention on selected items. init must run first,
 * because it stores the Context and view the other methods use. The search result goes to loadData
 * for the first page and to loadMoreData for later pages, each with a total count read from a
 * static field on DirectoryHttpMethods. Both the offline path and the error path end the view's
 * refresh state.
 */
package com.nd.cloudoffice.enterprise.file.presenter;

import android.content.Context;

import com.erp.common.util.BaseHelper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.entity.AttentionPostModel;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.entity.SearchPostModel;
import com.nd.cloudoffice.enterprise.file.presenter.inter.IEnterPriseFileSearchPresenter;
import com.nd.cloudoffice.enterprise.file.service.DirectoryHttpMethods;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseFileSearch;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;

import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;
import retrofit.http.util.RequestBodyUtil;

public class EnterPriseFileSearchPresenter extends BaseMvpPresenter<IEnterPriseFileSearch> implements IEnterPriseFileSearchPresenter {
    private static final String TAG = "FileListPresenter";

    private Context mContext;

    /**
     * Replaced on each call, so these hold only the listeners of the most recent request.
     */
    private SubscriberOnNextListener mLoadTopDirectorOnNext;
    private SubscriberOnErrorListener mLoadTopDirectorOnError;

    private SubscriberOnNextListener mSaveAttentionOnNext;
    private SubscriberOnNextListener mDelAttentionOnNext;

    private IEnterPriseFileSearch mEnterPriseFileSearchView;

    public EnterPriseFileSearchPresenter() {
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        checkViewAttach();
        mEnterPriseFileSearchView = getMvpView();
    }


    @Override
    public void getDirAndDocList(final SearchPostModel model) {

        if(BaseHelper.hasInternet(mContext)) {

            mLoadTopDirectorOnNext = new SubscriberOnNextListener<List<EnterPriseListModel>>() {
                @Override
                public void onNext(List<EnterPriseListModel> results) {
                    // pageIndex 1 marks a fresh search; any other value, for example 2, is treated
                    // as a further page and goes to loadMoreData.
                    if(model.getPageIndex() == 1) {
                        // totalCount is a static field read when the response arrives, not a value
                        // carried with results, so it reflects whatever that shared field holds at
                        // that moment.
                        mEnterPriseFileSearchView.loadData(DirectoryHttpMethods.totalCount,results);
                    } else {
                        mEnterPriseFileSearchView.loadMoreData(DirectoryHttpMethods.totalCount, results);
                    }
                }
            };

            // On failure only the refresh is dismissed; no toast is shown here.
            mLoadTopDirectorOnError = new SubscriberOnErrorListener() {
                @Override
                public void onError(Throwable e) {
                    mEnterPriseFileSearchView.dismissRefresh();
                }
            };

            DirectoryHttpMethods.getInstance().getDirAndDocList(new ProgressSubscriber(mLoadTopDirectorOnNext, mLoadTopDirectorOnError, mContext), RequestBodyUtil.getRequestBody(model));
        } else {
            mEnterPriseFileSearchView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
            // The refresh is dismissed when offline too, so the view is not left refreshing when
            // no request was sent.
            mEnterPriseFileSearchView.dismissRefresh();
        }


    }

    /**
     * Takes a prebuilt post list, so the caller chooses the file ids and types. The success toast
     * is shown before attentionSuccess.
     */
    @Override
    public void saveAttention(List<AttentionPostModel> postList) {
        if(BaseHelper.hasInternet(mContext)) {

            mSaveAttentionOnNext = new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object result) {
                    mEnterPriseFileSearchView.showToastMessage(mContext.getString(R.string.enetrprise_attention_success));
                    mEnterPriseFileSearchView.attentionSuccess();
                }
            };

            DirectoryHttpMethods.getInstance().batchSaveAttention(new ProgressSubscriber(mSaveAttentionOnNext, null, mContext),RequestBodyUtil.getRequestBody(postList));
        } else {
            mEnterPriseFileSearchView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }

    /**
     * Same flow as saveAttention, but it uses the delete endpoint and the cancel-success text.
     */
    @Override
    public void delAttention(List<AttentionPostModel> postList) {
        if(BaseHelper.hasInternet(mContext)) {

            mDelAttentionOnNext = new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object result) {
                    mEnterPriseFileSearchView.showToastMessage(mContext.getString(R.string.enetrprise_attention_cancle_success));
                    mEnterPriseFileSearchView.attentionSuccess();
                }
            };

            DirectoryHttpMethods.getInstance().batchDelAttention(new ProgressSubscriber(mDelAttentionOnNext, null, mContext),RequestBodyUtil.getRequestBody(postList));
        } else {
            mEnterPriseFileSearchView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }
}
