/*
 * Declares the callbacks for a file version history view: one that takes a total and a first
 * HistoryFileModel, one that takes a further page, and a no-argument resume call.
 */
package com.nd.cloudoffice.enterprise.file.view.activity.inter;

import com.nd.cloudoffice.enterprise.file.entity.HistoryFileModel;
import com.nd.cloudoffice.library.mvp.BaseMvpView;

public interface IEnterPriseFileHistoryView extends BaseMvpView {

	void loadLibdocVer(int total, HistoryFileModel data);

	void loadMoreLibdocVer(int total, HistoryFileModel data);

	void resumeLibDoc();

}
