/*
 * Declares actions on one EnterPriseListModel (load, download, share, attention), recording a
 * recent document by id, and a destroy() call alongside the inherited init(Context).
 */
package com.nd.cloudoffice.enterprise.file.presenter.inter;

import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;

public interface IEnterPriseFilePreviewPresenter extends IEnterPriseBasePresenter {
    void saveDocRecent(long docId);

    void loadData(EnterPriseListModel enterPriseListModel);

    void download(EnterPriseListModel enterPriseListModel);

    void destroy();

    void share(EnterPriseListModel enterPriseListModel);

    void attention(EnterPriseListModel enterPriseListModel);
}
