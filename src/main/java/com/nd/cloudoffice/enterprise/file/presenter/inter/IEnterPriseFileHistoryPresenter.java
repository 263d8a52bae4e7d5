/*
 * Declares paging through a document's versions by page size and page number, and restoring one
 * version by its id.
 */
package com.nd.cloudoffice.enterprise.file.presenter.inter;

public interface IEnterPriseFileHistoryPresenter extends IEnterPriseBasePresenter {
    void getLibdocVer(long docId, int pageSize, int pageNum);
    void resumeLibDoc(long docId, long verId);

}
