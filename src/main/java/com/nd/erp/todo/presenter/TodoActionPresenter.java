package com.nd.erp.todo.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.erp.service.util.JSONHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.cloudoffice.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleFeedback;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.presenter.inter.ITodoActionPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoActionView;

import java.util.List;
import java.util.Locale;

import nd.erp.android.bz.BzUserKeyPairConfig;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 延期、催办、驳回、重做、中止等操作
 */
public class TodoActionPresenter extends BaseMvpPresenter<ITodoActionView> implements ITodoActionPresenter {

    @Override
    public void bindContext(Context ctx){
        // Only performs the base class's view-attach check; the passed context is not stored, and
        // later calls use the view or an explicit ctx instead.
        checkViewAttach();
    }

    /**
     * 加载操作原因
     *
     * @param typeCode 类型
     */
    @Override
    public void loadOperateReason(String typeCode) {
        // Errors and completion are ignored here, so a failed load shows no toast and leaves the
        // view with whatever list it already received, if any.
        Subscriber<List<EnTaskReason>> subscriber = new Subscriber<List<EnTaskReason>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            // Can run twice per load, once with the cached list and once with the server list, so
            // onOperateReasonLoaded must accept being called again with fresher data.
            @Override
            public void onNext(List<EnTaskReason> enTaskReasons) {
                ((ITodoActionView) mMvpView).onOperateReasonLoaded(enTaskReasons);
            }
        };
        // The Observable sets no scheduler of its own, so the threads it runs on are decided by
        // toSubscribe in the base presenter.
        toSubscribe(createOperateReasonObservable(typeCode), subscriber);
    }

    /**
     * 生成“加载操作原因” Observable
     *
     * @param typeCode 操作类型代码
     * @return observable
     */
    private static Observable<List<EnTaskReason>> createOperateReasonObservable(final String typeCode) {
        // The cache key appends the type code to a fixed prefix, e.g. a typeCode X gives
        // OperateReason_X, so each operation type keeps its own cached list.
        return Observable.create(new Observable.OnSubscribe<List<EnTaskReason>>() {
            @Override
            public void call(Subscriber<? super List<EnTaskReason>> subscriber) {
                //先加载本地缓存
                String key = String.format(Locale.getDefault(), "OperateReason_%s", typeCode);
                List<EnTaskReason> reasonList;
                try {
                    // A null parse result emits nothing, and any exception while reading or
                    // parsing the cache is logged and swallowed so the server fetch below still
                    // runs.
                    String reasons = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser(key, "");
                    reasonList = JSONHelper.parseArray(reasons, EnTaskReason.class);
                    if (reasonList != null) {
                        subscriber.onNext(reasonList);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                //再拉取服务端数据并写入本地缓存
                reasonList = ApiWrapper.getTaskReason(UserWrapper.getCurrentUserId(), typeCode, 10);
                String reasonString = JSONHelper.serialize(reasonList);
                BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser(key, reasonString);
                subscriber.onNext(reasonList);

                // Completion is signalled only after the server list, so a subscriber sees one or
                // two onNext calls before onCompleted.
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 加载当前反馈确认人
     *
     * @param code 流程ID
     */
    @Override
    public void loadFeedback(String code) {
        Subscriber<EnPeopleFeedback> subscriber = new Subscriber<EnPeopleFeedback>() {
            @Override
            public void onCompleted() {

            }

            // A failed request is logged and reported with the generic operation-failure toast,
            // using the view as the Context.
            @Override
            public void onError(Throwable e) {
                ThrowableExtension.printStackTrace(e);
                Context ctx = (Context) mMvpView;
                ToastUtils.showShortSafe(ctx, ctx.getString(R.string.erp_todo_task_operate_failure));
            }

            @Override
            public void onNext(EnPeopleFeedback feedback) {
                // A null confirmer from the server is not passed to the view; the user gets the
                // empty-feedback toast instead.
                if (feedback == null) {
                    Context ctx = (Context) mMvpView;
                    ToastUtils.showShortSafe(ctx, ctx.getString(R.string.erp_todo_action_empty_feedback));
                } else {
                    ((ITodoActionView) mMvpView).onFeedbackLoaded(feedback);
                }
            }
        };
        toSubscribe(createFeedbackObservable(code), subscriber);
    }

    /**
     * 生成“加载反馈确认人” Observable
     *
     * @param code 流程ID
     * @return observable
     */
    private static Observable<EnPeopleFeedback> createFeedbackObservable(final String code) {
        return Observable.create(new Observable.OnSubscribe<EnPeopleFeedback>() {
            @Override
            public void call(Subscriber<? super EnPeopleFeedback> subscriber) {
                // A single server call with no cache and no try, so anything it throws is not
                // caught here.
                EnPeopleFeedback feedback = ApiWrapper.getCurFeedback(code);
                subscriber.onNext(feedback);

                subscriber.onCompleted();
            }
        });
    }

    /**
     * 加载催办快捷评论
     *
     * @param userId 用户ID
     */
    @Override
    public void loadUrgeQuickMemo(final String userId) {
        Subscriber<List<String>> subscriber = new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {

            }

            // As with the operate-reason loader, errors are dropped silently and
            // onUrgeQuickMemoLoaded may fire twice, first with cached and then with fresh data.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<String> enTaskReasons) {
                ((ITodoActionView) mMvpView).onUrgeQuickMemoLoaded(enTaskReasons);
            }
        };
        toSubscribe(createUrgeQuickMemoObservable(userId), subscriber);
    }

    /**
     * 生成“加载催办快捷评论” Observable
     *
     * @param userId 用户ID
     * @return observable
     */
    private static Observable<List<String>> createUrgeQuickMemoObservable(final String userId) {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {

            // The cache key is fixed and does not include userId, so every call reads and
            // overwrites the same entry whatever userId is passed.
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                //先加载本地缓存
                String key = "OperateReason_urge";
                List<String> reasonList;
                try {
                    String reasons = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser(key, "");
                    reasonList = JSONHelper.parseArray(reasons, String.class);
                    if (reasonList != null) {
                        subscriber.onNext(reasonList);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                //再拉取服务端数据并写入本地缓存
                reasonList = ApiWrapper.getUrgeQuickMemo(userId);
                String reasonString = JSONHelper.serialize(reasonList);
                BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser(key, reasonString);
                subscriber.onNext(reasonList);

                subscriber.onCompleted();
            }
        });
    }

    /**
     * 申请延期
     *
     * @param code         流程ID
     * @param endDate      新结束日期时间
     * @param reason       申请原因
     */
    @Override
    public void applyDelay(Context ctx, final String ouPersonCode, final String code, final String endDate, final String reason) {
        // An empty or null reason stops here with a toast and sends no request; refuseDelay, urge,
        // refuse, rework and stop apply the same check with the same message, while acceptDelay
        // has none.
        if (TextUtils.isEmpty(reason)) {
            GlobalToast.showToast(ctx, R.string.erp_todo_action_empty_apply_reason, Toast.LENGTH_SHORT);
            return;
        }
        //构造返回
        SubscriberOnNextListener<EnResponse> subscriberOnNextListener = createSubscriberListener(R.string.erp_todo_action_apply_delay_fail);
        //构造参数
        ProgressSubscriber<EnResponse> subscriber = new ProgressSubscriber<>(true, true, subscriberOnNextListener, null, ctx);
        //任务
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                // Runs on Schedulers.io() as set below, so the blocking ApiWrapper call stays off
                // the main thread; observeOn returns the result to the main thread, where the
                // listener touches the view.
                try {
                    EnResponse res = ApiWrapper.applyDelayTask(ouPersonCode, code, endDate, reason);
                    subscriber.onNext(res);
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                    // Exceptions are logged and handed to onError instead of onNext, so the
                    // response listener's success and failure branches are not reached for them.
                    subscriber.onError(ex);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 接受延期
     *
     * @param personCode 接受人代码
     * @param code       流程ID
     * @param endTime    结束时间
     */
    @Override
    public void acceptDelay(Context ctx, final String personCode, final String code, final String endTime) {
        //构造返回
        SubscriberOnNextListener<EnResponse> subscriberOnNextListener = createSubscriberListener();
        //构造参数
        ProgressSubscriber<EnResponse> subscriber = new ProgressSubscriber<>(true, true, subscriberOnNextListener, null, ctx);
        //任务
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    // No reason text is sent or required here, so this request goes out
                    // unconditionally with the person code, process ID and end time as given.
                    EnResponse res = ApiWrapper.acceptDelayTask(personCode, code, endTime);
                    subscriber.onNext(res);
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                    subscriber.onError(ex);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 拒绝延期
     *
     * @param code   流程ID
     * @param reason 拒绝理由
     */
    @Override
    public void refuseDelay(Context ctx, final String code, final String reason) {
        if (TextUtils.isEmpty(reason)) {
            GlobalToast.showToast(ctx, R.string.erp_todo_action_empty_apply_reason, Toast.LENGTH_SHORT);
            return;
        }
        //构造返回
        SubscriberOnNextListener<EnResponse> subscriberOnNextListener = createSubscriberListener();
        //构造参数
        ProgressSubscriber<EnResponse> subscriber = new ProgressSubscriber<>(true, true, subscriberOnNextListener, null, ctx);
        //任务
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    // The rejecting user is the current user read from UserWrapper on the IO
                    // thread, unlike applyDelay, which takes ouPersonCode from the caller.
                    EnResponse res = ApiWrapper.rejectDelayTask(UserWrapper.getCurrentUserId(), code, reason);
                    subscriber.onNext(res);
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                    subscriber.onError(ex);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 催办
     *
     * @param code   流程id
     * @param reason 催办备注
     */
    @Override
    public void urge(Context ctx, final String code, final String reason) {
        if (TextUtils.isEmpty(reason)) {
            GlobalToast.showToast(ctx, R.string.erp_todo_action_empty_apply_reason, Toast.LENGTH_SHORT);
            return;
        }
        //构造返回
        SubscriberOnNextListener<EnResponse> subscriberOnNextListener = createSubscriberListener();
        //构造参数
        ProgressSubscriber<EnResponse> subscriber = new ProgressSubscriber<>(true, true, subscriberOnNextListener, null, ctx);
        //任务
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    // As in refuseDelay, the acting user comes from UserWrapper at the moment the
                    // request runs, not from a parameter.
                    EnResponse res = ApiWrapper.urgeTask(UserWrapper.getCurrentUserId(), code, reason);
                    subscriber.onNext(res);
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                    subscriber.onError(ex);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 驳回
     *
     * @param code         流程ID
     * @param reason       原因
     */
    @Override
    public void refuse(Context ctx, final String ouPersonCode, final String code, final String reason) {
        if (TextUtils.isEmpty(reason)) {
            GlobalToast.showToast(ctx, R.string.erp_todo_action_empty_apply_reason, Toast.LENGTH_SHORT);
            return;
        }
        //构造返回
        SubscriberOnNextListener<EnResponse> subscriberOnNextListener = createSubscriberListener();
        //构造参数
        ProgressSubscriber<EnResponse> subscriber = new ProgressSubscriber<>(true, true, subscriberOnNextListener, null, ctx);
        //任务
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    // rejectTask here, like reworkTask and stopTask below, takes the person code
                    // supplied by the caller instead of the current user.
                    EnResponse res = ApiWrapper.rejectTask(ouPersonCode, code, reason);
                    subscriber.onNext(res);
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                    subscriber.onError(ex);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 重做
     *
     * @param code        流程ID
     * @param reason      重做备注
     */
    @Override
    public void rework(Context ctx, final String cPersonCode, final String code, final String reason) {
        if (TextUtils.isEmpty(reason)) {
            GlobalToast.showToast(ctx, R.string.erp_todo_action_empty_apply_reason, Toast.LENGTH_SHORT);
            return;
        }
        //构造返回
        SubscriberOnNextListener<EnResponse> subscriberOnNextListener = createSubscriberListener();
        //构造参数
        ProgressSubscriber<EnResponse> subscriber = new ProgressSubscriber<>(true, true, subscriberOnNextListener, null, ctx);
        //任务
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    EnResponse res = ApiWrapper.reworkTask(cPersonCode, code, reason);
                    subscriber.onNext(res);
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                    subscriber.onError(ex);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 中止
     *
     * @param code        流程ID
     * @param reason      中止备注
     */
    @Override
    public void stop(Context ctx, final String cPersonCode, final String code, final String reason) {
        if (TextUtils.isEmpty(reason)) {
            GlobalToast.showToast(ctx, R.string.erp_todo_action_empty_apply_reason, Toast.LENGTH_SHORT);
            return;
        }
        //构造返回
        SubscriberOnNextListener<EnResponse> subscriberOnNextListener = createSubscriberListener();
        //构造参数
        ProgressSubscriber<EnResponse> subscriber = new ProgressSubscriber<>(true, true, subscriberOnNextListener, null, ctx);
        //任务
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    EnResponse res = ApiWrapper.stopTask(cPersonCode, code, reason);
                    subscriber.onNext(res);
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                    subscriber.onError(ex);
                }
                // Same pattern as the other actions: exceptions are logged and forwarded, then
                // completion is signalled.
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * 返回处理
     */
    private SubscriberOnNextListener<EnResponse> createSubscriberListener() {
        // A failTip of 0 means no custom failure text, which the listener maps to the generic
        // operation-failure string.
        return createSubscriberListener(0);
    }

    /**
     * Builds the onNext handler shared by all action methods; mMvpView is read when a response
     * arrives, not when the listener is built.
     */
    private SubscriberOnNextListener<EnResponse> createSubscriberListener(final int failTip) {
        SubscriberOnNextListener<EnResponse> subscriberOnNextListener = new SubscriberOnNextListener<EnResponse>() {
            @Override
            public void onNext(EnResponse res) {
                // A null response or null code counts as a failed call; a non-null code other than
                // exactly Y is a server-side refusal, and its resultStr is shown as is.
                if (res != null && res.getcode() != null) {
                    if (res.getcode().equals("Y")) {
                        //成功
                        ((ITodoActionView) mMvpView).onOperateSuccess();
                    } else {
                        //失败
                        GlobalToast.showToast((Context) mMvpView, res.getresultStr(), Toast.LENGTH_SHORT);
                    }
                } else {
                    // Example: applyDelay passes erp_todo_action_apply_delay_fail, so a null
                    // response there shows that text; every other action uses the no-argument
                    // overload, passes 0 and shows erp_todo_task_operate_failure.
                    GlobalToast.showToast((Context) mMvpView, failTip == 0 ? R.string.erp_todo_task_operate_failure : failTip, Toast.LENGTH_SHORT);
                }
            }
        };
        return subscriberOnNextListener;
    }
}
