/*
 * Runs the on-air layer of a live push screen. It holds an info bar with a timer and audience
 * count, a chat panel, a danmaku panel, and buttons that hide the chat or switch the camera.
 * onViewCreated reads the bid and gid from the arguments, builds a presenter keyed by the bid and
 * wires the views. It then runs a permission check that loads the chat and danmaku child
 * fragments. Camera-switch, stop-push and finish requests go to the host activity when it
 * implements IPushMainWorker. Member polling starts and stops with the lifecycle and the
 * live-state callbacks, and the latest count feeds the exit summary dialog.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torsavio.chatroom.impl.danmaku.SmartLiveBiDanmakuFragment;
import com.nd.sdp.livepush.R;
import com.nd.sdp.livepush.core.base.dao.RbacFactory;
import com.nd.sdp.livepush.core.base.dao.Retry;
import com.nd.sdp.livepush.core.base.model.SmartLivePushComConfig;
import com.nd.sdp.livepush.core.mlivepush.presenter.LiveInteractionFragmentContract;
import com.nd.sdp.livepush.core.mlivepush.presenter.imp.LiveInteractionFragmentPresenter;
import com.nd.sdp.livepush.imp.base.BaseFragment;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushInteractionWorker;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushMainWorker;
import com.nd.sdp.livepush.imp.mlivepush.utils.PushMainDialogBuilder;
import com.nd.sdp.livepush.imp.mlivepush.widget.LiveInfoBarLayout;
import com.nd.sdp.livepush.imp.mlivepush.widget.PushExit4AccountDialog;

import java.lang.ref.WeakReference;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

public class LiveInteractionFragment extends BaseFragment implements View.OnClickListener, IPushInteractionWorker, LiveInteractionFragmentContract.View {

    /**
     * Tag for the chat fragment in the child manager, so that after recreation (savedInstanceState
     * non-null) the existing instance is found instead of a second one being added.
     */
    private static final String FRAGMENT_TAG_CHAT = "FRAGMENT_TAG_CHAT";

    private static final String ARG_BID = "ARG_BID";
    private static final String ARG_IF_VIDEO = "if_video";
    private static final String ARG_GID = "ARG_GID";

    private FrameLayout flFragmentChat;

    private ImageView ivSwitchChat;
    private ImageView ivSwitchCamera;

    /**
     * Broadcast key from the arguments; the presenter and the exit dialog both receive it as a
     * string.
     */
    private int bid;
    /**
     * Chat room id from the arguments, handed to the chat fragment after it is committed.
     */
    private int gid;
    /**
     * Last count passed to refreshLiveMember; stays 0 until the presenter delivers the first
     * count.
     */
    private int totalMember;

    /**
     * Null when the host activity does not implement IPushMainWorker; onClick then ignores every
     * click.
     */
    private IPushMainWorker iPushMainWorker;
    private LiveInteractionFragmentContract.Presenter presenter;
    private LiveInfoBarLayout layoutLiveInfoBar;

    //每次都要new
    private PushExit4AccountDialog exit4AccountDialog;

    /**
     * Stays null when the chat room is disabled, before the permission check completes, or when
     * reflective creation fails.
     */
    @Nullable
    private LivePushChatFragment mLivePushChatFragment;
    private FrameLayout flDanmaku;

    /**
     * Null until reloadDanmaku finds or creates it.
     */
    private SmartLiveBiDanmakuFragment smartLiveDanmakuFragment;


    /**
     * Packs the three ids into the arguments bundle so they survive fragment recreation; initData
     * reads bid and gid back.
     */
    public static BaseFragment newInstance(int bid, int gid, int if_video) {
        BaseFragment fragment = new LiveInteractionFragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_BID, bid);
        args.putInt(ARG_IF_VIDEO, if_video);
        args.putInt(ARG_GID, gid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IPushMainWorker) {
            this.iPushMainWorker = (IPushMainWorker) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sl_mpush_fragment_live_interaction, container, false);
    }

    /**
     * initData must run first because it sets gid and the presenter. The chat load needs
     * initComponent's flFragmentChat for its delayed post.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
        initComponent(view);
        rbacloadChatRoomFragment(savedInstanceState, gid);
    }


    /**
     * Reuses the cached instance, else the one the child manager restored into fl_fragment_damaku,
     * else a new one. A fragment that is already added is only shown, so repeat calls do not add
     * it twice. commitAllowingStateLoss does not throw if the state is already saved, which
     * matters because this runs from an asynchronous callback.
     */
    private void reloadDanmaku() {
        if (SmartLivePushComConfig.isSmartLiveChatRoomEnable()) {
            if (smartLiveDanmakuFragment == null) {
                smartLiveDanmakuFragment = (SmartLiveBiDanmakuFragment) getChildFragmentManager().findFragmentById(R.id.fl_fragment_damaku);
            }
            if (smartLiveDanmakuFragment == null) {
                smartLiveDanmakuFragment = SmartLiveBiDanmakuFragment.newInstance("", "");
            }
            FragmentManager fragmentManager = getChildFragmentManager();
            if (smartLiveDanmakuFragment.isAdded()) {
                fragmentManager.beginTransaction().show(smartLiveDanmakuFragment).commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().add(R.id.fl_fragment_damaku, smartLiveDanmakuFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Only ICustomMessage instances reach the danmaku view; other messages are dropped. Expects
     * reloadDanmaku to have set smartLiveDanmakuFragment.
     */
    public void addDamakku(ISDPMessage message) {
        if (message instanceof ICustomMessage) {
            smartLiveDanmakuFragment.addDanmaku(message, false);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        this.bid = getArguments().getInt(ARG_BID);
        this.gid = getArguments().getInt(ARG_GID);
        // The presenter keys on the bid as text, e.g. bid 42 becomes "42".
        presenter = new LiveInteractionFragmentPresenter(this, String.valueOf(bid));
    }

    /**
     * 初始化控件
     */
    private void initComponent(View view) {
        flFragmentChat = (FrameLayout) view.findViewById(R.id.fl_fragment_chat);
        ivSwitchChat = (ImageView) view.findViewById(R.id.iv_switch_chat);
        ivSwitchCamera = (ImageView) view.findViewById(R.id.iv_switch_camera);
        layoutLiveInfoBar = (LiveInfoBarLayout) view.findViewById(R.id.layout_live_info_bar);
        flDanmaku = (FrameLayout) view.findViewById(R.id.fl_fragment_damaku);

        ivSwitchChat.setOnClickListener(this);
        ivSwitchCamera.setOnClickListener(this);
        // Tapping the info bar asks whether to stop the broadcast.
        layoutLiveInfoBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStopPushDialog();
            }
        });
    }

    /**
     * Checks the "close_receive_message" permission with Retry(3). An allowed result or an error
     * loads chat and danmaku; a denied result loads neither. isAdded guards against results that
     * arrive after the fragment has left its activity.
     */
    private void rbacloadChatRoomFragment(final Bundle savedInstanceState, final int gid) {
        RbacFactory.Instance.check("close_receive_message").retry(new Retry(3)).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean bAllow) {
                if (bAllow && isAdded()) {
                    loadChatRoomFragment(savedInstanceState, gid);
                    reloadDanmaku();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (isAdded()) {
                    loadChatRoomFragment(savedInstanceState, gid);
                    reloadDanmaku();
                }
            }
        });

    }

    /**
     * 获取聊天fragment
     */
    private void loadChatRoomFragment(Bundle savedInstanceState, final int gid) {
        // Works only when the chat room is enabled. After recreation the chat fragment comes from
        // the tag. Otherwise its class is read from the activity intent's "type" extra. A missing
        // extra finishes the activity. A failed creation, or a detached fragment, throws
        // IllegalArgumentException.
        if (SmartLivePushComConfig.isSmartLiveChatRoomEnable()) {
            if (savedInstanceState != null) {
                mLivePushChatFragment = (LivePushChatFragment) getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_CHAT);
            }
            if (mLivePushChatFragment == null) {
                Intent intent = act.getIntent();
                if (intent.getExtras() != null && intent.hasExtra("type")) {
                    // The extra must hold a Class of a LivePushChatFragment subclass with an
                    // accessible no-arg constructor; newInstance relies on it.
                    Class<? extends LivePushChatFragment> type = (Class<? extends LivePushChatFragment>) act.getIntent().getSerializableExtra("type");
                    try {
                        mLivePushChatFragment = type.newInstance();
                    } catch (java.lang.InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    if (!isDetached() && mLivePushChatFragment != null) {
                        // The chat fragment receives every intent extra as its arguments.
                        mLivePushChatFragment.setArguments(act.getIntent().getExtras());
                        getChildFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .replace(R.id.fl_fragment_chat, mLivePushChatFragment, FRAGMENT_TAG_CHAT).commitAllowingStateLoss();
                        // The commit only schedules the transaction, so the room id (gid 1001
                        // becomes "1001") is set 1000 ms later, and only if the fragment still
                        // exists and this one is attached.
                        flFragmentChat.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mLivePushChatFragment != null && !isDetached()) {
                                    mLivePushChatFragment.setChatRoomId(String.valueOf(gid));//实时加载聊天信息
                                }
                            }
                        }, 1000);
                    } else {
                        throw new IllegalArgumentException("Chat Type Error");
                    }
                } else {
                    act.finish();
                }
            }
        }
    }


    /**
     * Member polling runs only while the fragment is resumed; onPause stops it.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.startRequestMember();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stopRequestMember();
    }

    /**
     * Tells the chat fragment to finish, releases the presenter and closes any open exit dialog,
     * all before the view goes away.
     */
    @Override
    public void onDestroyView() {
        if (mLivePushChatFragment != null) {
            mLivePushChatFragment.onFinish();
        }
        if (presenter != null) {
            presenter.destroy();
        }
        dismissAccountDialog();
        super.onDestroyView();
    }

    /**
     * The chat toggle hides or shows the chat and danmaku containers together and swaps the button
     * icon. INVISIBLE keeps their layout space.
     */
    @Override
    public void onClick(View view) {
        if (iPushMainWorker == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_switch_chat) {
            if (flFragmentChat.getVisibility() == View.VISIBLE) {
                ivSwitchChat.setImageResource(R.drawable.live_menu_button_barrage_close);
                flFragmentChat.setVisibility(View.INVISIBLE);
                flDanmaku.setVisibility(View.INVISIBLE);
            } else {
                ivSwitchChat.setImageResource(R.drawable.live_menu_button_barrage_open);
                flFragmentChat.setVisibility(View.VISIBLE);
                flDanmaku.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.iv_switch_camera) {
            iPushMainWorker.iCallMainSwitchCamera();
        }
    }

    /**
     * On confirm, the host stops the push if it is a worker, then the summary dialog opens.
     */
    @Override
    public void openStopPushDialog() {
        PushMainDialogBuilder.showExitDialog(new WeakReference<Context>(act).get(), new PushMainDialogBuilder.IExitDialogClickListener() {
            @Override
            public void onClick() {
                if (iPushMainWorker != null) {
                    iPushMainWorker.iInteractionCallMainStopPush();
                }
                startAccountDialog();
            }
        });
    }

    /**
     * The comment count comes from the host's main presenter, or 0 if the host is not a worker.
     * Any earlier dialog is dismissed before a new one replaces it. The dialog's onFinish asks the
     * host to finish the activity.
     */
    private void startAccountDialog() {
        int totalComment = 0;
        if (act instanceof IPushMainWorker) {
            totalComment = ((IPushMainWorker) act).getMainPresenter().getChatMsgCount();
        }
        dismissAccountDialog();
        exit4AccountDialog = PushExit4AccountDialog.newInstance(act, String.valueOf(bid), totalMember, totalMember, totalComment);
        exit4AccountDialog.setListener(new PushExit4AccountDialog.IClickListener() {
            @Override
            public void onFinish() {
                if (act instanceof IPushMainWorker) {
                    ((IPushMainWorker) act).iFinishActivity();
                }
            }
        });
        exit4AccountDialog.show();
    }

    /**
     * Safe to call when no dialog exists or it is already closed.
     */
    private void dismissAccountDialog() {
        if (exit4AccountDialog != null && exit4AccountDialog.isShowing()) {
            exit4AccountDialog.dismiss();
        }
    }

    /**
     * Start and resume both restart the info bar timer, but only start restarts member polling.
     * Pause stops both; stop halts only the timer.
     */
    @Override
    public void changeLiveStartStart() {
        layoutLiveInfoBar.startTimer();
        presenter.startRequestMember();
    }

    @Override
    public void changeLiveStateResume() {
        layoutLiveInfoBar.startTimer();
    }

    @Override
    public void changeLiveStatePause() {
        layoutLiveInfoBar.stopTimer();
        presenter.stopRequestMember();
    }

    @Override
    public void changeLiveStateStop() {
        layoutLiveInfoBar.stopTimer();
    }

    /**
     * The presenter consults this before updating views, so a detached fragment receives no view
     * changes.
     */
    @Override
    public boolean canOperateView() {
        return !isDetached();
    }

    /**
     * Keeps the count for the exit dialog and shows it on the info bar.
     */
    @Override
    public void refreshLiveMember(int count) {
        totalMember = count;
        layoutLiveInfoBar.refreshMemberAccount(count);

    }
}
