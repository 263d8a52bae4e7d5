/*
 * Presenter for to-do items: fetch by status, cancel, finish, reorder, and page through task
 * lists.
 */
package com.erp.android.presenter.inter;

public interface IMainAffairPresenter extends IErpBasePresenter {

    void getTodo(String status);

    void cancel(String taskId);

    void finish(String taskId);

    void adjustment(String taskId, String anotherId, String start);


    void getTaskInfoList(int state, int currPage, int pageSize);

}
