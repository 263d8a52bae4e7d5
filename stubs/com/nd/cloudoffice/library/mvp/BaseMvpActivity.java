// Stand-in for the maker's cloud-office library: the MVP activity base. The presenter from
// createPresenter is attached to this view before loadViewLayout and detached in onDestroy.
package com.nd.cloudoffice.library.mvp;

public abstract class BaseMvpActivity<P extends BaseMvpPresenter<V>, V extends BaseMvpView> extends BaseActivity
        implements BaseMvpView {
    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    void beforeLayout() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
