package com.nd.sdp.android.todoui.presenter;

/**
 * TodoListActivity Presenter
 */
public interface ITDLTodoListActivityPresenter {
    /**
     * Sync Task Data From Remote to local
     */
    void syncTaskData();

    /**
     * Destory Presenter and release resource
     */
    void destory();

    /**
     * switch clien user id
     */
    void switchClineUser(long userId);

    /**
     * interface "view" to operate the UI of "activity"
     */
    interface IView {
        /**
         * The activity implements these. The presenter drives syncing and user switching through
         * them.
         */
        void initTabContent();
        void showSyncProgressDialog();
        /*
         * hide refresh layout
         */
        void hideRefreshLayout();

        /**
         * sync task data from remote fail
         */
        void syncTaskDataFail(Throwable e);

        /*
         * cancel progress dialog
         */
        void cancelProgressDialog();

        void initTodoUserSpinner();

        void initTabDot();

        void showSwitchProgressDialog();
    }
}
