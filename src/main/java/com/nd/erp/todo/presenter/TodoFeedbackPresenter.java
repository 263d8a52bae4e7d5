package com.nd.erp.todo.presenter;

import android.app.Activity;
import android.content.Context;

import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.cloudoffice.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.presenter.inter.ITodoFeedbackPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.activity.TodoAttachmentActivity;
import com.nd.erp.todo.view.inter.ITodoFeedbackView;

import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TodoFeedbackPresenter extends BaseMvpPresenter<ITodoFeedbackView> implements ITodoFeedbackPresenter {
    /**
     * Request code 1 for the attachment screen; this presenter has no onActivityResult that checks
     * it.
     */
    private static final int REQUEST_CODE_ATTACHMENT = 1;

    private ProgressSubscriber<EnResponse> mFeedbackSubscriber;

    /**
     * The context argument is ignored and nothing is stored.
     */
    @Override
    public void bindContext(Context context) {
            checkViewAttach();
    }


    @Override
    public void requestAttachments(Activity activity, EnPeopleOrder order) {
        TodoAttachmentActivity.startForResult(activity, activity.toString(),
                order.getCode(), REQUEST_CODE_ATTACHMENT);
    }

    @Override
    public void feedback(final EnPeopleOrder order,
                            final String userCode,
                            final String content,
                            final int progress,
                            final List<EnUploadResult> uploadResults) {

        // Codes "1" and "Y" count as success: a success toast shows and the view goes back; any
        // other code shows the server's resultStr.
        mFeedbackSubscriber = new ProgressSubscriber<EnResponse>(new SubscriberOnNextListener<EnResponse>() {
            @Override
            public void onNext(EnResponse enResponse) {
                if (getMvpView() != null) {
                    if ("1".equals(enResponse.getcode()) || "Y".equals(enResponse.getcode())) {
                        ToastUtils.showShortSafe((Context) getMvpView(),
                                ((Context) getMvpView()).getString(R.string.erp_todo_task_operate_success));
                        getMvpView().back();
                    } else {
                        ToastUtils.showShortSafe((Context) getMvpView(), enResponse.getresultStr());
                    }
                }
            }
        },null, (Context) getMvpView());

        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                // progress is passed through as given, with no range check here.
                EnResponse res = ApiWrapper.feedbackTask(userCode, order.getCode(), progress, content,
                        uploadResults);
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mFeedbackSubscriber);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Only the latest feedback request is cancelled, since each call replaces the field.
        if (mFeedbackSubscriber != null) {
            mFeedbackSubscriber.onCancelProgress();
        }
    }
}
