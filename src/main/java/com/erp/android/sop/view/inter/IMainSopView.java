/*
 * Declares the MVP view callback that receives loaded to-do items together with a flag saying
 * whether more are available.
 */
package com.erp.android.sop.view.inter;

import com.erp.android.sop.entity.EnToDoListItem;
import com.nd.cloudoffice.library.mvp.BaseMvpView;

import java.util.List;

public interface IMainSopView extends BaseMvpView {
   void dealTodoList(List<EnToDoListItem> enToDoListItems, boolean hasMore);
}
