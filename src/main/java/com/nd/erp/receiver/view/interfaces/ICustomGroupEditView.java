/*
 * MVP view contract for editing a custom group; it receives the loaded models and the newly added
 * ones.
 */
package com.nd.erp.receiver.view.interfaces;

import com.nd.cloudoffice.library.mvp.BaseMvpView;
import com.nd.erp.receiver.model.Model;

import java.util.List;

public interface ICustomGroupEditView extends BaseMvpView{

    void onDataLoaded(List<Model> models);

    void onMemberAdd(List<Model> models);
}
