// Stand-in for the maker's cloud-office library: a presenter bound to one view.
package com.nd.cloudoffice.library.mvp;

public interface Presenter<V extends BaseMvpView> {
    void attachView(V mvpView);

    void detachView();
}
