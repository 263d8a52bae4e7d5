/*
 * Runs task-detail actions as RxJava observables on the io scheduler and delivers the results to
 * the view on the main thread. Each user action goes through run(), which shows a pending message
 * and subscribes. When the first task or an error arrives, run() hides the pending state and calls
 * the matching view method. All subscriptions sit in one CompositeSubscription, so quit() cancels
 * them at once and clears the view; any callback that still runs afterwards finds mView null and
 * does nothing. registerTaskChageObservable forwards task-change events from the SDK to the view
 * until quit.
 */
package com.nd.sdp.android.todoui.presenter.impl;

import android.content.Context;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;
import com.nd.sdp.android.todosdk.params.ModifyTaskParams;
import com.nd.sdp.android.todosdk.params.TDLTaskChanged;
import com.nd.sdp.android.todoui.common.constant.TDLEnumRemindTime;
import com.nd.sdp.android.todoui.presenter.ITDLTaskInfoPresenter;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.todoui.R;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 任务详情 Presenter: 进度, 接受, 拒绝, 完成, 删除, 提醒, 已读
 */
public class TDLTaskInfoPresenter implements ITDLTaskInfoPresenter {

    private IView mView;
    /**
     * Once unsubscribed, a CompositeSubscription also unsubscribes anything added later, so this
     * presenter cannot be reused after quit().
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public TDLTaskInfoPresenter(IView view) {
        mView = view;
    }

    @Override
    public void registerTaskChageObservable() {
        // No subscribeOn here: only delivery moves to the main thread, and the null check drops
        // events that arrive after quit.
        mSubscriptions.add(TDLManager.getInstance().getTaskChangedObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TDLTaskChanged>() {
                    @Override
                    public void call(TDLTaskChanged taskChanged) {
                        if (mView != null) {
                            mView.onTaskChage(taskChanged);
                        }
                    }
                }));
    }

    @Override
    public void postProgress(Context context, final TDLTask task, final int progress) {
        // The view gives a percentage and the SDK takes a fraction: 75 is sent as 0.75, while
        // success reports the original 75. Dividing by 100.0 keeps the value floating point, where
        // integer division would give 0.
        run(task.getModifyTaskProgressObservable(progress / 100.0), R.string.tdl_task_info_submitting, new Result() {
            @Override
            public void onSuccess(TDLTask result) {
                mView.onPostProgressSuccess(result, progress);
            }

            @Override
            public void onFail(Throwable e) {
                mView.onPostProgressFaild(e);
            }
        });
    }

    @Override
    public void accept(Context context, TDLTask task) {
        run(task.getAcceptObservable(), R.string.tdl_task_info_submitting, new Result() {
            @Override
            public void onSuccess(TDLTask result) {
                mView.onAcceptSuccess(result);
            }

            @Override
            public void onFail(Throwable e) {
                mView.onAcceptFaild(e);
            }
        });
    }

    @Override
    public void refuse(Context context, TDLTask task) {
        run(task.getRefuseObservable(), R.string.tdl_task_info_submitting, new Result() {
            @Override
            public void onSuccess(TDLTask result) {
                mView.onRefuseSuccess(result);
            }

            @Override
            public void onFail(Throwable e) {
                mView.onRefuseFaild(e);
            }
        });
    }

    @Override
    public void finish(Context context, TDLMyCreateTask task) {
        // Finishing sends the Finished status value through the status-update call.
        run(task.getUpdateStatusObservable(TDLTaskStatus.Finished.getValue()), R.string.tdl_task_info_submitting, new Result() {
            @Override
            public void onSuccess(TDLTask result) {
                mView.onFinishSuccess(result);
            }

            @Override
            public void onFail(Throwable e) {
                mView.onFinishFaild(e);
            }
        });
    }

    @Override
    public void delete(Context context, TDLMyCreateTask task) {
        // Deleting uses its own pending message; the other actions share the submitting one.
        run(task.getDeleteObservable(), R.string.tdl_task_info_deleting, new Result() {
            @Override
            public void onSuccess(TDLTask result) {
                mView.onDeleteSuccess(result);
            }

            @Override
            public void onFail(Throwable e) {
                mView.onDeleteFaild(e);
            }
        });
    }

    @Override
    public void setRemind(Context context, TDLTask task, final List<TDLEnumRemindTime> times) {
        // Each remind option becomes its final minute value; a null list is sent as an empty list,
        // while success still reports the original times, which may be null.
        List<Integer> minutes = new ArrayList<>();
        if (times != null) {
            for (TDLEnumRemindTime time : times) {
                minutes.add(time.getFinalTime());
            }
        }
        ModifyTaskParams params = new ModifyTaskParams();
        params.setRemindTime(minutes);
        run(task.getModifyInfoObservable(params), R.string.tdl_task_info_submitting, new Result() {
            @Override
            public void onSuccess(TDLTask result) {
                mView.onSetRemindSuccess(result, times);
            }

            @Override
            public void onFail(Throwable e) {
                mView.onSetRemindFaild(e);
            }
        });
    }

    /**
     * 自己创建的已完成任务, 查看后标为已读 (无提示)
     */
    @Override
    public void makeTaskRead(Context context, TDLMyCreateTask task) {
        // Only finished tasks are marked read; any other status returns without a request.
        if (task.getStatus() != TDLTaskStatus.Finished.getValue()) {
            return;
        }
        // Fire and forget: no pending message is shown, and every outcome, including errors, is
        // ignored.
        mSubscriptions.add(task.getMakeReadObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TDLTask>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TDLTask task) {
                    }
                }));
    }

    @Override
    public void quit() {
        // Unsubscribing first stops further deliveries; clearing mView then lets go of the page.
        mSubscriptions.unsubscribe();
        mView = null;
    }

    /**
     * Success and failure hooks each action hands to run(); they are called only while the view is
     * attached.
     */
    private interface Result {
        void onSuccess(TDLTask result);

        void onFail(Throwable e);
    }

    /**
     * pendingType is the string resource id of the pending message. showPending runs on the
     * caller's thread before subscribing, so run() must be called before quit().
     */
    private void run(Observable<TDLTask> observable, int pendingType, final Result result) {
        mView.showPending(pendingType);
        mSubscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TDLTask>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After quit() mView is null and the result is dropped, so the view is not
                        // touched once it has gone.
                        if (mView != null) {
                            mView.dismissPending();
                            result.onFail(e);
                        }
                    }

                    @Override
                    public void onNext(TDLTask task) {
                        if (mView != null) {
                            mView.dismissPending();
                            result.onSuccess(task);
                        }
                    }
                }));
    }
}
