package com.nd.erp.todo.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.cloudoffice.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.presenter.inter.ITodoEditPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoEditView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TodoEditPresenter extends BaseMvpPresenter<ITodoEditView> implements ITodoEditPresenter {
    /**
     * Codes 11 to 13 tell the single-receiver, single-source and multi-CC pickers apart in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_RECEIVER = 11;
    private static final int REQUEST_CODE_SOURCE = 12;
    private static final int REQUEST_CODE_CC = 13;

    private Context mContext;
    /**
     * Captured once in bindContext and not re-read; loadOftenData, addReceivers2 and the picker
     * callbacks use this copy instead of getMvpView.
     */
    private ITodoEditView mTodoEditView;

    /**
     * These three fields exist so detachView can stop the latest detail load, often-receiver load
     * and save; each new call replaces the previous reference.
     */
    private Subscriber<Holder> mDetailSubscriber;
    private Subscriber<List<OftenPerson>> mOftenReceiverSubscriber;
    private ProgressSubscriber<EnResponse> mSaveSubscriber;

    @Override
    public void bindContext(Context context) {
        mContext = context;
        checkViewAttach();
        mTodoEditView = getMvpView();
    }

    @Override
    public void requestReceivers(UserWrapper receiver) {
        // The receiver argument is not used; only a prompt and request code reach the single-user
        // picker.
        this.startActivityForUser(mContext.getResources().getString(R.string.erp_todo_addtodo_select_receiver),
                REQUEST_CODE_RECEIVER);
    }

    @Override
    public void requestSource(UserWrapper user) {
        this.startActivityForUser(mContext.getResources().getString(R.string.erp_todo_addtodo_select_source), REQUEST_CODE_SOURCE);
    }

    /**
     * Casts mContext to Activity, so bindContext must have been given an Activity.
     */
    private void startActivityForUser(String title, int requestCode) {
        UserWrapper.startActivityForUser((Activity) mContext, title, requestCode);
    }

    @Override
    public void requestCCs(List<UserWrapper> receiver) {
        // Unlike receiver and source, CCs use the multi-user picker and are handed the current
        // list.
        UserWrapper.startActivityForUsers((Activity) mContext, receiver,
                mContext.getResources().getString(R.string.erp_todo_addtodo_select_cc),
                REQUEST_CODE_CC);
    }

    /**
     * Fetches the detail and resolves its people in one background step, so the view gets all four
     * values together through Holder.
     */
    @Override
    public void loadOrderDetail(final String orderCode) {
        // A failed load shows the generic failure text.
        mDetailSubscriber = new Subscriber<Holder>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(getMvpView() != null){
                    ToastUtils.showShortSafe(mContext, R.string.erp_todo_task_operate_failure);
                }
            }

            @Override
            public void onNext(Holder hold) {
                if(getMvpView() != null){
                    getMvpView().onOrderDetailLoaded(hold.detail, hold.receiver, hold.source, hold.cc);
                }
            }
        };

        Observable.create(new Observable.OnSubscribe<Holder>() {
            @Override
            public void call(Subscriber<? super Holder> subscriber) {
                // Any exception thrown while fetching or resolving users here reaches onError
                // instead of onNext.
                EnTaskDetail detail = ApiWrapper.getTaskDetail(orderCode);
                // The order's SOu person becomes the receiver and the SIn person the source, each
                // resolved from its uc id.
                UserWrapper receiver = UserWrapper.id2User(detail.getTask().getSOuPersonUcUid());
                UserWrapper source = UserWrapper.id2User(detail.getTask().getSInPersonUcUid());
                List<UserWrapper> cc = UserWrapper.id2Users(getCopyUcids(detail));
                subscriber.onNext(new Holder(detail, receiver, source, cc));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDetailSubscriber);
    }

    /**
     * Maps each code in getCopyList through getCopyInfoList to a uc id, keeping list order; a null
     * copy list gives an empty list. E.g. copies [a, b] with map {a=1, b=2} yields [1, 2].
     */
    private List<String> getCopyUcids(EnTaskDetail detail) {
        List<String> ucIds = new ArrayList<String>();
        List<String> copys = detail.getCopyList();
        if(copys != null){
            Map<String, String> idMaps = detail.getCopyInfoList();
            for(String cc : copys){
                ucIds.add(idMaps.get(cc));
            }
        }
        return  ucIds;
    }

    @Override
    public void loadOftenData() {

        mOftenReceiverSubscriber = new Subscriber<List<OftenPerson>>() {
            @Override
            public void onCompleted() {

            }

            // Errors are dropped: a failed often-receiver load makes no call on the view.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<OftenPerson> oftenPersons) {
                mTodoEditView.onOftenReceiverLoaded(oftenPersons);
            }
        };

        Observable.create(new Observable.OnSubscribe<List<OftenPerson>>() {
            @Override
            public void call(Subscriber<? super List<OftenPerson>> subscriber) {
                List<OftenPerson> repeatPersonList = ApiWrapper.getOftenReceiver();
                subscriber.onNext(repeatPersonList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOftenReceiverSubscriber);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routing depends only on requestCode; resultCode is not checked.
        if (requestCode == REQUEST_CODE_RECEIVER) {
            addReceiver(data);
        } else if (requestCode == REQUEST_CODE_SOURCE) {
            addSource(data);
        } else if (requestCode == REQUEST_CODE_CC) {
            addCCs(data);
        }
    }

    /**
     * Hands a ready UserWrapper straight to the view, with no Intent parsing.
     */
    @Override
    public void addReceivers2(UserWrapper receiver) {
       mTodoEditView.onReceiverAdd(receiver);
    }

    @Override
    public void addReceiver(final Intent data) {
        // Single-user parse on an io thread; the result is set as receiver on the main thread.
        Observable.create(new Observable.OnSubscribe<UserWrapper>() {
            @Override
            public void call(Subscriber<? super UserWrapper> subscriber) {
                subscriber.onNext(UserWrapper.onUserChoice(data));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserWrapper>() {
                    @Override
                    public void call(UserWrapper user) {
                        mTodoEditView.onReceiverAdd(user);
                    }
                });
    }

    @Override
    public void addSource(final Intent data) {
        Observable.create(new Observable.OnSubscribe<UserWrapper>() {
            @Override
            public void call(Subscriber<? super UserWrapper> subscriber) {
                subscriber.onNext(UserWrapper.onUserChoice(data));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserWrapper>() {
                    @Override
                    public void call(UserWrapper user) {
                        mTodoEditView.onSourceSet(user);
                    }
                });
    }

    @Override
    public void addCCs(final Intent data) {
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
                        // The display name is built with mContext, so bindContext must have run.
                        mTodoEditView.onCCAdd(users,
                                UserWrapper.getDisplayUserName(users, mContext));
                    }
                });
    }

    /**
     * Checks run in this order and the first failure shows its toast and returns with no request:
     * empty content, mark "10", a deadline earlier than now, then any null attachment entry.
     */
    @Override
    public void editTodo(final EnPeopleOrder order,
                         final String reason,
                         final String title,
                         final UserWrapper receiver,
                         final UserWrapper source,
                         final List<UserWrapper> ccs,
                         final Date date,
                         final String content,
                         final List<EnUploadResult> uploadResults) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortSafe(mContext, R.string.erp_todo_edit_warn_empty_demand);
            return;
        }

        if ("10".equals(order.getMark())) {
            ToastUtils.showShortSafe(mContext, R.string.erp_todo_edit_warn_task_not_accept);
            return;
        }

        // Compares with the current instant, so a deadline even a second in the past is rejected,
        // while one equal to now passes.
        if (new Date().compareTo(date) > 0) {
            ToastUtils.showShortSafe(mContext, R.string.erp_todo_edit_warn_date_too_early);
            return;
        }

        // uploadResults must not be null since it is iterated directly; a single null element
        // blocks the whole save.
        for (EnUploadResult attachment: uploadResults) {
            if (attachment == null) {
                ToastUtils.showShortSafe(mContext, R.string.erp_todo_add_todo_verify_attachment);
                return;
            }
        }

        // an unchanged demand date is sent as null
        final Date finalDate = date.compareTo(order.getDemDate()) == 0 ? null : date;
        // The trimmed edit tag decides the content sent: with tag T, content "abc" becomes
        // getDepDemandTemp() + "T" + "abc", while content already containing T, such as "xTy", is
        // sent unchanged.
        String append = mContext.getResources().getString(R.string.erp_todo_edit_tag).trim();
        final String finalContent = content.contains(append) ? content :
                String.format(Locale.getDefault(), "%s%s%s", order.getDepDemandTemp(), append,
                content);
        // A missing receiver or source is sent as an empty code rather than null.
        final String finalReceiver = receiver == null? "" :receiver.code;
        final String sourceCode = source == null ? "" : source.code;
        final List<String> copys = UserWrapper.getReceiverCode(ccs);

        // Success means a non-null response whose code is "1" or "Y"; any other response shows its
        // resultStr, or the generic failure text when the response is null.
        mSaveSubscriber = new ProgressSubscriber<EnResponse>(new SubscriberOnNextListener<EnResponse>() {
            @Override
            public void onNext(EnResponse res) {
                if (res != null && ("1".equals(res.getcode()) || "Y".equals(res.getcode()))) {
                    Intent intent = new Intent();
                    // The order code goes back under the "code" extra with RESULT_OK before the
                    // activity finishes.
                    intent.putExtra("code", order.getCode());
                    Activity activity = (Activity) mContext;
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    ToastUtils.showShortSafe(mContext, R.string.erp_todo_task_operate_success);
                } else {
                    ToastUtils.showShortSafe(mContext,
                            res == null ? mContext.getString(R.string.erp_todo_task_operate_failure)
                                    : res.getresultStr());
                }
            }
        }, null, mContext);


        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                // Date, receiver, source, copies and content were all prepared on the calling
                // thread; only this request runs on the io thread.
                EnResponse result = ApiWrapper.editTask(order, UserWrapper.getCurrentUserId(),
                        reason, title, finalDate, finalReceiver, copys, sourceCode, finalContent,
                        uploadResults);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSaveSubscriber);

    }

    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing stops the pending loads from calling back into a detached view.
        if (mDetailSubscriber != null) {
            mDetailSubscriber.unsubscribe();
        }

        if (mOftenReceiverSubscriber != null) {
            mOftenReceiverSubscriber.unsubscribe();
        }

        if (mSaveSubscriber != null) {
            mSaveSubscriber.onCancelProgress();
        }
    }

    /**
     * Bundles the detail and its three resolved people so the detail Observable can emit them as
     * one item.
     */
    private static class Holder {
        private EnTaskDetail detail;
        private UserWrapper receiver;
        private UserWrapper source;
        private List<UserWrapper> cc;
        Holder(EnTaskDetail detail,
                          UserWrapper receiver,
                          UserWrapper source,
                          List<UserWrapper> cc) {
            this.detail = detail;
            this.receiver = receiver;
            this.source = source;
            this.cc = cc;
        }
    }
}
