/*
 * Simulates setting a group ban: setGroupBanned waits one second, then either reports success with
 * the type, uris and expiry it was given, or reports failure with a NetworkErrorException, each
 * with even odds. No subscription is kept, so quit only clears the view.
 */
package com.nd.sdp.im.group.banned.ui.presenter.mock;

import android.accounts.NetworkErrorException;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.ui.presenter.ISetGroupBannedPresenter;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

/**
 *  Mock presenter that randomly succeeds or fails after a delay
 */
public class MockSetGroupBannedPresenter implements ISetGroupBannedPresenter {

    private IView mView;

    public MockSetGroupBannedPresenter(IView view){

        mView = view;
    }

    @Override
    public void setGroupBanned(final BannedType type, final List<String> uris, final long expireTime) {

        Observable.timer(1, TimeUnit.SECONDS)
                .compose(RxJavaUtils.<Long>applyDefaultSchedulers())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {

                        // Quit cannot cancel the timer, so this check stops a callback that fires
                        // after quit from reaching a cleared view.
                        if (mView == null) {
                            return;
                        }
                        Random random = new Random();
                        boolean success = random.nextBoolean();
                        if (success) {
                            mView.onSetGroupBannedSuccess(type, uris, expireTime);
                        } else {
                            mView.onSetGroupBannedFailed(new NetworkErrorException());
                        }
                    }
                });
    }

    @Override
    public void quit() {

        mView = null;
    }
}
