/*
 * A dialog fragment base that runs a fixed setup in onActivityCreated: window animation, then
 * @Restore field injection from the arguments, then the subclass hook, then event-bus
 * registration. onDestroyView undoes this by unregistering and firing a private subject that ends
 * bound Rx streams. The inflated root is kept in mRootView, so findViewCall returns null until
 * onCreateView has run. The dialog is created without a title bar.
 */
package com.nd.sdp.android.ele.role.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

import java.lang.reflect.Field;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Base of this component's dialogs: inflates getLayoutId(), then calls afterCreate; the window
 * takes getAnimStyle() as its animations. Rx streams bound here end with the view.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Fires on each onDestroyView, and takeUntil in bindLifecycle completes bound streams at that
     * moment. A PublishSubject only reaches its current subscribers, so a stream bound after an
     * earlier emission is not ended by it.
     */
    private final PublishSubject<Void> destroyed = PublishSubject.create();
    protected View mRootView;

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    /**
     * Zero means the window keeps its default animations, because onActivityCreated skips
     * setWindowAnimations for it.
     */
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is set, which is why this happens
        // right after the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null && getAnimStyle() != 0) {
            getDialog().getWindow().setWindowAnimations(getAnimStyle());
        }
        // restore runs before afterCreate so the hook sees injected fields, and registration comes
        // last so receivers fire only after setup.
        restore(getArguments());
        afterCreate(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
    }

    /** Fills the @Restore fields from the arguments, by their keys. */
    private void restore(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        // Walks from the runtime class up to BaseDialogFragment but does not include it. Only
        // fields declared in subclasses are scanned, and keys missing from the bundle leave their
        // fields unchanged.
        for (Class<?> c = getClass(); c != null && c != BaseDialogFragment.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Restore r = f.getAnnotation(Restore.class);
                if (r != null && arguments.containsKey(r.value())) {
                    try {
                        f.setAccessible(true);
                        // Bundle.get returns Object, so the stored value must match the field's
                        // type or Field.set throws.
                        f.set(this, arguments.get(r.value()));
                    } catch (IllegalAccessException e) {
                        // The checked exception is rethrown as an unchecked one.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering comes first so no bus event arrives while bound streams are being ended.
        EventBus.unregisterAnnotatedReceiver(this);
        destroyed.onNext(null);
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int resId) {
        // The unchecked cast means a wrong T only fails at the caller's assignment, with
        // ClassCastException.
        return (T) (mRootView != null ? mRootView.findViewById(resId) : null);
    }

    /** Bound streams run on the IO scheduler, deliver on the main thread and end with the view. */
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // takeUntil sits first, so destruction unsubscribes the upstream work on the IO thread.
        return observable.takeUntil(destroyed).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        // The same binding, wrapped as a Transformer so it can be used with compose().
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return bindLifecycle(observable);
            }
        };
    }
}
