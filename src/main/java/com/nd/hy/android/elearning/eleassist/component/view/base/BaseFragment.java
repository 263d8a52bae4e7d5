/*
 * Sets up each of this component's fragments in a fixed order. onCreate injects dependencies when
 * the component graph exists, and createView inflates and keeps the root view. findViewCall looks
 * views up in that root. bindLifecycle adds threading on top of the parent's lifecycle binding.
 */
package com.nd.hy.android.elearning.eleassist.component.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.eleassist.component.request.ServiceClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.depend.EleAssistComponentManagerComponent;
import com.nd.hy.android.elearning.eleassist.component.utils.CustomToast;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of this component's fragments: injected with the service API, inflates getLayoutId() as
 * its root view.
 */
public abstract class BaseFragment extends BaseEleFragment {
    /**
     * Stays null when the component graph is absent at onCreate.
     */
    @Inject
    protected ServiceClientApi mServiceClientApi;
    protected View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens after super.onCreate, so it is done before createView runs.
        if (EleAssistComponentManagerComponent.Instance.get() != null) {
            EleAssistComponentManagerComponent.Instance.get().inject(this);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int resId) {
        // Null before createView has run. The unchecked cast fails at the caller if T is wrong.
        return (T) (mRootView != null ? mRootView.findViewById(resId) : null);
    }

    /**
     * Bound streams run on the IO scheduler and deliver on the main thread, so subscribers may
     * update views.
     */
    @Override
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // The parent's lifecycle binding is applied first, and the schedulers are added on top of
        // it.
        return super.bindLifecycle(observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected void showMessage(CharSequence msg) {
        // Skips empty text and fragments that are no longer attached to an activity.
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            CustomToast.showToastBottom(getActivity(), msg.toString());
        }
    }
}
