/*
 * Runs one live video push session for broadcast bid. It builds a push configuration, hands it to
 * the shared kit, and listens for the kit's push-info, device, network and error events, turning
 * them into view reminders. startPush fetches the product list and then requests a
 * begin-broadcast. The returned URL, plus the resolution of the matching product, goes into the
 * configuration before the kit starts pushing and a keep-alive heartbeat starts. Pause, resume and
 * stop drive the kit and notify the server, each guarded by its own in-flight subscription field.
 * create must run first, because later calls read configuration.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.torsavio.smartbaseutils.net.network.constants.ConnectivityStatus;
import com.torsavio.smartbaseutils.net.network.event.ConnectivityChanged;
import com.nd.livepush.core.config.VideoLivePushConfigurationImp;
import com.nd.sdp.livepush.SmartLivePushComponent;
import com.nd.sdp.livepush.common.VideoLivePushKit;
import com.nd.sdp.livepush.common.capturer.emums.SmartLiveResolution;
import com.nd.sdp.livepush.common.core.event.OnDeviceInfoListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushErrorListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushInfoListener;
import com.nd.sdp.livepush.common.core.event.OnVideoLiveNetworkListener;
import com.nd.sdp.livepush.common.execption.BaseError;
import com.nd.sdp.livepush.core.base.ApkLogger;
import com.nd.sdp.livepush.core.mlivepush.dao.ABeginBroadcastDao;
import com.nd.sdp.livepush.core.mlivepush.dao.AMaintainBroadcastDao;
import com.nd.sdp.livepush.core.mlivepush.dao.APauseBroadcastDao;
import com.nd.sdp.livepush.core.mlivepush.dao.AStopBroadcastDao;
import com.nd.sdp.livepush.core.mlivepush.dao.GetProductDao;
import com.nd.sdp.livepush.core.mlivepush.dao.req.AStopBroadcastReq;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.ABeginBroadcastResp;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.APauseBroadcastResp;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.AStopBroadcastResp;
import com.nd.sdp.livepush.core.mlivepush.entity.Product;
import com.nd.sdp.livepush.core.mlivepush.presenter.LiveDisplayFragmentContract;
import com.nd.sdp.livepush.core.mlivepush.utils.VideoResolutionUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter与LiveDisplayFragmentCallback交互类
 */

