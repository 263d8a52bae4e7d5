/*
 * Loads the child tasks of a parent task for a view, running the server query on the IO scheduler
 * and delivering the list on the main thread. Each query replaces the single held subscriber after
 * cancelling the previous one, and detachView cancels the current one so no result reaches a
 * detached view.
 */
package com.nd.erp.todo.presenter;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.cloudoffice.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.presenter.inter.ITodoChildrenTasksPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoChildrenTasksView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TodoChildrenTasksPresenter extends BaseMvpPresenter<ITodoChildrenTasksView> implements ITodoChildrenTasksPresenter {

    /**
     * Only the latest request is held. Starting a new query cancels the earlier request and
     * replaces the reference.
     */
    private Subscriber<List<EnPeopleOrder>> mPreLoadSubscriber;

    /**
     * 添加View
     *
     * @param mvpView 视图
     */
    @Override
    public void attachView(ITodoChildrenTasksView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * 加载子任务信息
     *
     * @param order 父任务
     */
    @Override
    public void queryChildTasks(final EnPeopleOrder order) {
        // Cancelling the old request keeps a slower, earlier response from overwriting the list
        // for a newer parent.
        if (mPreLoadSubscriber != null) {
            mPreLoadSubscriber.unsubscribe();
        }
        mPreLoadSubscriber = new Subscriber<List<EnPeopleOrder>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableExtension.printStackTrace(e);
                // The toast takes the application context, so it does not depend on an attached
                // view.
                Context ctx = AppFactory.instance().getApplicationContext();
                ToastUtils.showShortSafe(ctx, ctx.getString(R.string.erp_todo_task_operate_failure));
            }

            @Override
            public void onNext(List<EnPeopleOrder> result) {
                // The view may have been detached while the request ran, so results are dropped
                // when it is null.
                if (mMvpView != null) {
                    ((ITodoChildrenTasksView) mMvpView).onChildTasksLoaded(result);
                }
            }
        };

        Observable.create(new Observable.OnSubscribe<List<EnPeopleOrder>>() {
            @Override
            public void call(Subscriber<? super List<EnPeopleOrder>> subscriber) {
                // order must be non-null; its code is read on the IO thread when the request runs.
                List<EnPeopleOrder> result = ApiWrapper.getTaskChildTasks(UserWrapper.getCurrentUserId(), order.getCode());
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mPreLoadSubscriber);
    }


    @Override
    public void detachView() {
        super.detachView();
        // Cancelling right after detaching means an in-flight query delivers nothing further,
        // neither a list nor the error toast.
        if (mPreLoadSubscriber != null) {
            mPreLoadSubscriber.unsubscribe();
        }
    }
}
