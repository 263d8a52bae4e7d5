/*
 * Drives the create and edit task screen: it reads each field from the view, builds request
 * parameters, runs the SDK calls on an IO thread and reports progress, success or failure back on
 * the main thread. A single boolean flag blocks a second request while one is running. Editing a
 * task the user created runs a chain: modify info, then update receivers if the view lists any
 * changes, then update attachments if any, and only the last step reports success. destroy cancels
 * whatever subscriptions are live and drops the view and context.
 */
package com.nd.sdp.android.todoui.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.params.CreateTaskParams;
import com.nd.sdp.android.todosdk.params.ModifyMyTaskParams;
import com.nd.sdp.android.todosdk.params.ModifyTaskParams;
import com.nd.sdp.android.todosdk.utils.TimeUtils;
import com.nd.sdp.android.todoui.common.constant.TDLEnumEndTime;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.common.utils.ToastUtils;
import com.nd.sdp.android.todoui.presenter.ITDLEditTaskPresenter;

import nd.sdp.android.todoui.R;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TDLEditTaskPresenter implements ITDLEditTaskPresenter {

    private IView mView;

    private Context mContext;

    /**
     * True from the moment a request starts until its final success or failure callback;
     * createTask and modifyTask return immediately while it is set, and in the edit chain it stays
     * true across all steps.
     */
    private boolean mIsRequesting = false;

    /**
     * Kept so destroy can cancel an in-flight request; each new request overwrites the previous
     * reference.
     */
    private Subscription mCreateTask;
    private Subscription mAddAndRemoveFile;
    private Subscription mAddAndRemoveReceiver;
    private Subscription mModifyTask;

    public TDLEditTaskPresenter(Context context, @NonNull IView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void createTask() {
        if (isRequesting()) {
            return;
        }
        
        // When offline a toast is shown and nothing else changes: no progress dialog appears and
        // the requesting flag stays false.
        if (!TDLCommonUtils.isNetworkAvaiable(mContext)) {
            ToastUtils.display(mContext, R.string.tdl_network_not_available);
            return;
        }

        mView.showProgressDialog();
        // The flag is raised before subscribing so a second tap during the request is ignored by
        // the check above.
        mIsRequesting = true;
        mCreateTask = TDLManager.getInstance().getCreateTaskObservable(getCreateTaskParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TDLTask>() {
                    // Completion does nothing here; the flag and dialog are handled in onNext and
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mIsRequesting = false;
                        // mView becomes null after destroy, so callbacks that arrive late skip the
                        // view.
                        if (mView != null) {
                            mView.cancelProgressDialog();
                            mView.onFail(throwable);
                        }
                    }

                    @Override
                    public void onNext(TDLTask tdlTask) {
                        mIsRequesting = false;
                        if (mView != null) {
                            mView.cancelProgressDialog();
                            mView.onSuccess();
                        }

                    }
                });
    }

    @Override
    public void modifyTask(@NonNull TDLTask task) {
        if (isRequesting()) {
            return;
        }

        mView.showProgressDialog();
        mIsRequesting = true;

        ModifyTaskParams params;
        // Tasks the user created get the full set of editable fields; any other task only sends
        // its remind time.
        if (task instanceof TDLMyCreateTask) {
            params = getModifyMyTaskParams();
        } else {
            params = getModifyTaskParams();
        }

        mModifyTask = task.getModifyInfoObservable(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TDLTask>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mIsRequesting = false;
                        if (mView != null) {
                            mView.cancelProgressDialog();
                            mView.onFail(throwable);
                        }
                    }

                    @Override
                    public void onNext(TDLTask tasks) {
                        // For a created task the flag and dialog are left as they are and the
                        // chain continues to the receiver step, which in turn leads to the
                        // attachment step; other tasks finish here.
                        if (tasks instanceof TDLMyCreateTask) {
                            addAndRemoveReceiver(tasks);
                        } else {
                            mIsRequesting = false;
                            if (mView != null) {
                                mView.cancelProgressDialog();
                                mView.onSuccess();
                            }

                        }
                    }
                });
    }

    private void addAndRemoveFile(TDLTask task) {
        if (task == null || !(task instanceof TDLMyCreateTask)) {
            return;
        }

        // With no attachments added or removed there is nothing to send, so the chain ends here
        // with success.
        if (TDLCommonUtils.isEmptyList(mView.getAddFileList())
            && TDLCommonUtils.isEmptyList(mView.getRemoveFileList())) {
            mIsRequesting = false;
            mView.cancelProgressDialog();
            mView.onSuccess();
            return;
        }

        mAddAndRemoveFile = ((TDLMyCreateTask) task)
                .getUpdateAttachmentObservable(mView.getAddFileList(), mView.getRemoveFileList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TDLMyCreateTask>() {
                    // Success is reported on completion rather than per emitted item, since onNext
                    // is empty.
                    @Override
                    public void onCompleted() {
                        mIsRequesting = false;
                        if (mView != null) {
                            mView.cancelProgressDialog();
                            mView.onSuccess();
                        }
                    }

                    // An attachment failure gets its own callback, so the view can tell it apart
                    // from a failure of the info update, which goes to onFail.
                    @Override
                    public void onError(Throwable throwable) {
                        mIsRequesting = false;
                        if (mView != null) {
                            mView.cancelProgressDialog();
                            mView.onFileRequestFail();
                        }
                    }

                    @Override
                    public void onNext(TDLMyCreateTask task) {

                    }
                });
    }

    private void addAndRemoveReceiver(final TDLTask task) {
        if (task == null || !(task instanceof TDLMyCreateTask)) {
            return;
        }

        // With no receiver changes the member update is skipped and the chain moves straight to
        // attachments.
        if (TDLCommonUtils.isEmptyList(mView.getAddReceiverList())
            && TDLCommonUtils.isEmptyList(mView.getRemoveReceiverList())) {//no receiver is changed
            addAndRemoveFile(task);
            return;
        }

        mAddAndRemoveReceiver = ((TDLMyCreateTask) task)
                .getUpdateMemberObservable(mView.getAddReceiverList(), mView.getRemoveReceiverList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TDLTask>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A receiver failure ends the chain before attachments are touched and is
                    // reported through its own callback.
                    @Override
                    public void onError(Throwable throwable) {
                        mIsRequesting = false;
                        if (mView != null) {
                            mView.cancelProgressDialog();
                            mView.onReceiverRequestFail();
                        }
                    }

                    // The attachment step runs with the task captured from the modify result, not
                    // with the newly emitted result.
                    @Override
                    public void onNext(TDLTask result) {
                        addAndRemoveFile(task);
                    }
                });
    }

    @Override
    public boolean isRequesting() {
        return mIsRequesting;
    }

    private CreateTaskParams getCreateTaskParams() {
        CreateTaskParams createTaskParams = new CreateTaskParams();

        //任务标题
        createTaskParams.setTitle(mView.getTitle());

        //参与人
        createTaskParams.setReceivers(mView.getAddReceiverList());


        //附件
        createTaskParams.setAttachment(mView.getAddFileList());

        //截止时间
        TDLEnumEndTime deadline = mView.getDeadline();
        // Custom and today deadlines are passed through unchanged; every other preset is first
        // shifted by TimeUtils.adjustLocalTimeToServerTime.
        if (deadline == TDLEnumEndTime.CUSTOMTIME || deadline == TDLEnumEndTime.TODAY) {
            createTaskParams.setEndTime(deadline.getFinalTime());
        } else {
            long endTime = TimeUtils.adjustLocalTimeToServerTime(deadline.getFinalTime());
            createTaskParams.setEndTime(endTime);
        }

        //提醒
        createTaskParams.setReminds(mView.getReminds());

        //优先级
        createTaskParams.setPriority(mView.getPriority());

        createTaskParams.setIsStar(mView.getIsStar());

        return createTaskParams;
    }

    private ModifyMyTaskParams getModifyMyTaskParams() {
        ModifyMyTaskParams modifyMyTaskParams = new ModifyMyTaskParams();
        //任务标题
        modifyMyTaskParams.setTitle(mView.getTitle());

        //截止时间
        TDLEnumEndTime deadline = mView.getDeadline();
        // Unlike creation, only a custom deadline is passed through unchanged here; a today
        // deadline is also shifted to server time.
        if (deadline == TDLEnumEndTime.CUSTOMTIME) {
            modifyMyTaskParams.setEndTime(deadline.getFinalTime());
        } else {
            long endTime = TimeUtils.adjustLocalTimeToServerTime(deadline.getFinalTime());
            modifyMyTaskParams.setEndTime(endTime);
        }

        //提醒
        modifyMyTaskParams.setRemindTime(mView.getReminds());
        //优先级
        modifyMyTaskParams.setPriority(mView.getPriority());
        modifyMyTaskParams.setIsStar(mView.getIsStar());
        return modifyMyTaskParams;
    }

    /**
     * Carries only the remind time, the one field sent when editing a task the user did not
     * create.
     */
    private ModifyTaskParams getModifyTaskParams() {
        ModifyTaskParams modifyTaskParams = new ModifyTaskParams();
        //提醒
        modifyTaskParams.setRemindTime(mView.getReminds());
        return modifyTaskParams;
    }

    @Override
    public void destroy() {
        // Each subscription is cancelled only if it exists and is still active; afterwards the
        // view and context are dropped so late callbacks see a null view.
        if (mCreateTask != null && !mCreateTask.isUnsubscribed()) {
            mCreateTask.unsubscribe();
        }
        if (mAddAndRemoveFile != null && !mAddAndRemoveFile.isUnsubscribed()) {
            mAddAndRemoveFile.unsubscribe();
        }
        if (mAddAndRemoveReceiver != null && !mAddAndRemoveReceiver.isUnsubscribed()) {
            mAddAndRemoveReceiver.unsubscribe();
        }
        if (mModifyTask != null && !mModifyTask.isUnsubscribed()) {
            mModifyTask.unsubscribe();
        }
        mView = null;
        mContext = null;
    }
}
