/*
 * View contract with a single callback, setSuccess, carrying no data.
 */
package com.erp.android.view.activity.inter;

import com.nd.cloudoffice.library.mvp.BaseMvpView;

public interface IErpMainSettingView extends BaseMvpView {

	void setSuccess();

}
