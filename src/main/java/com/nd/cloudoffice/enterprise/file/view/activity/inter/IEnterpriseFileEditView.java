/*
 * Declares the no-argument callbacks that signal a create or an update succeeded.
 */
package com.nd.cloudoffice.enterprise.file.view.activity.inter;

import com.nd.cloudoffice.library.mvp.BaseMvpView;

public interface IEnterpriseFileEditView extends BaseMvpView {

	void createSuccess();

	void updateSuccess();

}
