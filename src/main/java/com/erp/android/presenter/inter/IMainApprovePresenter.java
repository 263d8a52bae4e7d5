/*
 * Presenter that loads the form approval list page by page.
 */
package com.erp.android.presenter.inter;

public interface IMainApprovePresenter extends IErpBasePresenter {

    void getFromList(int pageIndex, int pageSize);
}
