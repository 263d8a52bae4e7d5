package com.nd.erp.todo.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.erp.android.view.SelectProject;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.cloudoffice.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.entity.EnNeedXm;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.entity.PostTaskResult;
import com.nd.erp.todo.presenter.inter.IAddTodoPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.activity.TodoAttachmentActivity;
import com.nd.erp.todo.view.inter.IAddTodoView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 添加Todo Presenter
 */

public class AddTodoPresenter extends BaseMvpPresenter<IAddTodoView> implements IAddTodoPresenter{
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the picker results
     * apart only by these distinct values. REQUEST_CODE_ATTACHMENT is public, unlike the rest.
     */
    private static final int REQUEST_CODE_RECEIVER = 2;
    private static final int REQUEST_CODE_SOURCE = 3;
    private static final int REQUEST_CODE_CC = 4;
    private static final int REQUEST_CODE_PROJECT = 5;
    public static final int REQUEST_CODE_ATTACHMENT = 6;

    /**
     * Set by bindContext and cleared in detachView. It is used for toasts, the project picker
     * Intent and display names, so callbacks that need it first check that it is non-null.
     */
    private Context mContext;
    /** 添加TodoSubscriber*/
    private ProgressSubscriber<PostTaskResult> mAddTodoSubscriber;
    /** 快速下单的处理Subscriber*/
    private Subscriber<UserWrapper> mQuickPlaceOrderSubscriber;
    /** 是否需要项目*/
    private boolean mNeedXm;
    /** 是否接口后关闭（快速下单时）*/
    private boolean mFinishAfterSuccess;
    /** 获取是否需要项目的Subscriber*/
    private Subscriber<EnNeedXm> mNeedXmSubscriber;
    /** 获取常用接收人Subscriber*/
    private Subscriber<List<OftenPerson>> mOftenReceiverSubscriber;
    /** 获取常用来源人*/
    private Subscriber<List<OftenPerson>> mOftenSourceSubscriber;

    /**
     * Keeps the context before checkViewAttach runs; the other methods read mContext from here.
     */
    @Override
    public void bindContext(Context context) {
        this.mContext = context;
        checkViewAttach();
    }

    /**
     * Reads the launch arguments for a quick order. finishAfterSuccess is stored for addTodo, and
     * a missing or empty content becomes an empty string. With null arguments nothing happens and
     * the view gets no callback.
     */
    @Override
    public void quickPlaceOrder(Bundle arguments) {
        if (arguments != null){
            mFinishAfterSuccess = arguments.getBoolean("finishAfterSuccess",false);
            final String content = TextUtils.isEmpty(arguments.getString("content"))?"":arguments.getString("content");
            mQuickPlaceOrderSubscriber = new Subscriber<UserWrapper>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (getMvpView() != null){
                        getMvpView().onQuickPlaceOrder(null,content);
                    }
                }

                @Override
                public void onNext(UserWrapper userWrapper) {
                    if (getMvpView() != null){
                        getMvpView().onQuickPlaceOrder(userWrapper,content);
                    }
                }
            };
            // Resolves the optional person off the main thread. While the view is attached it gets
            // one onQuickPlaceOrder call: with the resolved person, with null if no code was given
            // or conversion failed, or with null from onError.
            Observable.create(new Observable.OnSubscribe<UserWrapper>() {
                @Override
                public void call(Subscriber<? super UserWrapper> subscriber) {
                    String personCode = arguments.getString("personCode");
                    UserWrapper person = null;
                    if (!TextUtils.isEmpty(personCode)){
                        // On the cloud server personCode is a ucId and must parse as a long. It is
                        // mapped to a pId within the current company, and a pId of 0 or less
                        // leaves person null. A parse failure ends in onError, which passes a
                        // null person with the content to the view.
                        if (TodoContext.isCloudServerUrl()){
                            long ucId = Long.valueOf(personCode);
                            long pId = PeopleDao.getPIdByUcId(Long.valueOf(CloudPersonInfoBz.getComId()),ucId);
                            // On a match the wrapper is built from the original personCode, the
                            // mapped pId and personValue.
                            if (pId > 0){
                                personCode = String.valueOf(pId);
                                person = new UserWrapper(arguments.getString("personCode"),personCode,
                                        arguments.getString("personValue"));
                            }
                        }else{
                            person = UserWrapper.id2User(personCode);
                        }
                        // Reached both when the cloud mapping fails and when id2User returns null;
                        // the flow still goes on and emits a null person.
                        if (person == null){
                            GlobalToast.showToast(AppFactory.instance().getApplicationContext(),R.string.erp_todo_add_todo_convert_receiver_fail,0);
                        }
                    }
                    subscriber.onNext(person);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mQuickPlaceOrderSubscriber);
        }
    }

