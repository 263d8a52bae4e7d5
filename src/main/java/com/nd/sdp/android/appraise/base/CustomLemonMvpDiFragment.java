/*
 * Fragment counterpart of the MVP activity base. onCreate injects through the component obtained
 * from the host activity, and that call must set mPresenter; the fragment then attaches itself as
 * the view. onDestroy detaches it and cancels the presenter's requests.
 */
package com.nd.sdp.android.appraise.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;

/**
 * MVP Fragment基类: 创建时由依赖组件注入presenter, 再把自己交给presenter
 */
public abstract class CustomLemonMvpDiFragment<V, P extends BasePresenter<V>> extends Fragment {
    protected P mPresenter;

    public abstract void inject(AppComponent component);

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject(AppComponentFactory.getAppComponent(getActivity()));
        // The subclass must implement V. Attaching in onCreate means the presenter is ready before
        // any view is created.
        mPresenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
