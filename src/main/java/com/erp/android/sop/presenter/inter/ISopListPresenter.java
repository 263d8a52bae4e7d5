/*
 * Adds a paged SOP to-do request to the base presenter, taking user, page, date and two max codes.
 */
package com.erp.android.sop.presenter.inter;

/**
 * Title:ISopListPresenter
 * Package: com.erp.android.sop.presenter.inter
 * Description:SOP列表Presenter接口
 */

public interface ISopListPresenter extends ISopBasePresenter {

    void getSopList_TaskV2(String userID, int pageSize, int pageIndex, String toDoDate, int maxTodoCode, int maxTaskCode);

}
