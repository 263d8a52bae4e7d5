/*
 * Base for view animations that hide themselves after a delay. show arms an auto-hide timer and
 * hide cancels it. The timer waits 5000 ms, then on the main thread tells the listener the
 * auto-hide finished and calls hide unless the listener's breakWhenHide returns true. The single
 * autoHideSubscription field holds the pending timer, so each show restarts the countdown instead
 * of stacking timers.
 */
package com.nd.sdp.live.impl.play.anim;

import android.view.View;
import android.view.animation.Animation;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 动画基类
 */
public abstract class BaseAnimation {
    protected View view;
    /** 动画时长 */
    protected int during = 200;
    private Subscription autoHideSubscription = null;
    /**
     * May be null; then the timer only clears its own subscription and hide is not called.
     */
    protected IAnimationListener listener;

    public BaseAnimation(View view, IAnimationListener listener){
        this.view = view;
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void show(){
        bindAutoHide();
    }

    public void hide(){
        unbindAutoHide();
    }

    /**
     * 动画监听器
     */
    public interface IAnimationListener {

        /**
         * 动画开始回调函数
         */
        void onAnimationStart(Animation animation);

        /**
         * 动画结束回调函数
         */
        void onAnimationEnd(Animation animation);

        /**
         * 自动隐藏完成回调函数
         */
        void onAutoHideFinish();

        /**
         * 自动隐藏完成后是否不再执行隐藏
         * @return
         */
        boolean breakWhenHide();
    }

    /**
     * 定时隐藏
     */
    protected void bindAutoHide() {
        // Cancels any pending timer, so calling show twice within 5 s restarts the full delay from
        // the second call.
        if (autoHideSubscription != null && !autoHideSubscription.isUnsubscribed()) {
            autoHideSubscription.unsubscribe();
        }

        autoHideSubscription = Observable.create(new Observable.OnSubscribe<Long>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super Long> subscriber) {
                        AppDebugUtils.logd(getClass().getSimpleName(), "bindAutoHide start");
                        // Emits one value at once; the delay below alone decides when the hide
                        // happens.
                        subscriber.onNext(1L);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .delay(5000L, TimeUnit.MILLISECONDS)
                .doOnUnsubscribe(new Action0() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call() {
                        // Logs whenever the timer chain is unsubscribed, whether it was cancelled
                        // by unbindAutoHide or torn down after finishing.
                        AppDebugUtils.logd(getClass().getSimpleName(), "bindAutoHide doOnUnsubscribe");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Long aLong) {
                        // Runs on the main thread because of observeOn, so listener code and hide
                        // may touch views.
                        AppDebugUtils.logd(getClass().getSimpleName(), "bindAutoHide finish");
                        //通知自动隐藏完成，未中断时执行隐藏
                        if (listener != null){
                            listener.onAutoHideFinish();
                            if (!listener.breakWhenHide()){
                                // hide reaches unbindAutoHide, which cancels this same
                                // subscription and clears the field.
                                hide();
                            }
                        }
                        // The field is also cleared when the listener is null or breakWhenHide is
                        // true, so a later unbindAutoHide finds nothing to cancel.
                        autoHideSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // An error ends the timer without notifying the listener or hiding; the
                        // field is cleared and the message is logged.
                        autoHideSubscription = null;
                        AppDebugUtils.loges(SmartLivePlayActivity.class.getSimpleName(), "bindAutoHide-->" + (throwable != null ? throwable.getMessage() : ""));
                    }
                });
    }

    /**
     * 解绑定时隐藏
     */
    protected void unbindAutoHide() {
        // Only a live timer is cancelled; a finished or already cancelled one is left alone, and
        // the field is cleared only in this branch.
        if (autoHideSubscription != null && !autoHideSubscription.isUnsubscribed()) {
            autoHideSubscription.unsubscribe();
            autoHideSubscription = null;
        }
    }
}
