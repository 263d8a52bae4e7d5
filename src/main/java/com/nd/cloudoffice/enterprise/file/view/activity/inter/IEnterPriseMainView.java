/*
 * Declares the single callback that hands the main view a list of PermissionModel entries.
 */
package com.nd.cloudoffice.enterprise.file.view.activity.inter;

import com.nd.cloudoffice.enterprise.file.entity.PermissionModel;
import com.nd.cloudoffice.library.mvp.BaseMvpView;

import java.util.List;

public interface IEnterPriseMainView extends BaseMvpView {

	void hasPremission(List<PermissionModel> data);

}
