/*
 * Runs the push page. onCreate loads the broadcast for the bid, then places the camera layer in
 * fl_display and the prepare layer in fl_control, or reuses the layers a recreated activity
 * already holds. When the camera layer reports the push started, onPushStarted swaps the control
 * layer for the interaction layer. The fragments reach the page through IPushMainWorker. The page
 * passes lifecycle pauses, resumes and back presses on to the camera layer and, once it holds
 * fl_control, to the interaction layer. The control layer is looked up by tag on each use rather
 * than kept in a field.
 */
package com.nd.sdp.livepush.imp.mlivepush.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.nd.sdp.livepush.R;
import com.nd.sdp.livepush.core.mlivepush.dao.BroadcastDao;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.imp.mlivepush.fragment.LiveDisplayFragment;
import com.nd.sdp.livepush.imp.mlivepush.fragment.LiveInteractionFragment;
import com.nd.sdp.livepush.imp.mlivepush.fragment.LivePrepareFragment;
import com.nd.sdp.livepush.imp.mlivepush.fragment.LivePushChatFragment;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushInteractionWorker;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushMainWorker;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;
import com.torsavio.smartbaseutils.utils.RemindUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 直播推流: the camera layer below, and above it first the prepare layer, then (once pushing) the
 * interaction layer with the chat, members and the end button.
 */
public class LivePushMainActivity extends AppCompatActivity implements IPushMainWorker, IPushMainWorker.MainPresenter {
    private static final String EXTRA_BID = "bid";
    /**
     * Tags let a recreated activity find the fragments the fragment manager restored. TAG_CONTROL
     * names whichever layer, prepare or interaction, is in fl_control.
     */
    private static final String TAG_DISPLAY = "display";
    private static final String TAG_CONTROL = "control";
    private int bid;
    private Broadcast broadcast;
    /**
     * Set only after the broadcast has loaded, so each of the page's calls on it checks for null
     * first.
     */
    private LiveDisplayFragment display;
    /**
     * Kept so onDestroy can drop a load that is still pending.
     */
    private Subscription loadSubscription;

