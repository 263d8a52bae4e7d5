package com.nd.sdp.android.todoui.presenter;

import com.nd.sdp.android.todosdk.data.TDLTask;

import java.util.List;

/**
 * TodoList tab Presenter
 */

public interface ITDLTodoListTabPresenter {

    void destroy();

    /**
     * Results arrive through onGetTaskListSuccess, onGetMoreTaskListSuccess or onGetTaskListFail.
     */
    void getTaskList(long todo_id, int user_role_type, boolean is_refresh);


    interface IView {
        void onGetTaskListSuccess(List<TDLTask> data);

        void onGetTaskListFail(String message);

        void onGetMoreTaskListSuccess(List<TDLTask> moreData);
    }
}
