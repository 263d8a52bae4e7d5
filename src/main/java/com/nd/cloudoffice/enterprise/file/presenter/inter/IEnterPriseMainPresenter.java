/*
 * Declares one permission check that takes a list of PermissionPostModel entries, in addition to
 * the inherited init(Context).
 */
package com.nd.cloudoffice.enterprise.file.presenter.inter;

import com.nd.cloudoffice.enterprise.file.entity.PermissionPostModel;

import java.util.List;

public interface IEnterPriseMainPresenter extends IEnterPriseBasePresenter {
    void hasPermission(List<PermissionPostModel> permissionPostModels);
}
