/*
 * Opens the live push page when the host routes a live_push page URI here. goPage parses the bid
 * parameter and checks the org's close_live_push switch. On the main thread it then either starts
 * LivePushMainActivity or shows a no-permission message. goPageForResult reuses goPage with the
 * listener's activity context, onInit makes sure the shared image loader is initialised, and
 * getKit lazily creates one push kit for all callers.
 */
package com.nd.sdp.livepush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.livepush.VideoLivePushKitImp;
import com.nd.sdp.livepush.core.base.ApkLogger;
import com.nd.sdp.livepush.core.base.dao.RbacFactory;
import com.nd.sdp.livepush.imp.mlivepush.ui.LivePushMainActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torsavio.smartbaseutils.utils.RemindUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 直播推流组件 (cmp://com.nd.sdp.component.videolivepush/): live_push?bid= opens the broadcast's push
 * page when the org lets the user push.
 */
public class SmartLivePushComponent extends ComponentBase {
    public static final String PAGE_LIVE_PUSH = "live_push";
    public static final String PARAM_BID = "bid";
    private static VideoLivePushKitImp kit;

    /** The one push kit of the app. */
    public static synchronized VideoLivePushKitImp getKit() {
        // The method is synchronized, so two threads calling at once cannot each create a kit.
        if (kit == null) {
            kit = new VideoLivePushKitImp();
        }
        return kit;
    }

    @Override
    public void onInit() {
        // The push pages show their images through the image loader.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getContext()));
        }
    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {
        // A null URI or any other page name is only logged, and no page opens.
        if (pageUri == null || !PAGE_LIVE_PUSH.equals(pageUri.getPageName())) {
            ApkLogger.get().loges(getClass().getSimpleName(), "no page " + pageUri);
            return;
        }
        // A missing param map or bid leaves bid null, which parseInt rejects just like non-numeric
        // text, so both bid=abc and no bid at all show the no-broadcast message.
        String bid = pageUri.getParam() == null ? null : pageUri.getParam().get(PARAM_BID);
        final int id;
        try {
            id = Integer.parseInt(bid);
        } catch (NumberFormatException e) {
            RemindUtils.instance.showMessage(context, R.string.sl_push_no_broadcast);
            return;
        }
        // Observed on the main thread because both outcomes show UI or start an activity.
        RbacFactory.Instance.check("close_live_push").observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean allow) {
                        if (allow) {
                            start(context, id);
                        } else {
                            RemindUtils.instance.showMessage(context, R.string.live_no_permission);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // When the permission check itself fails, the error is logged and the page
                        // still opens.
                        RbacFactory.Instance.log("live push " + throwable.getMessage());
                        start(context, id);
                    }
                });
    }

    private static void start(Context context, int bid) {
        Intent intent = LivePushMainActivity.intent(context, bid);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns the push activity's class name whatever page or params the URI holds.
        return new PageWrapper(LivePushMainActivity.class.getName());
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // Nothing is delivered to the listener; it only supplies the context to open the page
        // from.
        goPage(callBackListener.getActivityContext(), pageUri);
    }
}
