/*
 * Declares the callbacks for a move or copy screen: receiving a list of DirectoryModel entries,
 * receiving FileCopyModel entries for file names, and signalling that a move or copy succeeded.
 */
package com.nd.cloudoffice.enterprise.file.view.activity.inter;

import com.nd.cloudoffice.enterprise.file.entity.DirectoryModel;
import com.nd.cloudoffice.enterprise.file.entity.FileCopyModel;
import com.nd.cloudoffice.library.mvp.BaseMvpView;

import java.util.List;

public interface IEnterPriseFileMoveView extends BaseMvpView {

	void loadDirector(List<DirectoryModel> data);

	void moveAndCopySuccess();

	void getMoveFileName(List<FileCopyModel> data);

}
