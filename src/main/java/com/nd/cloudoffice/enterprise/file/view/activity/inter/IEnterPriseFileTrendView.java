/*
 * Declares the callbacks for a file trend view: load or append FileTrendModel entries with a total
 * count, and signal that a discussion action succeeded.
 */
package com.nd.cloudoffice.enterprise.file.view.activity.inter;

import com.nd.cloudoffice.enterprise.file.entity.FileTrendModel;
import com.nd.cloudoffice.library.mvp.BaseMvpView;

import java.util.List;

public interface IEnterPriseFileTrendView extends BaseMvpView {

	void loadTrend(int total, List<FileTrendModel> data);

	void loadMoreTrend(int total, List<FileTrendModel> data);

	void discussSuccess();

}
