package com.nd.sdp.android.todoui.presenter;

import com.nd.sdp.android.todosdk.data.TDLTask;

/**
 * TodoListRVAdapter Presenter
 */
public interface ITDLTodoListItemPresenter {
    /**
     * update finish status
     */
    void updateTaskFinishStatus();

    /**
     * Takes no arguments, so it acts on the task from IView.getTDLTask.
     */
    void modifyTaskProgress();

    /**
     * destory and release
     */
    void destory();

    /**
     * interface "view" to operate the UI of "activity"
     */
    interface IView {
        /**
         * update finish success
         */
        void updateFinishStatusSuccess();

        /**
         * update finish fail
         */
        void updateFinishStatusFail(Throwable throwable);

        void modifyProgressSuccess();

        void modifyProgressFail(Throwable throwable);

        /**
         * Supplies the task that both item operations act on.
         */
        TDLTask getTDLTask();

        /**
         * show Progress dialog
         */
        void showProgressDialog();

        /*
         * cancel progress dialog
         */
        void cancelProgressDialog();
    }
}