    public static Intent intent(Context context, int bid) {
        Intent intent = new Intent(context, LivePushMainActivity.class);
        intent.putExtra(EXTRA_BID, bid);
        // The interaction layer's chat is a LivePushChatFragment.
        intent.putExtra("type", LivePushChatFragment.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sl_mpush_activity_main);
        // Read with default 0 when the intent lacks the extra.
        bid = getIntent().getIntExtra(EXTRA_BID, 0);
        // getObservable(null) supplies the broadcast here, while synchronizeBroadcast passes a
        // broadcast and reports the result as an update. Results are handled on the main thread
        // because they touch fragments.
        loadSubscription = new BroadcastDao(bid).getObservable(null).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Broadcast>() {
                    @Override
                    public void call(Broadcast b) {
                        // A result arriving after the user left is ignored, so nothing is
                        // committed into a finishing activity.
                        if (isFinishing()) {
                            return;
                        }
                        broadcast = b;
                        // After recreation the fragment manager has already restored both layers.
                        // Adding new ones would stack duplicates, so the restored display is
                        // picked up instead.
                        Fragment restored = getSupportFragmentManager().findFragmentByTag(TAG_DISPLAY);
                        if (restored instanceof LiveDisplayFragment) {
                            display = (LiveDisplayFragment) restored;
                            // the interaction layer was up and the live has not ended (status 3): the
                            // push was running, so it goes on
                            if (control() instanceof IPushInteractionWorker && b.getStatus() != 3) {
                                display.startPush();
                            }
                            return;
                        }
                        display = LiveDisplayFragment.newInstance(bid);
                        // Allows state loss because the load may finish after the activity saved
                        // its state, when a plain commit would throw.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fl_display, display, TAG_DISPLAY)
                                .replace(R.id.fl_control, LivePrepareFragment.newInstance(), TAG_CONTROL)
                                .commitAllowingStateLoss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RemindUtils.instance.showMessage(LivePushMainActivity.this, R.string.sl_push_no_broadcast);
                        finish();
                    }
                });
    }

    private Fragment control() {
        return getSupportFragmentManager().findFragmentByTag(TAG_CONTROL);
    }

    /** The display layer reports the push started: the interaction layer takes over. */
    public void onPushStarted() {
        Fragment c = control();
        // If the interaction layer is already up, as when a recreated page restarted the push, it
        // is only told the live resumed.
        if (c instanceof IPushInteractionWorker) {
            ((IPushInteractionWorker) c).changeLiveStateResume();
            return;
        }
        // broadcast is set by now, because the camera layer that triggers this is created only
        // after the load.
        LiveInteractionFragment interaction = (LiveInteractionFragment) LiveInteractionFragment.newInstance(bid,
                broadcast.getGid(), 1);
        // commitNow runs the transaction synchronously, so the new layer has been created before
        // the next line tells it the live started.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_control, interaction, TAG_CONTROL)
                .commitNowAllowingStateLoss();
        interaction.changeLiveStartStart();
    }

    @Override
    public Broadcast getBroadcast() {
        return broadcast;
    }

    @Override
    public void synchronizeBroadcast(Broadcast b) {
        // The local copy changes at once. On success the returned broadcast replaces it; on
        // failure the local change stays and a failure message shows.
        broadcast = b;
        new BroadcastDao(bid).getObservable(b).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Broadcast>() {
                    @Override
                    public void call(Broadcast saved) {
                        broadcast = saved;
                        RemindUtils.instance.showMessage(LivePushMainActivity.this, R.string.sl_update_live_info_success);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RemindUtils.instance.showMessage(LivePushMainActivity.this, R.string.sl_update_live_info_fail);
                    }
                });
    }

    @Override
    public void iPrepareCallMainStartLive() {
        if (display != null) {
            display.startPush();
        }
    }

    @Override
    public void iCallMainSwitchCamera() {
        if (display != null) {
            display.switchCamera();
        }
    }

    @Override
    public void iInteractionCallMainStopPush() {
        // The camera layer is stopped first, then the interaction layer, if it is the control
        // layer, is told to show the stopped state.
        if (display != null) {
            display.stopPush();
        }
        Fragment c = control();
        if (c instanceof IPushInteractionWorker) {
            ((IPushInteractionWorker) c).changeLiveStateStop();
        }
    }

    @Override
    public void iDisplayCallPushIsEnd() {
        // Acts only while pushing, so an end reported after the push stopped does not stop it a
        // second time.
        if (display != null && display.isPushing()) {
            display.stopPush();
        }
    }

    @Override
    public void iFinishActivity() {
        finish();
    }

    @Override
    public MainPresenter getMainPresenter() {
        return this;
    }

    @Override
    public int getChatMsgCount() {
        Fragment c = control();
        if (c != null) {
            // Searches the control layer's child fragments for the chat and returns the first chat
            // fragment's count. It returns 0 when there is no control layer or no chat among them.
            for (Fragment f : c.getChildFragmentManager().getFragments()) {
                if (f instanceof SmartLiveChatFragment) {
                    return ((SmartLiveChatFragment) f).getMessageCount();
                }
            }
        }
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a running push. The interaction layer is told only when it is the control
        // layer.
        if (display != null && display.isPushing()) {
            display.pausePush();
            Fragment c = control();
            if (c instanceof IPushInteractionWorker) {
                ((IPushInteractionWorker) c).changeLiveStatePause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: when no push is running, resuming changes nothing.
        if (display != null && display.isPushing()) {
            display.resumePush();
            Fragment c = control();
            if (c instanceof IPushInteractionWorker) {
                ((IPushInteractionWorker) c).changeLiveStateResume();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Keeps a pending load from committing fragments into a destroyed activity.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The prepare layer starts its pickers from this activity; their results belong to it.
        Fragment c = control();
        // Only codes with nothing in the upper 16 bits are passed on. Results for requests a
        // fragment started through the support library carry its index there and are delivered by
        // super.
        if (c != null && (requestCode & 0xffff0000) == 0) {
            c.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment c = control();
        // While a push runs under the interaction layer, back asks whether to end the live instead
        // of leaving. Otherwise it closes the page as usual.
        if (c instanceof IPushInteractionWorker && display != null && display.isPushing()) {
            ((IPushInteractionWorker) c).openStopPushDialog();
            return;
        }
        super.onBackPressed();
    }
}
