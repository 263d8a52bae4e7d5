/*
 * Declares the setup call, init(Context), that all the other presenter interfaces here extend.
 */
package com.nd.cloudoffice.enterprise.file.presenter.inter;

import android.content.Context;

public interface IEnterPriseBasePresenter {
    void init(Context context);
}
