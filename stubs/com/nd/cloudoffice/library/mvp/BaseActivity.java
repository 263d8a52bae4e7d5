// Stand-in for the maker's cloud-office library: the base activity of its screens. onCreate runs
// the screen's steps in order: (the MVP presenter,) loadViewLayout, loadIntent, bindViews,
// processLogic, setListener.
// It also carries the RxBus event helpers (regiestEvent/send) and the toast and progress dialog
// of the MVP view.
package com.nd.cloudoffice.library.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.nd.cloudoffice.library.rxbus.Events;
import com.nd.cloudoffice.library.rxbus.RxBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected CompositeSubscription mEventSubscriptions = new CompositeSubscription();
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        beforeLayout();
        loadViewLayout();
        loadIntent();
        bindViews();
        processLogic(savedInstanceState);
        setListener();
    }

    /** Hook for the MVP subclasses: runs first, so loadViewLayout and loadIntent may already use the presenter. */
    void beforeLayout() {
    }

    protected void loadIntent() {
    }

    protected abstract void loadViewLayout();

    protected abstract void bindViews();

    protected abstract void processLogic(Bundle savedInstanceState);

    protected abstract void setListener();

    /** Delivers each RxBus event of this code to onNext until the screen is destroyed. */
    protected void regiestEvent(int code, Action1<Events<?>> onNext) {
        Subscription s = RxBus.getInstance().toObservable(code).subscribe(onNext, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        mEventSubscriptions.add(s);
    }

    /** Sends an RxBus event. */
    protected void send(int code, Object content) {
        RxBus.getInstance().send(code, content);
    }

    /** Runs the observable on the io thread, delivers on the main thread, until the screen ends. */
    protected <T> Subscription toSubscribe(Observable<T> observable, Subscriber<? super T> subscriber) {
        Subscription s = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        mEventSubscriptions.add(s);
        return s;
    }

    protected void intent2Activity(Class<? extends android.app.Activity> activity) {
        startActivity(new Intent(this, activity));
    }

    /** Leaves the screen. */
    public void back() {
        finish();
    }

    public void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        if (!isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        mEventSubscriptions.clear();
        super.onDestroy();
    }
}
