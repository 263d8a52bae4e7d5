/*
 * Manages file labels through the LableHttpMethods singleton: it creates a label by name, loads a
 * fixed first batch of labels, and attaches labels to a file, passing each result to the attached
 * view. init must run first to store the Context and cache the view from getMvpView. Each method
 * checks connectivity, shows a toast and sends nothing when offline, and otherwise starts one
 * request whose ProgressSubscriber has no error listener. Failures therefore produce no view
 * callback.
 */
package com.nd.cloudoffice.enterprise.file.presenter;

import android.content.Context;

import com.erp.common.util.BaseHelper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.entity.FileLablePostModel;
import com.nd.cloudoffice.enterprise.file.entity.LableModel;
import com.nd.cloudoffice.enterprise.file.presenter.inter.IEnterPriseTagAddPresenter;
import com.nd.cloudoffice.enterprise.file.service.LableHttpMethods;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseTagAddView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;
import retrofit.http.util.RequestBodyUtil;

public class EnterPriseTagAddPresenter extends BaseMvpPresenter<IEnterPriseTagAddView> implements IEnterPriseTagAddPresenter {

    /**
     * This tag differs from the class name.
     */
    private static final String TAG = "TagAddPresenter";

    private IEnterPriseTagAddView mEnterPriseTagAddView;
    private Context mContext;
    private SubscriberOnNextListener mAddLableOnNext;
    private SubscriberOnNextListener mGetlablesOnNext;
    private SubscriberOnNextListener mFileAddTagOnNext;
    private SubscriberOnNextListener mGetMoreLablesOnNext;

    public EnterPriseTagAddPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
        checkViewAttach();
        mEnterPriseTagAddView = getMvpView();
    }

    @Override
    public void addTag(final String tagName) {
        if (BaseHelper.hasInternet(mContext)) {
            mAddLableOnNext = new SubscriberOnNextListener<LableModel>() {
                @Override
                public void onNext(LableModel result) {
                    // LableHttpMethods.isExit is a static flag read when the response arrives. It
                    // is passed together with the returned label, so the view receives it with
                    // this result.
                    mEnterPriseTagAddView.addTag(LableHttpMethods.isExit, result);
                }
            };
            // The tag name is passed as a plain argument rather than wrapped in a request body
            // like the other calls.
            LableHttpMethods.getInstance().addLable(new ProgressSubscriber(mAddLableOnNext, null, mContext), tagName);
        } else {
            mEnterPriseTagAddView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }

    @Override
    public void getlables() {
        if (BaseHelper.hasInternet(mContext)) {
            mGetlablesOnNext = new SubscriberOnNextListener<List<LableModel>>() {
                @Override
                public void onNext(List<LableModel> results) {
                    mEnterPriseTagAddView.loadTags(results);
                }
            };
            // The arguments 20 and 1 are fixed, so this always loads the same single batch. The
            // caller has no paging input, and loadTags receives only that batch.
            LableHttpMethods.getInstance().getlables(new ProgressSubscriber(mGetlablesOnNext, null, mContext), 20, 1);
        } else {
            mEnterPriseTagAddView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }

    @Override
    public void fileAddTag(final FileLablePostModel model) {
        if (BaseHelper.hasInternet(mContext)) {
            mFileAddTagOnNext = new SubscriberOnNextListener() {
                @Override
                public void onNext(Object object) {
                    mEnterPriseTagAddView.fileAddTagSuccess();
                }
            };
            // The file-label model becomes the request body, and success just calls
            // fileAddTagSuccess without returning any data.
            LableHttpMethods.getInstance().fileAddLable(new ProgressSubscriber(mFileAddTagOnNext, null, mContext),
                    RequestBodyUtil.getRequestBody(model));
        } else {
            mEnterPriseTagAddView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }
}
