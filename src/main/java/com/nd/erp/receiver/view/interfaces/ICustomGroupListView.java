/*
 * MVP view contract that receives the loaded list of custom group models.
 */
package com.nd.erp.receiver.view.interfaces;

import com.nd.cloudoffice.library.mvp.BaseMvpView;
import com.nd.erp.receiver.model.Model;

import java.util.List;

public interface ICustomGroupListView extends BaseMvpView {
    void onDataLoaded(List<Model> data);
}
