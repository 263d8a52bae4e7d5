/*
 * MVP view contract that adds no methods to BaseMvpView.
 */
package com.nd.erp.receiver.view.interfaces;

import com.nd.cloudoffice.library.mvp.BaseMvpView;

public interface IEditTextView extends BaseMvpView{
}
