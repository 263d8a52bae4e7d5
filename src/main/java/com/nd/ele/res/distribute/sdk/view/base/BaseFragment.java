/*
 * Base class for this module's fragments. createView inflates the layout named by getLayoutId into
 * mRootView, and findViewCall looks up child views in it. It holds the injected client API.
 * bindLifecycle makes lifecycle-bound observables subscribe on the IO scheduler from
 * SchedulerFactory and deliver results on the Android main thread. Subclasses supply the layout id
 * and use showMessage and getActionBar for toasts and the action bar.
 */
package com.nd.ele.res.distribute.sdk.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.ele.res.distribute.sdk.request.ClientApi;
import com.nd.ele.res.distribute.sdk.request.common.SchedulerFactory;
import com.nd.ele.res.distribute.sdk.view.widget.CustomToast;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.smartcan.frame.util.AppContextUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseFragment extends BaseEleFragment {

    @Inject
    protected ClientApi mClientApi;
    protected View mRootView;

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.ele-res-distribute");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("resume", "resume:" + this.getClass().getSimpleName());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("resume", "onAttach by:" + activity.getClass().getSimpleName());
    }

    public ClientApi getmClientApi() {
        return mClientApi;
    }

    public void setmClientApi(ClientApi mClientApi) {
        this.mClientApi = mClientApi;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // The layout is inflated with no parent, so the root view's layout parameters from the XML
        // are not resolved against a container.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    protected abstract int getLayoutId();


    /**
     * Returns null until createView has set mRootView. The cast is unchecked, so asking for the
     * wrong view type throws ClassCastException where the caller assigns the result.
     */
    protected <T> T findViewCall(int resId) {
        return (T) (mRootView != null ? mRootView.findViewById(resId) : null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    protected ActionBar getActionBar() {
        Activity activity = getActivity();
        // Returns null when the fragment is detached or its activity is not an AppCompatActivity,
        // so callers must check the result.
        if (activity != null && activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        }
        return null;
    }


    protected void showMessage(final CharSequence msg) {
        // Null or empty messages are dropped. When the fragment has no activity, the application
        // context is used so the toast can still show.
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.showToastBottom(getActivity()==null ? AppContextUtils.getContext() : getActivity(), msg);
        }
    }

    protected void doSkinLoader(TabLayout mTabLayout) {

    }
    @Override
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // subscribeOn moves the subscription work to the IO scheduler, and observeOn delivers
        // emissions on the main thread, so subscribers may touch views directly.
        return super.bindLifecycle(observable)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }



}
