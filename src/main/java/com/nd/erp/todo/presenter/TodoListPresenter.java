package com.nd.erp.todo.presenter;

import android.content.Context;

import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.erp.todo.entity.EnTodoAndTask;
import com.nd.erp.todo.presenter.inter.ITodoListPresenter;
import com.nd.erp.todo.service.TodoMethod;
import com.nd.erp.todo.view.inter.IMainTodoView;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

public class TodoListPresenter extends BaseMvpPresenter<IMainTodoView> implements ITodoListPresenter {
	private Context mContext;
	private IMainTodoView mMainTodoView;
	/**
	 * Newest request's subscriber, kept so a later request or detachView can cancel it; null until
	 * the first request is made.
	 */
	private ProgressSubscriber<EnTodoAndTask> mLastGetToDoListSubscriber;

	public TodoListPresenter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override public void bindContext(Context context) {
		mContext = context;
		checkViewAttach();
		mMainTodoView = getMvpView();
	}

	@Override public void getToDoList_TaskV2(String userID, final int pageSize, final int pageIndex, String date, int maxTodoCode, int maxTaskCode) {
		SubscriberOnNextListener<EnTodoAndTask> getToDoListOnNext = new SubscriberOnNextListener<EnTodoAndTask>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override public void onNext(EnTodoAndTask o) {
				// The flag is true only for the first page: pageIndex 1 gives true, pageIndex 2 or
				// 3 gives false.
				mMainTodoView.dealTodoList(o, pageIndex == 1);
			}
		};
		// A failed request reaches the view as a null result.
		SubscriberOnErrorListener getToDoListOnError = new SubscriberOnErrorListener() {
			@Override public void onError(Throwable e) {
				mMainTodoView.dealTodoList(null, pageIndex == 1);
			}
		};
		// The old subscriber is cancelled before the field is overwritten; once replaced, it could
		// no longer be reached to cancel.
		cancelLastGetToDoListSubscriber();
		mLastGetToDoListSubscriber = new ProgressSubscriber<>(false, getToDoListOnNext, getToDoListOnError, mContext);
		TodoMethod.getInstance().getToDoList_TaskV2(mLastGetToDoListSubscriber, userID, pageSize, pageIndex, date, maxTodoCode, maxTaskCode);
	}

	private void cancelLastGetToDoListSubscriber() {
		if (mLastGetToDoListSubscriber != null) {
			mLastGetToDoListSubscriber.onCancelProgress();
		}
	}

	@Override public void detachView() {
		super.detachView();
		// Runs after the parent detaches the view, stopping the still-tracked request as well.
		cancelLastGetToDoListSubscriber();
	}
}