    @Override
    public void requestReceivers(List<UserWrapper> receivers) {
        // The last flag is true only when not on the cloud server. The chosen users come back
        // through onActivityResult under REQUEST_CODE_RECEIVER.
        UserWrapper.startActivityForUsers((Fragment) getMvpView(),  receivers,REQUEST_CODE_RECEIVER, R.string.erp_todo_addtodo_select_receiver,!TodoContext.isCloudServerUrl());
    }

    @Override
    public void requestSource(UserWrapper user) {
        // Opens a single-user picker whose result arrives under REQUEST_CODE_SOURCE and is handled
        // by addSource.
        UserWrapper.startActivityForUser((Fragment) getMvpView(),R.string.erp_todo_addtodo_select_source,REQUEST_CODE_SOURCE);
    }

    @Override
    public void requestCCs(List<UserWrapper> receiver) {
        UserWrapper.startActivityForUsers((Fragment) getMvpView(),receiver,REQUEST_CODE_CC,R.string.erp_todo_addtodo_select_cc);
    }

    @Override
    public void requestProject() {
        // Started from the view fragment, so the fragment receives the result under
        // REQUEST_CODE_PROJECT; onActivityResult here reads its XmCode and XmName extras.
        Intent iintent = new Intent(mContext, SelectProject.class);
        ((Fragment)getMvpView()).startActivityForResult(iintent, REQUEST_CODE_PROJECT);
    }

    @Override
    public void requestAttachments(Fragment fragment) {
        // The fragment's toString serves as the key, with null where the acceptance screen passes
        // an order code.
        TodoAttachmentActivity.startForResult(fragment,fragment.toString(),null,REQUEST_CODE_ATTACHMENT);
    }

