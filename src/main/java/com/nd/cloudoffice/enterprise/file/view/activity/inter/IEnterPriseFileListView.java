/*
 * Declares the callbacks for a file list view: load or append a page of EnterPriseListModel items
 * with a total count, a refresh indicator dismissal, and no-argument results for deleting,
 * cancelling, attention and dismissing an add image.
 */
package com.nd.cloudoffice.enterprise.file.view.activity.inter;

import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.library.mvp.BaseMvpView;

import java.util.List;

public interface IEnterPriseFileListView extends BaseMvpView {

	void loadData(int total, List<EnterPriseListModel> data);

	void loadMoreData(int total, List<EnterPriseListModel> data);

	void deleteSuccess();

	void dismissRefresh();

	void cancleSuccess();

	void attentionSuccess();

	void dismissAddImage();
}
