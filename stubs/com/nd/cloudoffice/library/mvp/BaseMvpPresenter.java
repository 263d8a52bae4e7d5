// Stand-in for the maker's cloud-office library: the presenter base of its MVP screens. It holds
// the attached view and the subscriptions it starts, which detachView ends.
package com.nd.cloudoffice.library.mvp;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BaseMvpPresenter<V extends BaseMvpView> implements Presenter<V> {
    protected V mMvpView;
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        mMvpView = null;
        mCompositeSubscription.clear();
    }

    /** Ends the subscriptions started by toSubscribe. */
    protected void onUnsubscribe() {
        mCompositeSubscription.clear();
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    /** Throws when no view is attached. */
    public void checkViewAttach() {
        if (!isViewAttached()) {
            throw new MvpViewNotAttachedException();
        }
    }

    /** Runs the observable on the io thread, delivers on the main thread; detachView ends it. */
    protected <T> Subscription toSubscribe(Observable<T> observable, Subscriber<? super T> subscriber) {
        Subscription s = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        mCompositeSubscription.add(s);
        return s;
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before requesting data to the Presenter");
        }
    }
}