    /**
     * Starts three independent background loads: frequent receivers, frequent sources, and whether
     * a project is required. Errors in any of them are swallowed, so the view simply gets no list
     * and mNeedXm keeps its prior value, which is false until a success.
     */
    @Override
    public void loadOftenData() {
        mOftenReceiverSubscriber = new Subscriber<List<OftenPerson>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<OftenPerson> oftenPersons) {
                if (getMvpView() != null){
                    getMvpView().onOftenReceiverLoaded(oftenPersons);
                }
            }
        };
        Observable.create(new Observable.OnSubscribe<List<OftenPerson>>() {
            @Override
            public void call(Subscriber<? super List<OftenPerson>> subscriber) {
                // A blocking call, which is acceptable here because the flow subscribes on
                // Schedulers.io.
                List<OftenPerson> res = ApiWrapper.getOftenReceiver();
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mOftenReceiverSubscriber);

        mOftenSourceSubscriber = new Subscriber<List<OftenPerson>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<OftenPerson> oftenPersons) {
                if (getMvpView() != null){
                    getMvpView().onOftenSourceLoaded(oftenPersons);
                }
            }
        };
        Observable.create(new Observable.OnSubscribe<List<OftenPerson>>() {
            @Override
            public void call(Subscriber<? super List<OftenPerson>> subscriber) {
                List<OftenPerson> res = ApiWrapper.getOftenSource();
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mOftenSourceSubscriber);

        // The project-requirement lookup updates only the field and never calls the view.
        mNeedXmSubscriber = new Subscriber<EnNeedXm>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(EnNeedXm enNeedXm) {
                // A project is required only when both code and data equal 1. A null response or
                // any other value, such as code 1 with data 0, sets it to false. Until this
                // arrives, addTodo treats the project as optional.
                mNeedXm = enNeedXm != null && 1 == enNeedXm.getCode() && 1 == enNeedXm.getData();
            }
        };
        Observable.create(new Observable.OnSubscribe<EnNeedXm>() {
            @Override
            public void call(Subscriber<? super EnNeedXm> subscriber) {
                EnNeedXm res = ApiWrapper.beNeedXM();
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mNeedXmSubscriber);

    }

    /**
     * Dispatch is by request code alone. For a project result, codes and names are split on '-'.
     * With more than two name parts, the name is re-split at the first '-' only: 'A-B-C' gives
     * names[0]='A' and names[1]='B-C', while codes keep a plain split.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_RECEIVER){
            addReceivers(data);
        }else if (requestCode == REQUEST_CODE_SOURCE){
            addSource(data);
        }else if (requestCode == REQUEST_CODE_CC){
            addCCs(data);
        }else if (requestCode == REQUEST_CODE_PROJECT){
            String projectCode = data.getStringExtra("XmCode");
            String projectName = data.getStringExtra("XmName");
            String[] proCodes = projectCode.split("-");
            String[] proNames = projectName.split("-");
            if(proNames.length > 2) {
                int keySplitIndex = projectName.indexOf("-");
                proNames[0] = projectName.substring(0, keySplitIndex);
                proNames[1] = projectName.substring(keySplitIndex + 1);
            }
            getMvpView().onProjectSelect(proCodes,proNames);
        }
    }

    /**
     * Synchronous counterpart of addReceivers for a list that is already built, so no Intent
     * parsing is needed.
     */
    @Override
    public void addReceivers2(List<UserWrapper> receivers){
        if (getMvpView() != null && mContext != null){
            getMvpView().onReceiverAdd(receivers,UserWrapper.getDisplayUserName(receivers,mContext));
        }
    }

    /**
     * Parses the picker Intent on an io thread, then hands the list and its display-name string to
     * the view on the main thread. The subscription is not stored, so detachView cannot cancel it;
     * the null checks guard against a late result.
     */
    @Override
    public void addReceivers(Intent data) {
        Observable.create(new Observable.OnSubscribe<List<UserWrapper>>() {
            @Override
            public void call(Subscriber<? super List<UserWrapper>> subscriber) {
                List<UserWrapper> res = UserWrapper.onUsersChoice(data);
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<UserWrapper>>() {
            @Override
            public void call(List<UserWrapper> userWrappers) {
                if (getMvpView() != null && mContext != null){
                    getMvpView().onReceiverAdd(userWrappers,UserWrapper.getDisplayUserName(userWrappers,mContext));
                }
            }
        });
    }

    /**
     * Same pattern for the single source user; only the view is checked, since no display name is
     * built.
     */
    @Override
    public void addSource(Intent data) {
        Observable.create(new Observable.OnSubscribe<UserWrapper>() {
            @Override
            public void call(Subscriber<? super UserWrapper> subscriber) {
                UserWrapper res = UserWrapper.onUserChoice(data);
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserWrapper>() {
            @Override
            public void call(UserWrapper userWrapper) {
                if (getMvpView() != null){
                    getMvpView().onSourceSet(userWrapper);
                }
            }
        });
    }

    /**
     * Works like addReceivers, except that the result goes to onCCAdd.
     */
    @Override
    public void addCCs(Intent data) {
        Observable.create(new Observable.OnSubscribe<List<UserWrapper>>() {
            @Override
            public void call(Subscriber<? super List<UserWrapper>> subscriber) {
                List<UserWrapper> res = UserWrapper.onUsersChoice(data);
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<UserWrapper>>() {
            @Override
            public void call(List<UserWrapper> userWrappers) {
                if (getMvpView() != null && mContext != null){
                    getMvpView().onCCAdd(userWrappers,UserWrapper.getDisplayUserName(userWrappers,mContext));
                }
            }
        });
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with its own toast:
     * receivers, trimmed title, trimmed content, then source. The source is checked only when the
     * company property openOfftenSource is true, which is its default. Next comes the project,
     * only when mNeedXm is set, and finally any null entry in attachments. Only then is the task
     * posted.
     */
    @Override
    public void addTodo(final String title,final List<UserWrapper> receivers,final UserWrapper source,
                        final List<UserWrapper> ccs,final String[] project,final Date date,
                        final String content, final String priority,final boolean autoComplete,
                        @NonNull final List<EnUploadResult> attachments) {
        if (receivers == null || receivers.size() == 0){
            ToastUtils.showShortSafe(mContext,R.string.erp_todo_add_todo_verify_receiver);
            return;
        }
        if (TextUtils.isEmpty(title.trim())){
            ToastUtils.showShortSafe(mContext,R.string.erp_todo_add_todo_verify_title);
            return;
        }
        if(TextUtils.isEmpty(content.trim())){
            ToastUtils.showShortSafe(mContext,R.string.erp_todo_add_todo_verify_content);
            return;
        }
        boolean openOfftenSource = TodoContext.getComPropertyBool("openOfftenSource",true);
        if(openOfftenSource && source==null){
            ToastUtils.showShortSafe(mContext,R.string.erp_todo_add_todo_verify_source);
            return;
        }
        if (mNeedXm && project == null){
            ToastUtils.showShortSafe(mContext,R.string.erp_todo_add_todo_verify_project);
            return;
        }

        for (EnUploadResult enUploadResult : attachments) {
            if (enUploadResult == null){
                ToastUtils.showShortSafe(mContext,R.string.erp_todo_add_todo_verify_attachment);
                return;
            }
        }

        // Success means a non-empty result code that parses to a number above 0, such as '125'. A
        // code of '0' shows the server message instead, and a null result shows the generic
        // failure text.
        mAddTodoSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<PostTaskResult>() {
            @Override
            public void onNext(PostTaskResult postTaskResult) {
                if (postTaskResult != null && !TextUtils.isEmpty(postTaskResult.getCode()) && Long.valueOf(postTaskResult.getCode())>0){
                    // 提交成功
                    if(getMvpView()!=null)
                        getMvpView().successSubmit();
                }else{
                    if(postTaskResult!=null){
                        ToastUtils.showShortSafe(AppFactory.instance().getApplicationContext(),postTaskResult.getMessage());
                    }else
                        ToastUtils.showShortSafe(AppFactory.instance().getApplicationContext(),R.string.erp_todo_add_todo_tips_failure);
                }
            }
        },null,mContext);
        Observable.create(new Observable.OnSubscribe<PostTaskResult>() {
            @Override
            public void call(Subscriber<? super PostTaskResult> subscriber) {
                // The due date is sent as text in yyyy-MM-dd HH:mm:ss form using the device
                // locale. The same string is reused as endTime in the success event.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String completedTime = dateFormat.format(date);
                // A missing source becomes an empty code. Without a project, both its code
                // (project[0]) and its name (project[1]) are empty strings.
                PostTaskResult res = ApiWrapper.addToDoTask(UserWrapper.getCurrentUserId(),title,
                        content, UserWrapper.getReceiverCode(receivers), UserWrapper.getReceiverCode(ccs),
                        source != null ? source.code : "", completedTime,
                        attachments,project != null ? project[0] : "", project != null ? project[1] : "",
                        priority,autoComplete);
                // Runs on the io thread before the result reaches the view, and only for quick
                // orders started with finishAfterSuccess.
                if (mFinishAfterSuccess){
                    notifySuccessSubmit(res,receivers,content,completedTime);
                }
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mAddTodoSubscriber);
    }

    /**
     * Broadcasts the successful add through AppFactory, using the same success test as the
     * subscriber. The receiver fields come from the first receiver, plus the comma-joined codes
     * and all names; the size check leaves these keys out for an empty list.
     */
    private void notifySuccessSubmit(PostTaskResult postTaskResult,List<UserWrapper> receivers,String content,String completedTime){
        if (postTaskResult != null && !TextUtils.isEmpty(postTaskResult.getCode()) && Long.valueOf(postTaskResult.getCode())>0){
            MapScriptable<String,Object> param = new MapScriptable<>();
            param.put("code",postTaskResult.getCode());
            if (receivers.size() > 0) {
                param.put("receiverCode", receivers.get(0).code);
                param.put("receiverName", receivers.get(0).name);
                param.put("receiverCodes", TextUtils.join(",",UserWrapper.getReceiverCode(receivers)));
                param.put("receiverNames", UserWrapper.getReceiverName(receivers));
            }
            param.put("content",content);
            param.put("endTime",completedTime);
            AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "com.nd.erp.todo/successAddTodo",param);
        }
    }

    /**
     * Clears the context first so any late callback skips context-dependent work. It then cancels
     * the submit progress and unsubscribes the quick-order subscriber and the three lookup
     * subscribers. Picker-result subscriptions are not held, so they are not cancelled here.
     */
    @Override
    public void detachView() {
        super.detachView();
        this.mContext = null;
        if (mAddTodoSubscriber != null){
            mAddTodoSubscriber.onCancelProgress();
        }
        if (mQuickPlaceOrderSubscriber != null){
            mQuickPlaceOrderSubscriber.unsubscribe();
        }
        if (mNeedXmSubscriber != null){
            mNeedXmSubscriber.unsubscribe();
        }
        if (mOftenReceiverSubscriber != null){
            mOftenReceiverSubscriber.unsubscribe();
        }
        if (mOftenSourceSubscriber != null){
            mOftenSourceSubscriber.unsubscribe();
        }
    }
}
