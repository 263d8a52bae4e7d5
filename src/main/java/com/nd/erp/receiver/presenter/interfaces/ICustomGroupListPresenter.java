/*
 * Contract for a presenter that loads the custom group list filtered by a keyword.
 */
package com.nd.erp.receiver.presenter.interfaces;

import android.content.Context;

public interface ICustomGroupListPresenter {
    void init(Context view);
    void destroy();
    void loadData(String keyword);
}
