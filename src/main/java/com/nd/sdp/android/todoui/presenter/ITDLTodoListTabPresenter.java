/*
 * Contract for loading a tab's task list from a seqId, a page size and a force-refresh flag. The
 * view has separate success callbacks for the first list and for more tasks, and it receives
 * failure as a String message.
 */
package com.nd.sdp.android.todoui.presenter;

import com.nd.sdp.android.todosdk.data.TDLTask;

import java.util.List;

/**
 * TodoList tab Presenter
 */

public interface ITDLTodoListTabPresenter {

    void destroy();

    void getTaskList(long seqId, int pageSize, boolean isForceRefresh);


    interface IView {
        void onGetTaskListSuccess(List<TDLTask> data);

        void onGetTaskListFail(String message);

        void onGetMoreTaskListSuccess(List<TDLTask> moreData);
    }
}
