/*
 * Declares the single no-argument callback that a share view receives on success.
 */
package com.nd.cloudoffice.enterprise.file.view.activity.inter;

import com.nd.cloudoffice.library.mvp.BaseMvpView;

public interface IEnterPriseShareView extends BaseMvpView {

	void shareSuccess();

}
