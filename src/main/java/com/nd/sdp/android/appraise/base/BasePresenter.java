/*
 * Holds the attached view and a CompositeDisposable of running requests. detachView drops the view
 * and disposes every added request, while clear keeps the container usable for a later attachView.
 */
package com.nd.sdp.android.appraise.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter基类: 持有view, 在view解除时取消未完成的请求
 */
public abstract class BasePresenter<V> {
    private V mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        mDisposables.clear();
    }

    /** 当前view, 已解除时为null */
    protected V getView() {
        return mView;
    }

    protected void addDisposable(Disposable d) {
        mDisposables.add(d);
    }
}
