// Stand-in for the maker's cloud-office library: the view side of its MVP screens.
package com.nd.cloudoffice.library.mvp;

public interface BaseMvpView {
    void showToastMessage(String message);

    void showProgressDialog();

    void dismissProgressDialog();

    /** Leaves the screen. */
    void back();
}
