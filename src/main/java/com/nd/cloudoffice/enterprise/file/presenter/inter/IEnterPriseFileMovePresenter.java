/*
 * Declares loading a directory and the move/copy flow. getMoveFileName takes the target directory,
 * the document and directory id strings, and a type. moveFile and copyFile take the parent
 * directory number and a list of FileCopyPostModel entries.
 */
package com.nd.cloudoffice.enterprise.file.presenter.inter;

import com.nd.cloudoffice.enterprise.file.entity.FileCopyPostModel;

import java.util.List;

public interface IEnterPriseFileMovePresenter extends IEnterPriseBasePresenter {
    void loadDirector(long dirNo);

    void getMoveFileName(long dirNo, String docIds, String dirIds, int type);

    void moveFile(long parDirNo, List<FileCopyPostModel> fileMovePostModels);

    void copyFile(long parDirNo, List<FileCopyPostModel> fileMovePostModels);

}
