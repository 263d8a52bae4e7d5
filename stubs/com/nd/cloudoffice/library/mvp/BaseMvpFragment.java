// Stand-in for the maker's cloud-office library: the MVP fragment base. onCreateView attaches the
// presenter from createPresenter, then runs loadViewLayout, bindViews, processLogic, setListener.
package com.nd.cloudoffice.library.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.cloudoffice.library.rxbus.Events;
import com.nd.cloudoffice.library.rxbus.RxBus;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseMvpFragment<P extends BaseMvpPresenter<V>, V extends BaseMvpView> extends Fragment
        implements BaseMvpView {
    protected P mPresenter;
    protected Context mContext;
    protected View mRootView;
    /** The same root view, under the name the task part's fragments read. */
    protected View rootView;
    protected CompositeSubscription mEventSubscriptions = new CompositeSubscription();
    private ProgressDialog mProgressDialog;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        mRootView = loadViewLayout(inflater, container);
        rootView = mRootView;
        bindViews(mRootView);
        processLogic();
        setListener();
        return mRootView;
    }

    protected abstract P createPresenter();

    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindViews(View view);

    protected abstract void processLogic();

    protected abstract void setListener();

    /** Delivers each RxBus event of this code to onNext until the fragment is destroyed. */
    protected void regiestEvent(int code, Action1<Events<?>> onNext) {
        mEventSubscriptions.add(RxBus.getInstance().toObservable(code).subscribe(onNext, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    protected void send(int code, Object content) {
        RxBus.getInstance().send(code, content);
    }

    /** Leaves the screen of this fragment. */
    @Override
    public void back() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showToastMessage(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgressDialog() {
        if (getActivity() == null) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCancelable(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        mEventSubscriptions.clear();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
