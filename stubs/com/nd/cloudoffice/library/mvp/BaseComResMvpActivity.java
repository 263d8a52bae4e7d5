// Stand-in for the maker's cloud-office library: the MVP activity base of screens that use the
// library's common resources; it works as BaseMvpActivity.
package com.nd.cloudoffice.library.mvp;

public abstract class BaseComResMvpActivity<P extends BaseMvpPresenter<V>, V extends BaseMvpView>
        extends BaseMvpActivity<P, V> {
}
