/*
 * Declares renaming a file by name, directory and document id, renaming a directory, and creating
 * a directory from a FileCreatePostModel. Implementers also provide the inherited init(Context).
 */
package com.nd.cloudoffice.enterprise.file.presenter.inter;

import com.nd.cloudoffice.enterprise.file.entity.FileCreatePostModel;

public interface IEnterPriseFileEditPresenter extends IEnterPriseBasePresenter {
    void updateFileName(String docName, long dirNo, long docId);

    void creatOneDir(FileCreatePostModel fileCreatePostModel);

    void updateDirName(String dirName, long dirNo);
}
