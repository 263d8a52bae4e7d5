/*
 * Declares the callbacks for a file search view: load or append EnterPriseListModel results with a
 * total count, signal attention success and dismiss the refresh indicator.
 */
package com.nd.cloudoffice.enterprise.file.view.activity.inter;

import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.library.mvp.BaseMvpView;

import java.util.List;

public interface IEnterPriseFileSearch extends BaseMvpView {

	void loadData(int total, List<EnterPriseListModel> data);

	void loadMoreData(int total, List<EnterPriseListModel> data);

	void attentionSuccess();

	void dismissRefresh();

}
