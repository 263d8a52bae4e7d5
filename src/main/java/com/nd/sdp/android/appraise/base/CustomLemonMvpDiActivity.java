/*
 * Activity base for the MVP screens. onCreate asks the shared AppComponent to inject, and that
 * call must set mPresenter through setPresenter; the activity then attaches itself as the
 * presenter's view. onDestroy detaches it, which cancels pending requests.
 */
package com.nd.sdp.android.appraise.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;

/**
 * MVP页面基类: 创建时由依赖组件注入presenter, 再把自己交给presenter
 */
public abstract class CustomLemonMvpDiActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {
    protected P mPresenter;

    public abstract void inject(AppComponent component);

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject(AppComponentFactory.getAppComponent(this));
        // Unchecked cast: a subclass must implement V, and inject must already have set
        // mPresenter, or this line fails.
        mPresenter.attachView((V) this);
    }

    /** 关闭加载提示(提交时的加载在按钮状态上体现) */
    public void hideLoadingDialog() {
    }

    @Override
    protected void onDestroy() {
        // Guards against a presenter that was never set.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
