/*
 * Presents one task's detail screen: it loads the task off the main thread, works out from the
 * current user's role and the task's mark and state which actions to offer, and draws them as menu
 * items or as buttons in a FlowLayout. Clicks go back to the view by id. The view then calls one
 * of the action methods, which either opens another activity for a result or calls ApiWrapper
 * directly. A direct call shows a toast and reloads the task on success. mEnTaskDetail is shared
 * by these paths: loadData and most action methods write it, and onActivityResult, onCreateMenu
 * and createActionButton read it. bindContext must run first, and a load must have delivered
 * before menus or buttons are built.
 */
package com.nd.erp.todo.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.erp.common.util.BaseHelper;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.view.FlowLayout;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.cloudoffice.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.presenter.inter.ITodoDetailPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.activity.TodoAcceptanceActivity;
import com.nd.erp.todo.view.activity.TodoActionAcceptDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionActivity;
import com.nd.erp.todo.view.activity.TodoActionApplyDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionRefuseActivity;
import com.nd.erp.todo.view.activity.TodoActionRefuseDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionReworkActivity;
import com.nd.erp.todo.view.activity.TodoActionStopActivity;
import com.nd.erp.todo.view.activity.TodoChildrenTasksActivity;
import com.nd.erp.todo.view.activity.TodoEditActivity;
import com.nd.erp.todo.view.activity.TodoFeedbackActivity;
import com.nd.erp.todo.view.inter.ITodoDetailView;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TodoDetailPresenter extends BaseMvpPresenter<ITodoDetailView> implements ITodoDetailPresenter, View.OnClickListener {

    /**
     * Stores the context that every toast, dialog and activity launch uses; the launch methods
     * cast it to Activity, so it must be one.
     */
    @Override
    public void bindContext(Context context) {
        mContext = context;
        checkViewAttach();
    }

    private Context mContext;
    /**
     * Subscriber of the one direct API action currently in flight; each new action cancels it
     * before replacing it.
     */
    private ReloadSubscriber mReloadSubscriber;
    /**
     * Subscriber of the latest loadData call, kept so detachView can cancel it.
     */
    private Subscriber<EnTaskDetail> mDataLoadSubscriber;
    /**
     * Last task detail loaded or passed to an action method; null until one of these runs, and
     * onActivityResult and the menu builders dereference it without a check.
     */
    private EnTaskDetail mEnTaskDetail;

    /**
     * Request codes for activities started from here; onActivityResult maps each of them to a
     * reload or to the other-accept call.
     */
    private static final int REQUEST_CODE_EDIT = 12;
    private static final int REQUEST_CODE_DISTRIBUTION = 13;
    private static final int REQUEST_CODE_OTHER_ACCEPT = 14;
    private static final int REQUEST_CODE_FEEDBACK = 15;


    /**
     * Cancels the previous action request so that a late response cannot trigger a second toast
     * and reload after a newer action has started.
     */
    private void unsubscribePreSubscriber() {
        if (mReloadSubscriber != null) {
            mReloadSubscriber.unsubscribe();
        }
    }

    /**
     * Cancels both the pending action and the latest load so that neither delivers to a detached
     * view. A load started earlier and then replaced in mDataLoadSubscriber is not tracked here.
     */
    @Override
    public void detachView() {
        super.detachView();
        unsubscribePreSubscriber();

        if (mDataLoadSubscriber != null) {
            mDataLoadSubscriber.unsubscribe();
        }
    }

    @Override
    public void loadData(final EnPeopleOrder order, final String id) {
        // An empty or null id falls back to the order's code, so order may be null only when id is
        // non-empty.
        final String fid = TextUtils.isEmpty(id) ? order.getCode() : id;
        mDataLoadSubscriber = new Subscriber<EnTaskDetail>() {
            @Override
            public void onCompleted() {

            }

            // RxJava 1 routes an exception thrown by ApiWrapper inside call() here, so a failed
            // fetch shows the generic failure toast instead of crashing.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                ToastUtils.showShortSafe(
                        mContext,
                        mContext.getString(R.string.erp_todo_task_operate_failure)
                );
            }

            @Override
            public void onNext(EnTaskDetail order) {

                // Stored even when no view is attached, so later menu building and result handling
                // still see the newest data.
                mEnTaskDetail = order;


                if (getMvpView() != null) {
                    getMvpView().onDataLoaded(order);
                }
            }


        };
        Observable.create(
                new Observable.OnSubscribe<EnTaskDetail>() {
                    @Override
                    public void call(Subscriber<? super EnTaskDetail> subscriber) {
                        // Blocking network call; it is safe here only because subscribeOn moves
                        // call() onto the io scheduler.
                        EnTaskDetail EDto = ApiWrapper.getTaskDetail(fid);

                        subscriber.onNext(EDto);

                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDataLoadSubscriber);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_EDIT || requestCode == REQUEST_CODE_DISTRIBUTION
                || requestCode == REQUEST_CODE_FEEDBACK) {
            // Needs mEnTaskDetail, which the launching action method or an earlier load set before
            // the other activity was started.
            loadData(mEnTaskDetail.getTask(), mEnTaskDetail.getTask().getCode());
        }  else if (requestCode > TodoActionActivity.REQUEST_CODE_BASE && requestCode < TodoActionActivity.REQUEST_CODE_END) {
            loadData(mEnTaskDetail.getTask(), mEnTaskDetail.getTask().getCode());
        } else if (requestCode == REQUEST_CODE_OTHER_ACCEPT) {
            // The picked user travels in data, so this is the one branch that reads the result
            // Intent.
            doOtherAccept(data);
        }
    }

    @Override
    public void distribution(EnTaskDetail order, View anchor) {
        mEnTaskDetail = order;
        TodoChildrenTasksActivity.startForResult(
                (Activity) mContext,
                order.getTask(),
                REQUEST_CODE_DISTRIBUTION
        );
    }

    @Override
    public void acceptance(EnTaskDetail order, View anchor) {
        mEnTaskDetail = order;
        // Uses REQUEST_CODE_DISTRIBUTION, so returning from acceptance reloads the task through
        // the same branch as distribution.
        TodoAcceptanceActivity.startForResult(
                (Activity) mContext,
                order.getTask(),
                REQUEST_CODE_DISTRIBUTION
        );
    }

    @Override
    public void modify(EnTaskDetail order, View anchor) {
        mEnTaskDetail = order;

        Intent intent = new Intent(mContext, TodoEditActivity.class);
        // The edit screen receives the task under the key "EnPeopleOrder" and must read the same
        // key.
        intent.putExtra("EnPeopleOrder", order.getTask());
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    @Override
    public void stop(EnTaskDetail order, View anchor) {
        mEnTaskDetail = order;
        // No request code is passed here; onActivityResult only reloads for a code that matches
        // one of its branches.
        TodoActionStopActivity.startForResult((Activity) mContext, order.getTask());
    }

    @Override
    public void acceptDelay(EnTaskDetail order, View anchor) {
        mEnTaskDetail = order;
        TodoActionAcceptDelayActivity.startForResult((Activity) mContext, order.getTask());
    }

    @Override
    public void refuseDelay(EnTaskDetail order, View anchor) {
        mEnTaskDetail = order;
        TodoActionRefuseDelayActivity.startForResult((Activity) mContext, order.getTask());
    }

    /**
     * Runs endTask immediately, without a confirmation dialog or a new activity.
     */
    @Override
    public void finish(EnTaskDetail order, View anchor) {
        doFinish(order.getTask());
    }
    private void doFinish(final EnPeopleOrder order) {
        unsubscribePreSubscriber();
        // The subscriber holds the task so that a successful response can reload it by its code.
        mReloadSubscriber = new ReloadSubscriber(order);
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                // The person code and the task code identify the task being ended.
                EnResponse res = ApiWrapper.endTask(order.getPersonCode(), order.getCode());
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mReloadSubscriber);
    }

    @Override
    public void rework(EnTaskDetail order, View anchor) {
        mEnTaskDetail = order;
        TodoActionReworkActivity.startForResult((Activity) mContext, order.getTask());
    }

    @Override
    public void refuse(EnTaskDetail order, View anchor) {
        mEnTaskDetail = order;
        TodoActionRefuseActivity.startForResult((Activity) mContext, order.getTask());
    }

    @Override
    public void otherAccept(EnTaskDetail order, View anchor) {
        mEnTaskDetail = order;
        UserWrapper.startActivityForUser(
                (Activity) mContext,
                mContext.getResources().getString(R.string.erp_todo_addtodo_select_receiver),
                REQUEST_CODE_OTHER_ACCEPT
        );
    }
    private void doOtherAccept(final Intent data) {
        // Runs when the user picker returns; mEnTaskDetail is the snapshot that otherAccept stored
        // before opening the picker.
        unsubscribePreSubscriber();
        mReloadSubscriber = new ReloadSubscriber(mEnTaskDetail.getTask());
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                // The picker result is decoded on the io thread together with the network call
                // that follows it.
                UserWrapper user = UserWrapper.onUserChoice(data);
                // Passes the task code, its XmCode, false and the chosen user's code. selfAccept
                // makes the same call with "", true and the current user instead.
                EnResponse res = ApiWrapper.affirmTask(mEnTaskDetail.getTask().getCode(), mEnTaskDetail.getTask().getXmCode(), false, user.code);
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mReloadSubscriber);
    }

    /**
     * Accepts the task for the current user straight away, with no dialog.
     */
    @Override
    public void selfAccept(final EnTaskDetail order, View anchor) {
        unsubscribePreSubscriber();
        mReloadSubscriber = new ReloadSubscriber(order.getTask());
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                EnResponse res = ApiWrapper.affirmTask(order.getTask().getCode(), "", true, UserWrapper.getCurrentUserId());
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mReloadSubscriber);
    }

    /**
     * Sends the current user's id and the task code straight away and reloads on success.
     */
    @Override
    public void acceptRework(final EnTaskDetail order, View anchor) {
        unsubscribePreSubscriber();
        mReloadSubscriber = new ReloadSubscriber(order.getTask());
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                EnResponse res = ApiWrapper.acceptReworkTask(UserWrapper.getCurrentUserId(), order.getTask().getCode());
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mReloadSubscriber);
    }

    @Override
    public void applyDelay(EnTaskDetail order, View anchor) {
        mEnTaskDetail = order;
        TodoActionApplyDelayActivity.startForResult((Activity) mContext, order.getTask());
    }

    @Override
    public void feedback(EnTaskDetail order, View anchor) {
        // Launches from the view cast to Activity rather than from mContext, and leaves
        // mEnTaskDetail unchanged. The reload on return therefore uses whatever task was loaded or
        // stored last.
        TodoFeedbackActivity.startForResult((Activity) getMvpView(), order.getTask(), REQUEST_CODE_FEEDBACK);
    }

    @Override
    public void complete(final EnTaskDetail order, View anchor) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(R.string.erp_todo_detail_feedback_complete_hint);
        dialog.setPositiveButton(R.string.erp_library_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                doComplete(order.getTask());
            }
        });
        // The neutral button does nothing beyond closing the dialog, which cancels the completion.
        dialog.setNeutralButton(R.string.erp_library_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }
    private void doComplete(final EnPeopleOrder order) {
        unsubscribePreSubscriber();
        mReloadSubscriber = new ReloadSubscriber(order);
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                // Completion is sent as a feedback call: the out-person code, the task code, 100,
                // an empty string and null.
                EnResponse res = ApiWrapper.feedbackTask(order.getsOuPersonCode(), order.getCode(), 100, "", null);
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mReloadSubscriber);
    }


    /**
     * Ties each action request to its task, so that the response is handled by processResult for
     * that task. The second argument passed to ProgressSubscriber is null.
     */
    private class ReloadSubscriber extends ProgressSubscriber<EnResponse> {
        ReloadSubscriber(EnPeopleOrder order) {
            super(new SubscriberNextListener(order), null, mContext);
        }
    }

    /**
     * Holds the task so that the response callback knows which task to reload.
     */
    private class SubscriberNextListener
            implements SubscriberOnNextListener<EnResponse> {

        private EnPeopleOrder order;

        SubscriberNextListener(EnPeopleOrder order) {
            this.order = order;
        }

        @Override
        public void onNext(EnResponse res) {
            processResult(order, res);
        }
    }

    /**
     * Treats a response as success only when it is non-null and its code equals "Y". Success shows
     * the success toast and reloads the task, which refreshes mEnTaskDetail and the view. Any
     * other response shows the server's result text. A null response shows the generic failure
     * string instead.
     */
    private void processResult(EnPeopleOrder order, EnResponse res) {
        if (res != null && "Y".equals(res.getcode())) {
            ToastUtils.showShortSafe(
                    mContext,
                    mContext.getString(R.string.erp_todo_task_operate_success)
            );
            loadData(order, order.getCode());
        } else {
            ToastUtils.showShortSafe(
                    mContext,
                        res == null ? mContext.getString(R.string.erp_todo_task_operate_failure)
                        : res.getresultStr()
            );
        }
    }


    /**
     * Current user's role on a task. Only InPeople, OuPeople and AllPeople unlock actions;
     * ViewPeople gets none.
     */
    private enum PeopleType {
        InPeople, OuPeople, AllPeople, ViewPeople
    }

    /**
     * Candidate actions that getActionList selects and the initActionButton overloads turn into
     * menu items or buttons.
     */
    private enum ActionType {
        SelfDo, OtherDo, Reject, Feedback, ApplyDelay,
        AcceptRework, Finish, Edit, Stop,
        AcceptDelay, RejectDelay,
        AcceptPause, RejectPause,
        End, Rework, Distribution, Acceptance
    }

    /**
     * Matches the current user id against the task's person codes. A match on the in-person or
     * person code together with the out-person code gives AllPeople. A match on the in-person or
     * person code alone gives InPeople. A match on the out-person code alone gives OuPeople.
     * Anything else gives ViewPeople.
     */
    private PeopleType calcPeopleType(EnTaskDetail detail) {
        EnPeopleOrder peopleOrder = detail.getTask();
        PeopleType peopleType = PeopleType.ViewPeople;
        List<String> copyList = detail.getCopyList();

        if (TextUtils.equals(peopleOrder.getsInPersoncode(), UserWrapper.getCurrentUserId())
                || TextUtils.equals(peopleOrder.getPersonCode(), UserWrapper.getCurrentUserId())) {
            if (TextUtils.equals(peopleOrder.getsOuPersonCode(), UserWrapper.getCurrentUserId())) {
                peopleType = PeopleType.AllPeople;
            } else {
                peopleType = PeopleType.InPeople;
            }
        } else if (TextUtils.equals(peopleOrder.getsOuPersonCode(), UserWrapper.getCurrentUserId())) {
            peopleType = PeopleType.OuPeople;
        } else if (copyList != null) {
            if (copyList.contains(UserWrapper.getCurrentUserId())) {
                peopleType = PeopleType.ViewPeople;
            }
        }

        return peopleType;
    }

    /**
     * Builds the action list from role, mark and state. In-side actions are added before out-side
     * ones, and AllPeople gets both groups. Example: AllPeople, mark "30", state "06001",
     * showDistribution true gives AcceptDelay, RejectDelay, Edit, Acceptance, Stop, Distribution,
     * Feedback, Finish, ApplyDelay.
     */
    private List<ActionType> getActionList(PeopleType type, String mark, String state, boolean showDistribution) {
        // Trims the state so that padded values still match "06001". Null or empty state passes
        // through unchanged and never matches.
        state = (!TextUtils.isEmpty(state)) ? state.trim() : state;
        // mark must hold an integer, possibly padded; a null mark or non-numeric text throws here.
        int iMark = Integer.valueOf(mark.trim());
        List<ActionType> actionList = new ArrayList<>();
        // The two delay responses depend only on state, so they are added before the mark is
        // checked.
        if ((type == PeopleType.InPeople || type == PeopleType.AllPeople) && TextUtils.equals(state, "06001")) {
            actionList.add(ActionType.AcceptDelay);
            actionList.add(ActionType.RejectDelay);
        }
        if (type == PeopleType.InPeople || type == PeopleType.AllPeople) {
            switch (iMark) {
                // Marks -1 and 0, and any mark without a case, add nothing for this role.
                case -1:
                case 0:

                    break;
                case 10:
                    actionList.add(ActionType.Edit);
                    actionList.add(ActionType.Acceptance);
                    actionList.add(ActionType.Stop);

                    break;
                case 20:
                case 30:
                    actionList.add(ActionType.Edit);
                    actionList.add(ActionType.Acceptance);
                    actionList.add(ActionType.Stop);
                    break;
                case 40:
                case 45:
                    actionList.add(ActionType.Edit);
                    actionList.add(ActionType.Acceptance);
                    actionList.add(ActionType.Stop);
                    break;
                case 50:
                    actionList.add(ActionType.Edit);
                    actionList.add(ActionType.Acceptance);
                    actionList.add(ActionType.Stop);
                    break;
                case 55:
                    actionList.add(ActionType.Edit);
                    actionList.add(ActionType.Acceptance);
                    actionList.add(ActionType.Stop);
                    break;
                // Mark 60 is the one in-side case that offers End and Rework instead of Stop.
                case 60:
                    actionList.add(ActionType.Edit);
                    actionList.add(ActionType.Acceptance);
                    actionList.add(ActionType.End);
                    actionList.add(ActionType.Rework);

                    break;
                case 70:
                    actionList.add(ActionType.Edit);
                    actionList.add(ActionType.Acceptance);
                    actionList.add(ActionType.Stop);
                    break;
                case 80:
                    actionList.add(ActionType.Edit);
                    actionList.add(ActionType.Acceptance);
                    actionList.add(ActionType.Stop);
                    break;
                // Mark 90 drops Edit and Stop and keeps Acceptance and Rework.
                case 90:
                    actionList.add(ActionType.Acceptance);
                    actionList.add(ActionType.Rework);
                    break;
                default:
                    break;
            }
        }
        if (type == PeopleType.OuPeople || type == PeopleType.AllPeople) {
            switch (iMark) {
                case -1:
                case 0:

                    break;
                // Mark 10 offers SelfDo, OtherDo and Reject. initActionButton only tests SelfDo
                // and then adds all three entries.
                case 10:
                    actionList.add(ActionType.SelfDo);
                    actionList.add(ActionType.OtherDo);
                    actionList.add(ActionType.Reject);
                    break;
                case 30:
                case 40:
                case 45:
                case 50:
                case 55:
                case 80:
                    // Distribution is added only when the caller asks for it. Mark 20 has no case
                    // here, so it gives out-side users nothing.
                    if (showDistribution) {
                        actionList.add(ActionType.Distribution);
                    }
                    actionList.add(ActionType.Feedback);
                    actionList.add(ActionType.Finish);
                    actionList.add(ActionType.ApplyDelay);
                    break;
                // Mark 70 replaces Feedback and ApplyDelay with AcceptRework. A single list
                // therefore never holds both ApplyDelay and AcceptRework, and the complete entry
                // is added at most once.
                case 70:
                    if (showDistribution) {
                        actionList.add(ActionType.Distribution);
                    }
                    actionList.add(ActionType.AcceptRework);
                    actionList.add(ActionType.Finish);
                    break;
                // Marks 60 and 90 give out-side users no actions.
                case 60:

                    break;
                case 90:

                    break;
                default:
                    break;
            }
        }

        return actionList;
    }

    @Override
    public void onCreateMenu(Activity activity, Menu menu, boolean showDistribution) {
        PeopleType typ = calcPeopleType(mEnTaskDetail);
        List<ActionType> actionList = getActionList(
                typ,
                mEnTaskDetail.getTask().getMark(),
                mEnTaskDetail.getTask().getState(),
                showDistribution
        );

        initActionButton(menu, typ, actionList);
    }

    @Override
    public void createActionButton(final Activity activity, FlowLayout layout, boolean showDistribution) {
        PeopleType typ = calcPeopleType(mEnTaskDetail);
        List<ActionType> actionList = getActionList(
                typ,
                mEnTaskDetail.getTask().getMark(),
                mEnTaskDetail.getTask().getState(),
                showDistribution
        );

        initActionButton(layout, typ, actionList);
    }

    /**
     * Each item's id and title are the same string resource. These are also the ids the FlowLayout
     * buttons carry, so one id reaches the view from either surface.
     */
    private void initActionButton(Menu menu, PeopleType typ, List<ActionType> actions) {

        // Without a connection no items are added, so offline users get an empty menu. The button
        // overload does not make this check.
        if (!BaseHelper.hasInternet(mContext)) {
            return;
        }

        if (typ == PeopleType.ViewPeople || actions == null || actions.size() == 0) {
            return;
        }
        if (typ == PeopleType.InPeople || typ == PeopleType.AllPeople) {
            if (actions.contains(ActionType.Edit)) {
                menu.add(0, R.string.erp_todo_menu_modify, 0, R.string.erp_todo_menu_modify);
            }

            if (actions.contains(ActionType.Stop)) {
                menu.add(0, R.string.erp_todo_task_action_stop, 0, R.string.erp_todo_task_action_stop);
            }

            if (actions.contains(ActionType.End)) {
                menu.add(0, R.string.erp_todo_menu_finish, 0, R.string.erp_todo_menu_finish);
            }

            if (actions.contains(ActionType.Rework)) {
                menu.add(0, R.string.erp_todo_menu_reword, 0, R.string.erp_todo_menu_reword);
            }

            // A list holds AcceptDelay and RejectDelay together or neither, so this one test adds
            // both responses.
            if (actions.contains(ActionType.AcceptDelay)) {
                menu.add(0, R.string.erp_todo_menu_accept_delay, 0, R.string.erp_todo_menu_accept_delay);
                menu.add(0, R.string.erp_todo_menu_refuse_delay, 0, R.string.erp_todo_menu_refuse_delay);
            }
        }

        if (typ == PeopleType.OuPeople || typ == PeopleType.AllPeople) {
            if (actions.contains(ActionType.SelfDo)) {
                menu.add(0, R.string.erp_todo_menu_self_accept, 0, R.string.erp_todo_menu_self_accept);
                menu.add(0, R.string.erp_todo_menu_other_accept, 0, R.string.erp_todo_menu_other_accept);
                menu.add(0, R.string.erp_todo_menu_refuse, 0, R.string.erp_todo_menu_refuse);
            }

            // ApplyDelay stands for a whole group of actions, so one test adds apply delay,
            // feedback and complete.
            if (actions.contains(ActionType.ApplyDelay)) {
                menu.add(0, R.string.erp_todo_menu_apply_delay, 0, R.string.erp_todo_menu_apply_delay);
                menu.add(0, R.string.erp_todo_menu_feedback, 0, R.string.erp_todo_menu_feedback);
                menu.add(0, R.string.erp_todo_menu_complete, 0, R.string.erp_todo_menu_complete);
            }

            if (actions.contains(ActionType.AcceptRework)) {
                menu.add(0, R.string.erp_todo_menu_accept_rework, 0, R.string.erp_todo_menu_accept_rework);
                menu.add(0, R.string.erp_todo_menu_complete, 0, R.string.erp_todo_menu_complete);
            }
        }

        // Distribution and Acceptance are shown outside the role blocks, but getActionList only
        // puts them in lists for roles that pass the ViewPeople check above.
        if (actions.contains(ActionType.Distribution)) {
            menu.add(0, R.string.erp_todo_menu_distribution, 0, R.string.erp_todo_menu_distribution);
        }

        if (actions.contains(ActionType.Acceptance)) {
            menu.add(0, R.string.erp_todo_menu_acceptance, 0, R.string.erp_todo_menu_acceptance);
        }
    }

    private void initActionButton(FlowLayout menu, PeopleType typ, List<ActionType> actions) {

        // Clears old buttons first so that a repeated call after a reload replaces the buttons
        // rather than adding more, even when the method then returns with none.
        menu.removeAllViews();

        if (typ == PeopleType.ViewPeople || actions == null || actions.size() == 0) {
            return;
        }
        if (typ == PeopleType.InPeople || typ == PeopleType.AllPeople) {
            if (actions.contains(ActionType.Edit)) {
                addActionButton(menu, R.string.erp_todo_menu_modify, 0, R.string.erp_todo_menu_modify);
            }

            if (actions.contains(ActionType.Stop)) {
                addActionButton(menu, R.string.erp_todo_task_action_stop, 0, R.string.erp_todo_task_action_stop);
            }

            if (actions.contains(ActionType.End)) {
                addActionButton(menu, R.string.erp_todo_menu_finish, 0, R.string.erp_todo_menu_finish);
            }

            if (actions.contains(ActionType.Rework)) {
                addActionButton(menu, R.string.erp_todo_menu_reword, 0, R.string.erp_todo_menu_reword);
            }

            if (actions.contains(ActionType.AcceptDelay)) {
                addActionButton(menu, R.string.erp_todo_menu_accept_delay, 0, R.string.erp_todo_menu_accept_delay);
                addActionButton(menu, R.string.erp_todo_menu_refuse_delay, 0, R.string.erp_todo_menu_refuse_delay);
            }
        }

        if (typ == PeopleType.OuPeople || typ == PeopleType.AllPeople) {
            if (actions.contains(ActionType.SelfDo)) {
                addActionButton(menu, R.string.erp_todo_menu_self_accept, 0, R.string.erp_todo_menu_self_accept);
                addActionButton(menu, R.string.erp_todo_menu_other_accept, 0, R.string.erp_todo_menu_other_accept);
                addActionButton(menu, R.string.erp_todo_menu_refuse, 0, R.string.erp_todo_menu_refuse);
            }

            if (actions.contains(ActionType.ApplyDelay)) {
                addActionButton(menu, R.string.erp_todo_menu_apply_delay, 0, R.string.erp_todo_menu_apply_delay);
                addActionButton(menu, R.string.erp_todo_menu_feedback, 0, R.string.erp_todo_menu_feedback);
                addActionButton(menu, R.string.erp_todo_menu_complete, 0, R.string.erp_todo_menu_complete);
            }

            if (actions.contains(ActionType.AcceptRework)) {
                addActionButton(menu, R.string.erp_todo_menu_accept_rework, 0, R.string.erp_todo_menu_accept_rework);
                addActionButton(menu, R.string.erp_todo_menu_complete, 0, R.string.erp_todo_menu_complete);
            }
        }

        if (actions.contains(ActionType.Distribution)) {
            addActionButton(menu, R.string.erp_todo_menu_distribution, 0, R.string.erp_todo_menu_distribution);
        }

        if (actions.contains(ActionType.Acceptance)) {
            addActionButton(menu, R.string.erp_todo_menu_acceptance, 0, R.string.erp_todo_menu_acceptance);
        }
    }

    /**
     * The order argument is not used. The id becomes the button's view id, and onClick passes it
     * to the view.
     */
    private void addActionButton(FlowLayout flowLayout, int id, int order, int textId) {
        Context ctx = flowLayout.getContext();

        int parentWidth = flowLayout.getWidth();

        // Before the first layout pass the width is still 0, so the screen width stands in to size
        // the buttons.
        if(parentWidth == 0) {
            parentWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        }

        int padding = (int) (BaseUtil.dp2px(ctx, 5) + 0.5f);
        int margin = (int) (BaseUtil.dp2px(ctx, 5) + 0.5f);
        //一行3个button
        int width = (parentWidth - padding - margin * 6) / 3;


        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);

        Button button = new Button(ctx);
        button.setId(id);
        // Clears the default button minimum sizes so that the computed width and the text height
        // decide the size.
        button.setMinimumWidth(0);
        button.setMinimumHeight(0);
        button.setMinWidth(0);
        button.setMinHeight(0);
        button.setIncludeFontPadding(false);
        button.setBackgroundResource(R.drawable.co_blue_btn_bg);
        button.setTextColor(0xFFFFFFFF);
        button.setText(textId);
        button.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        button.setOnClickListener(this);

        flowLayout.addView(button, params);
    }

    /**
     * Shared by every generated button. Ignored when the view is detached.
     */
    @Override
    public void onClick(View v) {
        if (getMvpView() != null) {
            getMvpView().onActionClick(v.getId());
        }
    }

}
