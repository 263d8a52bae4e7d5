/*
 * Declares the context-binding call that SOP presenters implement to receive an Android context.
 */
package com.erp.android.sop.presenter.inter;

import android.content.Context;

/**
 * Title:ISopBasePresenter
 * Package: com.erp.android.sop.presenter.inter
 * Description:SOP基础Presenter
 */

public interface ISopBasePresenter {

    void bindContext(Context context);

}
