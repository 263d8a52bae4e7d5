/*
 * Fetches, pages, comments on and deletes the trend entries of an enterprise file through the
 * FileHttpMethods singleton, and reports the results to the attached view. init must run first: it
 * stores the Context used for connectivity checks and string lookups, and caches the view from
 * getMvpView after checkViewAttach. Each request method checks for internet first. Offline, it
 * only shows a toast and sends nothing. Online, it builds an onNext listener, wraps it in a
 * ProgressSubscriber with no error listener, and starts the call, so a failed request produces no
 * view callback from this presenter.
 */
package com.nd.cloudoffice.enterprise.file.presenter;

import android.content.Context;

import com.erp.common.util.BaseHelper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.entity.CommentPostModel;
import com.nd.cloudoffice.enterprise.file.entity.FileTrendModel;
import com.nd.cloudoffice.enterprise.file.entity.TrendPostModel;
import com.nd.cloudoffice.enterprise.file.presenter.inter.IEnterPriseFileTrendPresenter;
import com.nd.cloudoffice.enterprise.file.service.FileHttpMethods;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseFileTrendView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;
import retrofit.http.util.RequestBodyUtil;

public class EnterPriseFileTrendPresenter extends BaseMvpPresenter<IEnterPriseFileTrendView> implements IEnterPriseFileTrendPresenter {

    /**
     * Set only in init and read by every callback, so the request methods depend on init having
     * run.
     */
    private IEnterPriseFileTrendView mEnterPriseFileTrendView;
    private Context mContext;
    /**
     * Each call replaces these listener fields. A request already in flight keeps the subscriber
     * it was given, so its response is still delivered.
     */
    private SubscriberOnNextListener mTrendOnNext;
    private SubscriberOnNextListener mDiscussOnNext;
    private SubscriberOnNextListener mDeleteOnNext;

    public EnterPriseFileTrendPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
        checkViewAttach();
        mEnterPriseFileTrendView = getMvpView();
    }

    @Override
    public void getTrends(final TrendPostModel model) {
        if (BaseHelper.hasInternet(mContext)) {
            // The model is captured, so its page index is read when the response arrives. If the
            // caller changes the model in the meantime, the branch below follows the changed
            // value.
            mTrendOnNext = new SubscriberOnNextListener<List<FileTrendModel>>() {
                @Override
                public void onNext(List<FileTrendModel> result) {
                    // A page index of 1 replaces the list through loadTrend, and any other value,
                    // such as 2, appends through loadMoreTrend. Both calls pass
                    // FileHttpMethods.totalCount, a static field read at callback time rather than
                    // a value carried with this response.
                    if (model.getPageIndex() == 1) { //首次加载
                        mEnterPriseFileTrendView.loadTrend(FileHttpMethods.totalCount, result);
                    } else { //加载更多
                        mEnterPriseFileTrendView.loadMoreTrend(FileHttpMethods.totalCount, result);
                    }
                }
            };
            FileHttpMethods.getInstance().getTrends(new ProgressSubscriber(mTrendOnNext, null, mContext), RequestBodyUtil.getRequestBody(model));
        } else {
            mEnterPriseFileTrendView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }

    @Override
    public void discuss(CommentPostModel model) {
        if (BaseHelper.hasInternet(mContext)) {
            mDiscussOnNext = new SubscriberOnNextListener() {
                @Override
                public void onNext(Object object) {
                    mEnterPriseFileTrendView.discussSuccess();
                }
            };
            // The comment model becomes the request body, and success only signals discussSuccess
            // without returning data to the view.
            FileHttpMethods.getInstance().discuss(new ProgressSubscriber(mDiscussOnNext, null, mContext), RequestBodyUtil.getRequestBody(model));
        } else {
            mEnterPriseFileTrendView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }

    @Override
    public void deleteTrendById(long trendId) {
        if (BaseHelper.hasInternet(mContext)) {
            mDeleteOnNext = new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    mEnterPriseFileTrendView.showToastMessage(mContext.getString(R.string.enetrprise_folder_delete_success));
                    // Deleting ends with the same discussSuccess hook as posting a comment, so the
                    // view handles both outcomes the same way after the success toast.
                    mEnterPriseFileTrendView.discussSuccess();
                }
            };
            FileHttpMethods.getInstance().deleteTrendById(new ProgressSubscriber(mDeleteOnNext, null, mContext), trendId);
        } else {
            mEnterPriseFileTrendView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }
}