public class LiveDisplayFragmentPresenter implements LiveDisplayFragmentContract.Presenter,
        OnLivePushInfoListener, OnLivePushErrorListener,OnDeviceInfoListener, OnVideoLiveNetworkListener {
    private final String TAG = LiveDisplayFragmentPresenter.class.getSimpleName();

    /**
     * Polling keep-alive subscription; null means none is running. startHeart only starts one
     * while it is null, and the doOnUnsubscribe hook resets it to null.
     */
    private Subscription heartSubscription;

    /**
     * Bundle key under which cameraIsFront survives recreation.
     */
    private static final String ARG_CAMERA_FACE = "ARG_CAMERA_FACE";
    /**
     * Static, so every instance shares one kit. Each constructor overwrites it with
     * SmartLivePushComponent.getKit(), and destroy on any instance stops and destroys it.
     */
    private static VideoLivePushKit kit;
    private LiveDisplayFragmentContract.View callback;
    private PowerManager pm;
    private VideoLivePushConfigurationImp configuration;

    private String bid;
    /**
     * Time of the last accepted camera switch. It starts at 0, so the first switch always passes
     * the 2000 ms check.
     */
    private long switchCameraMillis;

    /**
     * In-flight guards for the four server calls. Each is set on subscribe and cleared in both its
     * success and error callbacks. The pause and stop guards test only for non-null, while the
     * begin and resume guards also accept an unsubscribed value.
     */
    private Subscription aPauseSubscription = null;

    private Subscription aResumeSubscription = null;

    private Subscription aBeginSubscription = null;

    private Subscription aStopSubscription = null;

    /**
     * Read by createPushConfiguration, so a value restored in onRestoreInstanceState only applies
     * if restore happens before create.
     */
    private boolean cameraIsFront = false;

    /**
     * Filled inside the startPush chain before the begin-broadcast request, and read when matching
     * the anchor product.
     */
    private List<Product> products;

    /**
     * pm is kept so startPush and resumePush can refuse to push while the screen is off.
     */
    public LiveDisplayFragmentPresenter(Context ctx, LiveDisplayFragmentContract.View callback, String bid) {
        this.callback = callback;
        this.bid = bid;
        pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        kit = SmartLivePushComponent.getKit();
    }



    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The bundle is null on a first creation, which leaves the default rear camera.
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState.containsKey(ARG_CAMERA_FACE)) {
            cameraIsFront = savedInstanceState.getBoolean(ARG_CAMERA_FACE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putBoolean(ARG_CAMERA_FACE, cameraIsFront);
        }
    }

    @Override
    public void destroy() {
        // Push is stopped before the kit is destroyed, then the heartbeat is cancelled. With pm
        // null, a later startPush only logs the locked-screen message.
        if (kit != null) {
            kit.stopPush();
            kit.destroyKit();
        }
        stopHeart();
        pm = null;
    }

    @Override
    public void create(Context ctx, ViewGroup container) {
        //初始化SDK
        kit.initKit(ctx);
        configuration = createPushConfiguration(container);
        //配置推流参数
        kit.attachSession(configuration);
        kit.addPushInfoListener(this);
        kit.addDeviceInfoListener(this);
        kit.addNetworkListener(this);
        kit.addPushErrorListener(this);
    }

    private VideoLivePushConfigurationImp createPushConfiguration(ViewGroup container) {
        // The push URL starts empty. startPush fills it from the begin-broadcast response, and the
        // output resolution may be replaced there too.
        configuration = new VideoLivePushConfigurationImp.Builder()
                .setCameraFace(cameraIsFront)
                .name("alice")
                .container(container)
                .setPushRtmp("")//推流地址primaryURL
                .setDisplayRotation(true)//播放端旋转
                .setFrameRate(15)//帧率
                .setBitrate(500, 800, 600, 600)//码率配置
                .build();
        return configuration;
    }

    @Override
    public void startPush() {
        // A begin request already in flight makes repeated taps do nothing.
        if (aBeginSubscription != null && !aBeginSubscription.isUnsubscribed()) {
            return;
        }

        // Proceeds when there is no view, or when the view can still be operated.
        if (callback == null || callback.canOperateView()) {
            if(pm != null && pm.isScreenOn()){
                ApkLogger.get().logd(getClass().getSimpleName(), "startPush");
                //开始/继续直播
                GetProductDao getProductDao = new GetProductDao();
                // Two requests in series: the product list, then the begin-broadcast for bid,
                // which is subscribed on the IO scheduler. products is set before the second
                // request, so the subscriber can read it.
                aBeginSubscription = getProductDao.get()
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Func1<List<Product>, Observable<ABeginBroadcastResp>>() {
                            @Override
                            public Observable<ABeginBroadcastResp> call(List<Product> data) {
                                products = data;
                                ABeginBroadcastDao aBeginBroadcastDao = new ABeginBroadcastDao(bid);
                                return aBeginBroadcastDao.getObservable("");
                            }
                        })
                        .subscribe(new Action1<ABeginBroadcastResp>() {
                            // Linear scan with no break, so the last product whose pid equals
                            // anchor_type wins. No match gives null. Example: anchor_type 2 with
                            // pids 1, 2 returns the pid 2 product.
                            private Product getAnchorBroadcast(ABeginBroadcastResp data) {
                                int anchor_type = data.getAnchor_type();
                                Product anchorProduct = null;
                                if(products.size() != 0){
                                    for (Product p:products) {
                                        if(p.pid == anchor_type)
                                            anchorProduct = p;
                                    }
                                }
                                return anchorProduct;
                            }

                            @Override
                            public void call(ABeginBroadcastResp beginBroadcastResp) {
                                // If the view has gone, nothing is pushed, but the guard below is
                                // still cleared.
                                if (callback != null && callback.canOperateView()) {
                                    // A null response or an empty URL counts as a failed start.
                                    if (beginBroadcastResp == null || TextUtils.isEmpty(beginBroadcastResp.getUrl())) {
                                        callback.remindLiveError();
                                        return;
                                    }
                                    Product anchorProduct = getAnchorBroadcast(beginBroadcastResp);
                                    // Without a matching product, the builder's resolution is
                                    // kept.
                                    if(anchorProduct != null){
                                        SmartLiveResolution smartLiveResolution = VideoResolutionUtils.getResolution(anchorProduct.width,anchorProduct.height);
                                        configuration.setOutputResolution(smartLiveResolution);
                                    }
                                    // The URL must be in the configuration and pushed to the kit
                                    // before kit.startPush, and the heartbeat only begins once
                                    // pushing does.
                                    configuration.setPushRtmp(beginBroadcastResp.getUrl());
                                    kit.updateSessionConfig(configuration);
                                    kit.startPush();
                                    startHeart();
                                }
                                // Clearing the guard lets a later startPush run again.
                                aBeginSubscription = null;
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the guard is cleared first, so the user can retry
                                // after the error reminder.
                                aBeginSubscription = null;
                                if (callback != null && callback.canOperateView()) {
                                    callback.remindLiveError();
                                }
                            }
                        });
            } else {
                ApkLogger.get().logd(getClass().getSimpleName(), "屏幕锁屏");
            }
        }
    }

    /**
     * Sends one keep-alive at once, which is not tracked and so cannot be cancelled, then polls
     * every 60 * 1000 = 60000 ms. The null check keeps repeated calls from stacking pollers.
     */
    private void startHeart(){
        if(heartSubscription == null){
            AMaintainBroadcastDao aMaintainBroadcastDao = new AMaintainBroadcastDao(bid);
            //保活第一次不延迟发送
            aMaintainBroadcastDao.getObservable("").subscribe(new Action1<MarsNetEntity>() {
                @Override
                public void call(MarsNetEntity baseEntity) {
                    ApkLogger.get().logd(TAG, "startHeart");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ApkLogger.get().loges(TAG,"startHeart Throwable",throwable);
                }
            });
            // Only this polling subscription is stored. Clearing the field on unsubscribe lets
            // startHeart begin afresh.
            heartSubscription = aMaintainBroadcastDao.getObservableByPolling(60 * 1000, "")
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            ApkLogger.get().logd(TAG, "heartSubscription doOnUnsubscribe");
                            heartSubscription = null;
                        }
                    }).subscribe(new Action1<MarsNetEntity>() {
                        @Override
                        public void call(MarsNetEntity baseEntity) {
                            ApkLogger.get().logd(getClass().getSimpleName(), "startHeart success->");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ApkLogger.get().logd(getClass().getSimpleName(), "startHeart error->");
                            // An error ends the poller. The field is cleared so that the recursive
                            // startHeart passes its null check and restarts both the immediate
                            // send and the polling.
                            if (heartSubscription != null && !heartSubscription.isUnsubscribed()){
                                heartSubscription.unsubscribe();
                                heartSubscription = null;
                            }
                            startHeart();
                        }
                    });
        }
    }

    private void stopHeart(){
        // Calling this when no heartbeat is running does nothing.
        if(heartSubscription != null && !heartSubscription.isUnsubscribed()){
            ApkLogger.get().logd(getClass().getSimpleName(), "stopHeart");
            heartSubscription.unsubscribe();
            heartSubscription = null;
        }
    }

    @Override
    public void stopPush() {
        //防止用户多次结束
        if(aStopSubscription != null){
            return;
        }
        ApkLogger.get().logd(getClass().getSimpleName(), "stopPush");
        // The URL is cleared locally before the kit stops. The next startPush sets a fresh one
        // from the server.
        configuration.setPushRtmp("");
        //停止推流
        kit.stopPush();
        stopHeart();
        //通知后台停止
        AStopBroadcastDao aStopBroadcastDao = new AStopBroadcastDao(bid);
        AStopBroadcastReq request = new AStopBroadcastReq(0);
        aStopSubscription = aStopBroadcastDao.getObservable(request).subscribe(new Action1<AStopBroadcastResp>() {
            @Override
            public void call(AStopBroadcastResp aStopBroadcastResp) {
                aStopSubscription = null;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                aStopSubscription = null;
            }
        });
        // The view is told the push ended immediately, whatever the server answers.
        if (callback != null && callback.canOperateView()) {
            callback.remindPushEnd();
        }
    }

    @Override
    public boolean switchCamera() {
        // Switches are at least 2000 ms apart. Example: last switch at 10000 and now 11500 gives
        // 1500, so the call returns false and nothing changes.
        if (System.currentTimeMillis() - switchCameraMillis > 2000) {
            cameraIsFront = !cameraIsFront;
            // The configuration records the new facing before the kit switches, so later session
            // updates keep it.
            configuration.setCameraFacing(cameraIsFront);
            kit.updateSessionConfig(configuration);
            kit.switchCamera();
            switchCameraMillis = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    @Override
    public void pausePush() {
        // A pause already in flight, or a configuration not yet built or not valid, makes this do
        // nothing.
        if (aPauseSubscription != null) {
            return;
        }
        if (configuration == null || !configuration.isValid()) {
            return;
        }
        ApkLogger.get().logd(getClass().getSimpleName(), "stopPush");
        // Order: stop the local stream, tell the server, then stop the keep-alive.
        kit.stopPush();
        sendPause2Server(bid);
        stopHeart();
    }


    @Override
    public void resumePush() {
        // A resume request already in flight blocks repeats.
        if (aResumeSubscription != null && !aResumeSubscription.isUnsubscribed()) {
            return;
        }
        if (configuration == null || !configuration.isValid()) {
            return;
        }
        // With the screen off, resume only logs. The kit, the server and the heartbeat are left
        // untouched.
        if(!pm.isScreenOn()){
            ApkLogger.get().logd(getClass().getSimpleName(), "屏幕锁屏");
        } else {
            ApkLogger.get().logd(getClass().getSimpleName(), "resumePush");
            // Reuses the existing configuration and URL, unlike startPush, which fetches a new
            // URL.
            kit.startPush();
            sendResume2Server(bid);
            startHeart();
        }
    }

    /**
     * Fire-and-forget pause notice. The response is ignored, and the field only serves as
     * pausePush's guard.
     */
    private void sendPause2Server(String broadcastId) {
        APauseBroadcastDao pauseBroadcastDao = new APauseBroadcastDao(broadcastId);
        aPauseSubscription = pauseBroadcastDao.getObservable("")
                .subscribe(new Action1<APauseBroadcastResp>() {
                    @Override
                    public void call(APauseBroadcastResp aPauseBroadcastResp) {
                        aPauseSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        aPauseSubscription = null;
                    }
                });
    }

    /**
     * Resume is reported with the begin-broadcast request. Its returned URL is ignored, and the
     * field only guards resumePush.
     */
    private void sendResume2Server(String broadcastId) {
        ABeginBroadcastDao continueBroadcastDao = new ABeginBroadcastDao(broadcastId);
        aResumeSubscription = continueBroadcastDao.getObservable("")
                .subscribe(new Action1<ABeginBroadcastResp>() {
                    @Override
                    public void call(ABeginBroadcastResp aBeginBroadcastResp) {
                        aResumeSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        aResumeSubscription = null;
                    }
                });
    }

    @Override
    public void onStateChange(int code, Object extra, String message) {
        // Kit state codes are handled only while the view can be operated. Code 20 reports a live
        // error, code 22 tells the view the push started, and the others are only logged.
        if (callback != null && callback.canOperateView()) {
            ApkLogger.get().logd(getClass().getSimpleName(), "onStateChange");
            switch (code) {
                case 11:
                    ApkLogger.get().logd(TAG,"NET_BUSY");
                    break;
                case 12:
                    ApkLogger.get().logd(TAG,"NET_FREE");
                    break;
                case 20:
                    ApkLogger.get().logd(TAG,"CONNECTION_UNKNOWN");
                    if(callback != null){
                        callback.remindLiveError();
                    }
                    break;
                case 21:
                    ApkLogger.get().logd(TAG,"CONNECTION_START");
                    break;
                case 22:
                    ApkLogger.get().logd(TAG,"CONNECTION_ESTABLISHED");
                    callback.remindPushStart();
                    break;
                case 23:
                    ApkLogger.get().logd(TAG,"CONNECTION_CLOSED");
                    break;
                case 31:
                    ApkLogger.get().logd(TAG,"SESSION_ATTACH");
                    break;
                case 32:
                    ApkLogger.get().logd(TAG,"SESSION_DETACH");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDeviceInfo(int what, Object event, String extra) {
        // Code 10 reports a live error. Unlike onDeviceError, this does not check canOperateView.
        switch (what) {
            case 10:
                if(callback != null){
                    callback.remindLiveError();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onDeviceError(int what, BaseError error) {
        // Any device error is shown the same way, whatever what is.
        if (callback != null && callback.canOperateView()) {
            callback.remindDeviceError();
        }
    }

    @Override
    public void onError(BaseError error) {
        // Each known code logs its label, then falls through to the live-error reminder below.
        // Unknown codes get the reminder too.
        ApkLogger.get().logd(getClass().getSimpleName(), error.getMessage());
        switch (error.getCode()){
            case 0:
                ApkLogger.get().logd(TAG,"未知错误");
                break;
            case -22:
                ApkLogger.get().logd(TAG,"参数非法");
                break;
            case -1:
                ApkLogger.get().logd(TAG,"操作不允许");
                break;
            case -12:
                ApkLogger.get().logd(TAG,"内存不足");
                break;
            case -5:
                ApkLogger.get().logd(TAG,"IO错误");
                break;
            case -32:
                ApkLogger.get().logd(TAG,"管道中断");
                break;
            case -101:
                ApkLogger.get().logd(TAG,"网络不可达");
                break;
            case -111:
                ApkLogger.get().logd(TAG,"服务器拒绝链接");
                break;
            case -110:
                ApkLogger.get().logd(TAG,"网络链接超时");
                // Code -110 returns early, so it is logged but the view gets no error reminder.
                return;
            case -1313558101:
                ApkLogger.get().logd(TAG,"鉴权失败");
                break;
            case -104:
                ApkLogger.get().logd(TAG,"服务器关闭链接");
                break;
            default:
                break;
        }
        if (callback != null && callback.canOperateView()) {
            callback.remindLiveError();
        }
    }

    /**
     * Losing the network shows two reminders: no network, and push paused. The kit itself is not
     * paused here.
     */
    private void onNetLoss() {
        if (callback != null) {
            callback.remindNoNetwork();
            callback.remindPushPause();
        }
    }

    private void on3GConnected() {
        if (callback != null) {
            // Both branches make the same call.
            try {
                callback.remindNotWifi();
            } catch (NumberFormatException e) {
                callback.remindNotWifi();
            }
        }
    }

    @Override
    public void onNetworkChange(int what, Object event, String extra) {
        // Only code 1 with a ConnectivityChanged event changes the view: OFFLINE triggers the
        // no-network path and MOBILE_CONNECTED the not-wifi reminder. Other statuses only log.
        // Code 20 reports a live error, and the other codes only log.
        switch (what) {
            case 1:
                //网络状态改变
                if (event instanceof ConnectivityChanged) {
                    ConnectivityStatus connectivityStatus = ((ConnectivityChanged) event).getConnectivityStatus();
                    if (connectivityStatus == ConnectivityStatus.OFFLINE) {
                        //无网络
                        onNetLoss();
                    } else if (connectivityStatus == ConnectivityStatus.MOBILE_CONNECTED) {
                        //3g
                        on3GConnected();
                    }

                }
                ApkLogger.get().logd(TAG,"NET_CONNECTIVITY_CHANGE");
                break;
            case 2:
                //网络信号改变
                ApkLogger.get().logd(TAG,"NET_SIGNAL_STRENGTH_CHANGE");
                break;
            case 13:
                //网络重连
                ApkLogger.get().logd(TAG,"NET_RECONNECTION");
                break;
            case 11:
                //网络繁忙
                ApkLogger.get().logd(TAG,"NET_BUSY");
                break;
            case 12:
                //网络空闲
                ApkLogger.get().logd(TAG,"NET_FREE");
                break;
            case 20:
                //网络未知
                ApkLogger.get().logd(TAG,"CONNECTION_UNKNOWN");
                if(callback != null){
                    callback.remindLiveError();
                }
                break;
            case 21:
                //网络开始
                ApkLogger.get().logd(TAG,"CONNECTION_START");
                break;
            case 22:
                //网络完成
                ApkLogger.get().logd(TAG,"CONNECTION_ESTABLISHED");
                break;
            case 23:
                //网络关闭
                ApkLogger.get().logd(TAG,"CONNECTION_CLOSED");
                break;
            default:
                break;
        }
    }
}
