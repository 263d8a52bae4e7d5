/*
 * Presenter for a document's version history. It pages through past versions and restores a chosen
 * version, both via HistoryServiceMethods, and forwards each result to the view. init must run
 * before either call, since both read the context and the view it caches. On page 1 the results
 * replace the view's list, and on later pages they are appended. Both paths take the total count
 * from the static HistoryServiceMethods.totalCount as it stands when the response arrives.
 */
package com.nd.cloudoffice.enterprise.file.presenter;

import android.content.Context;

import com.erp.common.util.BaseHelper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.entity.HistoryFileModel;
import com.nd.cloudoffice.enterprise.file.presenter.inter.IEnterPriseFileHistoryPresenter;
import com.nd.cloudoffice.enterprise.file.service.HistoryServiceMethods;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseFileHistoryView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

/**
 * 历史文档版本
 */
public class EnterPriseFileHistoryPresenter extends BaseMvpPresenter<IEnterPriseFileHistoryView> implements IEnterPriseFileHistoryPresenter {

    private static final String TAG = "EnterPriseFileHistoryPresenter";
    /**
     * View cached by init. Every callback reports through it.
     */
    private IEnterPriseFileHistoryView mEnterPriseFileHistoryView;
    private Context mContext;
    private SubscriberOnNextListener mLibdocVerOnNext;
    private SubscriberOnNextListener mResumeLibDocOnNext;

    public EnterPriseFileHistoryPresenter() {

    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        checkViewAttach();
        mEnterPriseFileHistoryView = getMvpView();
    }

    /**
     * 获取文档历史版本，第一页为刷新，其余为加载更多
     */
    @Override
    public void getLibdocVer(long docId, final int paseSize, final int pageIndex) {
        // pageIndex is final so the callback can branch on it. For example, pageIndex 1 calls
        // loadLibdocVer, while pageIndex 3 calls loadMoreLibdocVer with the same static total.
        mLibdocVerOnNext = new SubscriberOnNextListener<HistoryFileModel>() {
            @Override
            public void onNext(HistoryFileModel result) {
                if (pageIndex == 1) {
                    mEnterPriseFileHistoryView.loadLibdocVer(HistoryServiceMethods.totalCount, result);
                } else {
                    mEnterPriseFileHistoryView.loadMoreLibdocVer(HistoryServiceMethods.totalCount, result);
                }

            }
        };
        // The page size and page index go to the service unchanged, and the error listener is
        // null.
        HistoryServiceMethods.getInstance().getLibDocVers(new ProgressSubscriber(mLibdocVerOnNext, null, mContext), docId, paseSize, pageIndex);
    }

    /**
     * 恢复文档到指定历史版本
     */
    @Override
    public void resumeLibDoc(long docId, long docVerNo) {
        // Restoring is attempted only when online. Otherwise the view gets the no-network toast
        // and its resumeLibDoc is never called.
        if (BaseHelper.hasInternet(mContext)) {
            mResumeLibDocOnNext = new SubscriberOnNextListener() {
                @Override
                public void onNext(Object result) {
                    // The response value is ignored. Success alone triggers the view's
                    // resumeLibDoc.
                    mEnterPriseFileHistoryView.resumeLibDoc();
                }
            };
            HistoryServiceMethods.getInstance().resumeLibDoc(new ProgressSubscriber(mResumeLibDocOnNext, null, mContext), docId, docVerNo);
        } else {
            mEnterPriseFileHistoryView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }
}
