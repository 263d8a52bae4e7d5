package com.nd.erp.todo.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.cloudoffice.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.PostTaskResult;
import com.nd.erp.todo.presenter.inter.ITodoDistributionPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.activity.TodoAttachmentActivity;
import com.nd.erp.todo.view.inter.ITodoDistributionView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Date;
import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TodoDistributionPresenter extends BaseMvpPresenter<ITodoDistributionView> implements ITodoDistributionPresenter {

    /**
     * Request codes let onActivityResult tell the receiver picker (2) from the CC picker (4); any
     * other code falls through with no action.
     */
    private static final int REQUEST_CODE_RECEIVER = 2;
    private static final int REQUEST_CODE_CC = 4;
    /**
     * Public, unlike the two picker codes, and onActivityResult below does not branch on it.
     */
    public static final int REQUEST_CODE_ATTACHMENT = 5;

    private Context mContext;
    /**
     * Kept only so detachView can call onCancelProgress; each distributionTodo call replaces the
     * previous reference.
     */
    private ProgressSubscriber<PostTaskResult> mTaskAllotSubscriber;

    @Override
    public void bindContext(Context context) {
        mContext =  context;
        checkViewAttach();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void requestReceivers(List<UserWrapper> receiver) {
        // A tip of 0 makes startActivityForUsers fall back to the select-receiver prompt.
        startActivityForUsers(receiver, REQUEST_CODE_RECEIVER, 0);
    }

    @Override
    public void requestCCs(List<UserWrapper> receiver) {
        startActivityForUsers(receiver, REQUEST_CODE_CC, R.string.erp_todo_addtodo_select_cc);
    }

    @Override
    public void requestAttachments(Activity activity, EnPeopleOrder order) {
        // The activity's toString() and the order code are forwarded with request code 5.
        TodoAttachmentActivity.startForResult(activity, activity.toString(),
                order.getCode(), REQUEST_CODE_ATTACHMENT);
    }

    /**
     * Casts mContext to Activity, so bindContext must have been given an Activity. A tipResId of 0
     * means no custom prompt: requestReceivers passes 0 and gets erp_todo_addtodo_select_receiver,
     * while requestCCs passes the CC string id, which is used as is.
     */
    private void startActivityForUsers(List<UserWrapper> users, int requestCode, int tipResId) {
        UserWrapper.startActivityForUsers((Activity) mContext, users,
                mContext.getResources().getString(tipResId==0? R.string.erp_todo_addtodo_select_receiver: tipResId),
                requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not inspected; routing depends only on requestCode.
        if (requestCode == REQUEST_CODE_RECEIVER) {
            addReceivers(data);
        } else if (requestCode == REQUEST_CODE_CC) {
            addCCs(data);
        }
    }


    @Override
    public void addReceivers(final Intent data) {
        // Parsing the picker Intent runs on an io thread; the parsed list and its display name
        // reach the view on the main thread.
        Observable.create(new Observable.OnSubscribe<List<UserWrapper>>() {
            @Override
            public void call(Subscriber<? super List<UserWrapper>> subscriber) {
                subscriber.onNext(UserWrapper.onUsersChoice(data));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserWrapper>>() {
                    @Override
                    public void call(List<UserWrapper> users) {
                        // The view can detach while parsing runs, so it is re-read and checked
                        // before use.
                        if (getMvpView() != null) {
                            getMvpView().onReceiverAdd(users, UserWrapper.getDisplayUserName(users,
                                    AppFactory.instance().getApplicationContext()));
                        }
                    }
                });
    }

    @Override
    public void addCCs(final Intent data) {
       // Same flow as addReceivers, but the users go to onCCAdd.
       Observable.create(new Observable.OnSubscribe<List<UserWrapper>>() {
            @Override
            public void call(Subscriber<? super List<UserWrapper>> subscriber) {
                subscriber.onNext(UserWrapper.onUsersChoice(data));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserWrapper>>() {
                    @Override
                    public void call(List<UserWrapper> users) {
                        if (getMvpView() != null) {
                            getMvpView().onCCAdd(users, UserWrapper.getDisplayUserName(users,
                                    AppFactory.instance().getApplicationContext()));
                        }
                    }
                });
    }

    @Override
    public void distributionTodo(final EnPeopleOrder order,
                                 final String title,
                                 final List<UserWrapper> receivers,
                                 final List<UserWrapper> ccs,
                                 final Date date,
                                 final String content,
                                 final String priority,
                                 final List<AttachmentManager.Attachment> uploadResultList) {
        // Success means a non-null result whose code is "Y" or "1": the view goes back and a
        // success toast shows. Otherwise the server message is shown if non-empty, else the
        // generic failure text, both through the application context.
        mTaskAllotSubscriber = new ProgressSubscriber<PostTaskResult>(new SubscriberOnNextListener<PostTaskResult>() {

            @Override
            public void onNext(PostTaskResult res) {
                if (getMvpView() != null) {
                    if (res != null && ("Y".equals(res.getCode())
                            || "1".equals(res.getCode()))) {
                        getMvpView().back();
                        // Casts the view to Context, so the view implementation must itself be a
                        // Context.
                        ToastUtils.showShortSafe((Context) getMvpView(), R.string.erp_todo_task_operate_success);
                    } else {
                        ToastUtils.showShortSafe(AppFactory.instance().getApplicationContext(),
                                res!= null && !TextUtils.isEmpty(res.getMessage())? res.getMessage():
                                AppFactory.instance().getApplicationContext().getString(R.string.erp_todo_task_operate_failure));
                    }
                }
            }
        }, null, mContext);

        // Runs on an io thread. order.getCode() must be a numeric string because it goes through
        // Long.valueOf; receivers and CCs are sent as code lists and attachments are converted by
        // AttachmentManager first.
        Observable.create(new Observable.OnSubscribe<PostTaskResult>() {
            @Override
            public void call(Subscriber<? super PostTaskResult> subscriber) {
                PostTaskResult res = ApiWrapper.taskAllotSave(UserWrapper.getCurrentUserId(),
                        Long.valueOf(order.getCode()),
                        title,
                        date,
                        content,
                        AttachmentManager.INSTANCE.convertUploadResult(uploadResultList),
                        UserWrapper.getReceiverCode(receivers),
                        UserWrapper.getReceiverCode(ccs),
                        priority);
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mTaskAllotSubscriber);
    }



    @Override
    public void detachView() {
        super.detachView();
        // Only the most recent submit is cancelled; with mContext cleared, bindContext must run
        // again before another picker or submit.
        if (mTaskAllotSubscriber != null) {
            mTaskAllotSubscriber.onCancelProgress();
        }
        mContext = null;
    }
}
