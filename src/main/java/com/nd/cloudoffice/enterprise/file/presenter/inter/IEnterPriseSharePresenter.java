/*
 * Declares sharing the file described by one ShareModel, in addition to the inherited
 * init(Context).
 */
package com.nd.cloudoffice.enterprise.file.presenter.inter;

import com.nd.cloudoffice.enterprise.file.entity.ShareModel;

public interface IEnterPriseSharePresenter extends IEnterPriseBasePresenter {
    void shareFile(ShareModel shareModel);
}
