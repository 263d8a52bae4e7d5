/*
 * Declares attaching a label to a file, fetching labels with no arguments, and adding a new label
 * by name.
 */
package com.nd.cloudoffice.enterprise.file.presenter.inter;

import com.nd.cloudoffice.enterprise.file.entity.FileLablePostModel;

public interface IEnterPriseTagAddPresenter extends IEnterPriseBasePresenter {
    void fileAddTag(FileLablePostModel fileLablePostModel);

    void getlables();

    void addTag(String labName);
}
