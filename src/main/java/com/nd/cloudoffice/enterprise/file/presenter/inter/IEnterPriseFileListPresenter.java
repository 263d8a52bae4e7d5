/*
 * Declares the list screen's operations: loading directories and documents from a post model,
 * adding or removing attention entries in batches, adding or removing a common directory,
 * deleting, and downloading a list of entries. Documents are deleted through one id string, while
 * directories are deleted one at a time by number.
 */
package com.nd.cloudoffice.enterprise.file.presenter.inter;

import com.nd.cloudoffice.enterprise.file.entity.AttentionPostModel;
import com.nd.cloudoffice.enterprise.file.entity.DirAndDocPostModel;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;

import java.util.List;

public interface IEnterPriseFileListPresenter extends IEnterPriseBasePresenter {
    void getDirAndDocList(DirAndDocPostModel dirAndDocPostModel);

    void saveAttention(List<AttentionPostModel> attentionPostModels);

    void delAttention(List<AttentionPostModel> attentionPostModels);

    void batchSaveComDirs(long dirId);

    void delCommonDir(long dirId);

    void deleteFile(String docIds);

    void downloadFile(List<EnterPriseListModel> models);

    void deleteDir(long dirNo);
}
