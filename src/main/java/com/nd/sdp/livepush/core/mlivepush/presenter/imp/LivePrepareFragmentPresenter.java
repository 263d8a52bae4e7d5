/*
 * Uploads a cover image for the prepare layer. uploadBanner reads the file and posts it on an io
 * thread, then hands the returned dentry id or the failure to the view on the main thread. The
 * uploading subscription is the only shared state: it marks an upload in flight and lets destroy
 * cancel it. After destroy the view is dropped, so late results reach no one.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter.imp;

import com.nd.smartcan.content.CsManager;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.core.mlivepush.presenter.LivePrepareFragmentContract;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LivePrepareFragmentPresenter implements LivePrepareFragmentContract.Presenter {
    private LivePrepareFragmentContract.View view;
    /**
     * Non-null while an upload runs. A second uploadBanner call made meanwhile is dropped, and
     * both result callbacks clear it so the next call can start.
     */
    private Subscription uploading;

    public LivePrepareFragmentPresenter(LivePrepareFragmentContract.View view) {
        this.view = view;
    }

    @Override
    public void uploadBanner(Broadcast broadcast, final String path) {
        if (uploading != null) {
            return;
        }
        uploading = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    byte[] bytes = Files.readAllBytes(new File(path).toPath());
                    // The file name is URL-encoded and each + becomes %20, so "my cover.png" is
                    // sent as my%20cover.png. The path in the query is fixed to /live.
                    Map<?, ?> resp = MarsBaseDao.request("POST", CsManager.host() + "/upload?path=/live&name="
                            + URLEncoder.encode(new File(path).getName(), "UTF-8").replace("+", "%20"), bytes, MarsBaseDao.MAPPER.getTypeFactory().constructType(Map.class));
                    // String.valueOf turns a missing dentryId into the text "null" rather than an
                    // error. A null response throws here, and the catch sends that to onError.
                    subscriber.onNext(String.valueOf(resp.get("dentryId")));
                    subscriber.onCompleted();
                } catch (IOException | DaoException | RuntimeException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String dentryId) {
                        // Cleared before the view check, so a later upload can start even when the
                        // view is gone.
                        uploading = null;
                        if (view != null && view.canOperateView()) {
                            view.uploadBannerSuccess(dentryId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        uploading = null;
                        if (view != null && view.canOperateView()) {
                            view.uploadBannerFail();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Unsubscribing keeps either callback from firing. Nulling view also guards anything that
        // still arrives.
        if (uploading != null) {
            uploading.unsubscribe();
            uploading = null;
        }
        view = null;
    }
}
