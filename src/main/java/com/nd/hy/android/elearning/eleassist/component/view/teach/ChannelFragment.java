/*
 * Shows a React Native channel page under a loading cover. afterCreate adds the RN fragment and an
 * RnCoverFragment to the same container, then starts a 10-second timer. The cover is removed when
 * an "ele_main_channel_load" event carries this instance's page key, or when the timer fires,
 * whichever happens first. mHasRemoveCover is set only on the event path. onPause cancels the
 * timer, and onResume restarts it while that flag is still false.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.module.RoleRelationInfoVoV2;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.ReactContainerFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class ChannelFragment extends BaseFragment {

    /**
     * Uses the same key that newInstance writes into the arguments. getEleChannelRnFragment reads
     * the channel id from this object.
     */
    @Restore("key_rolerelation_info")
    private RoleRelationInfoVoV2 mRoleRelationInfoVoV2;

    RnCoverFragment mRnCoverFragment;
    /**
     * Unique per getEleChannelRnFragment call. Load events are matched against it ignoring case.
     */
    String mPageKey;
    /**
     * The pending timer. Null means no timer is pending, which is the state initTimer checks
     * before starting one.
     */
    Subscription mEventSubscription;
    /**
     * True once a matching load event has removed the cover.
     */
    boolean mHasRemoveCover;

    public ChannelFragment() {
        // The branch is never taken, because Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ChannelFragment newInstance(RoleRelationInfoVoV2 roleRelationInfoVoV2) {
        Bundle mBundle = new Bundle();
        ChannelFragment mFragment = new ChannelFragment();
        mBundle.putSerializable("key_rolerelation_info", roleRelationInfoVoV2);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_assist_fragment_channel;
    }

    protected void initView() {
        mRnCoverFragment = new RnCoverFragment();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Both children go into R.id.container. The cover is added second and is looked up later
        // by the tag "Cover_main".
        transaction.add(R.id.container, getEleChannelRnFragment(), "EleMainChannelRn");
        transaction.add(R.id.container, mRnCoverFragment, "Cover_main");
        transaction.commitAllowingStateLoss();
        // Runs the commit now, so both child fragments exist before afterCreate goes on to start
        // the timer.
        fm.executePendingTransactions();
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // The view must be set up before the timer starts, so that a fired timer can find the
        // cover by its tag.
        initView();
        initTimer();
    }

    Fragment getEleChannelRnFragment() {
        // The key is "mainChannelFragment-" followed by the current milliseconds. With channel id
        // 42, the URI ends in "&checkMainPageKey=mainChannelFragment-<millis>&channel_id=42".
        mPageKey = "mainChannelFragment-" + System.currentTimeMillis();
        String cmp = "react://com.nd.sdp.component.ele-channel/resources?comefrom=singlechannel&topDistance=44&checkMainPageKey=" + mPageKey;
        // mRoleRelationInfoVoV2 must already be set here; if it is null, this line throws.
        cmp += "&channel_id=" + mRoleRelationInfoVoV2.getMobileChannelId();
        return ReactContainerFragment.getReactFragment(getContext(), cmp);
    }

    @ReceiveEvents(name = "ele_main_channel_load")
    private void onChannelLoad(String eventname, MapScriptable params) {
        // The sticky event is cleared before any check, so it is not delivered again, whether or
        // not it matches this page.
        EventBus.clearStickyEvents("ele_main_channel_load");
        if (!mHasRemoveCover) {
            if(params == null){
                return;
            }

            // An event without checkMainPageKey, or with another page's key, leaves the cover in
            // place. Example: a key of "MAINCHANNELFRAGMENT-5" matches an mPageKey of
            // "mainChannelFragment-5".
            if(params.get("checkMainPageKey") != null && mPageKey.equalsIgnoreCase(String.valueOf(params.get("checkMainPageKey")))){
                removeRnCoverFragment();
                mHasRemoveCover = true;
            }
        }
    }

    void removeRnCoverFragment() {
        FragmentManager fm = getChildFragmentManager();
        // The lookup is by tag, so a second call (for example the timer after the event) finds
        // nothing and only flushes pending transactions.
        Fragment fragment = fm.findFragmentByTag("Cover_main");

        if (fragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
        fm.executePendingTransactions();
    }

    /**
     * Fallback that removes the cover after 10 seconds even if no load event arrives. It starts
     * only if no timer is pending. onPause cancels it, and onResume restarts it.
     */
    public void initTimer() {
        // The null check keeps a second timer from starting while one is pending.
        if (mEventSubscription == null) {
            mEventSubscription = Observable.timer(10, TimeUnit.SECONDS)
                    .compose(applyIoSchedulers())
                    .subscribe(new Action1<Long>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Long aLong) {
                            // This path leaves mHasRemoveCover false. A later onResume starts a
                            // new timer, and its removal then finds no cover.
                            removeRnCoverFragment();
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer is restarted only while the cover may still be showing.
        if (!mHasRemoveCover) {
            initTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting the field to null lets initTimer's guard start a fresh timer on the next
        // onResume.
        if(mEventSubscription != null) {
            mEventSubscription.unsubscribe();
            mEventSubscription = null;
        }
    }

}
