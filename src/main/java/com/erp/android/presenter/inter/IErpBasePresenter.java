/*
 * Base contract that each presenter interface here extends: it receives a Context through init.
 */
package com.erp.android.presenter.inter;

import android.content.Context;

public interface IErpBasePresenter {
    void init(Context context);
}
