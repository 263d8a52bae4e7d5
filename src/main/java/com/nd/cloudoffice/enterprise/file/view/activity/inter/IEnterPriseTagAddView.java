/*
 * Declares the callbacks for adding tags: adding a single LableModel, loading or appending tag
 * lists, and signalling that a file's tags were added.
 */
package com.nd.cloudoffice.enterprise.file.view.activity.inter;

import com.nd.cloudoffice.enterprise.file.entity.LableModel;
import com.nd.cloudoffice.library.mvp.BaseMvpView;

import java.util.List;

public interface IEnterPriseTagAddView extends BaseMvpView {

	void addTag(boolean isSingle,LableModel model);

	void loadTags(List<LableModel> data);

	void fileAddTagSuccess();

	void loadMoreTags(List<LableModel> data);

}
