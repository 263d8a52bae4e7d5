package com.nd.erp.todo.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.cloudoffice.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.presenter.inter.ITodoAcceptancePresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.activity.TodoAttachmentActivity;
import com.nd.erp.todo.view.inter.ITodoAcceptanceView;

import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 验收
 */

public class TodoAcceptancePresenter extends BaseMvpPresenter<ITodoAcceptanceView> implements ITodoAcceptancePresenter {

    /** 验收的Subscriber*/
    private ProgressSubscriber<EnResponse> mAcceptanceSubscriber;
    /** 添加附件Code*/
    private static final int REQUEST_CODE_ATTACHMENT = 1;

    /**
     * The given context is not stored; only checkViewAttach runs.
     */
    @Override
    public void bindContext(Context context) {
        checkViewAttach();
    }

    @Override
    public void requestAttachments(Activity activity,EnPeopleOrder order) {
        // Passes the activity's toString as the key and the order code, so the attachments belong
        // to this order; the result returns under request code 1.
        TodoAttachmentActivity.startForResult(activity,activity.toString(),order.getCode(),REQUEST_CODE_ATTACHMENT);
    }

    @Override
    public void examTodo(final EnPeopleOrder order, final String userCode, final String content,
                         final List<EnUploadResult> uploadResults) {
        // Success is a code of "1" or "Y": the view goes back, then a success toast is shown. Any
        // other code shows the server's resultStr, or the generic failure text when that is empty.
        mAcceptanceSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<EnResponse>() {
            @Override
            public void onNext(EnResponse enResponse) {
                if (getMvpView() != null){
                    if("1".equals(enResponse.getcode()) || "Y".equals(enResponse.getcode())){
                        getMvpView().back();
                        ToastUtils.showShortSafe((Context) getMvpView(), R.string.erp_todo_task_operate_success);
                    }else{
                        if(TextUtils.isEmpty(enResponse.getresultStr())){
                            ToastUtils.showShortSafe((Context) getMvpView(), R.string.erp_todo_task_operate_failure);
                        }else{
                            ToastUtils.showShortSafe((Context) getMvpView(), enResponse.getresultStr());
                        }
                    }
                }
            }
        },null, (Context) getMvpView());
        // The task call runs on Schedulers.io, and the response is delivered on the main thread,
        // where the subscriber touches the view.
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                EnResponse res = ApiWrapper.taskMsg(order.getCode(),userCode,content,uploadResults);
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mAcceptanceSubscriber);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mAcceptanceSubscriber != null){
            mAcceptanceSubscriber.onCancelProgress();
        }
    }
}
