/*
 * Hosts playback of either a live broadcast or a replay, together with a chat panel, a danmaku
 * overlay shown only in landscape, and optional tabbed inner pages supplied by the player
 * fragment. The static start methods run a permission check, a restart throttle and a network
 * check, then launch the screen with intent extras. initComponent reads those extras, attaches the
 * chat and player fragments, builds the tabs and title menu, and subscribes to danmaku display
 * changes. Rotation flows through onConfigurationChanged, which resizes the player area and moves
 * the chat fragment between its portrait and landscape containers. Full screen is judged by the
 * requested orientation. Presenter callbacks fill in the title and member count and set the
 * rbacSendEnable/rbacRcvEnable flags, which decide chat modes and whether danmaku may appear.
 */
package com.nd.sdp.live.impl.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsavio.chatroom.impl.danmaku.SmartLiveBiDanmakuFragment;
import com.torsavio.chatroom.impl.danmaku.manager.DanmakuManager;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;
import com.torsavio.chatroom.impl.im.interfac.IActivityInfo;
import com.torsavio.smartbaseutils.utils.KeyboardUtils;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.dao.Retry;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.presenter.LivePlayerMainContract;
import com.nd.sdp.live.core.play.presenter.imp.LivePlayerMainPresenter;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.play.adapter.ModelFragmentAdapter;
import com.nd.sdp.live.impl.play.anim.BaseAnimation;
import com.nd.sdp.live.impl.play.anim.BottomPushAnimation;
import com.nd.sdp.live.impl.play.anim.TopPullAnimation;
import com.nd.sdp.live.impl.play.fragment.BaseSmartPlayerFragment;
import com.nd.sdp.live.impl.play.fragment.LivePlayChatFragment;
import com.nd.sdp.live.impl.play.fragment.SmartLivePlayerFragment;
import com.nd.sdp.live.impl.play.fragment.SmartLiveReplayFragment;
import com.nd.sdp.live.impl.play.infs.ILiveMsgCallback;
import com.nd.sdp.live.impl.play.infs.ISegmentActivityCallback;
import com.nd.sdp.live.impl.play.widget.watchtype.WatchTypeSheetDialogFragment;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//SUPPRESS CHECKSTYLE
public class SmartLivePlayActivity extends BaseFragmentActivity implements View.OnClickListener, LivePlayerMainContract.View,
        SmartLiveChatFragment.ChatUIInterface, SmartLiveChatFragment.SmartLiveMainCallback, WatchTypeSheetDialogFragment.OnWatchTypeClick,
        IActivityInfo, ISegmentActivityCallback, ILiveMsgCallback {
    /**
     * Launch-mode extra: 0 means live and any other value means replay; startLivePlay writes 0 and
     * startLiveReplay writes 1.
     */
    private static final String INTENT_KEY_LAUNCH_MODE = "INTENT_KEY_LAUNCH_MODE";

    /**
     * A serialized VideoLiveBroadcast for live, or a parcelable ReplayEntity for replay;
     * initDataAndLoadFragment checks the broadcast key first, so the replay key is read only when
     * no broadcast key is present.
     */
    private static final String INTENT_KEY_BROADCAST = "INTENT_KEY_BROADCAST";
    private static final String INTENT_KEY_REPLAY = "INTENT_KEY_REPLAY";

    /**
     * The chat tag lets attachChatFragment find the chat fragment the framework restored after
     * recreation, and resizeChatFragment reuses it when moving the fragment between containers.
     */
    private static final String FRAGMENT_TAG_CHAT = "chat";
    private static final String FRAGMENT_TAG_DISPLAY = "live_display";
    /**
     * Tag given to the trailing chat tab; because it is negative, tabListener hides the pager
     * instead of selecting a page when that tab is chosen.
     */
    private int TAB_CHAT_INDEX = -1;

    /**
     * Set in initDataAndLoadFragment; initTitleMenu, onSwitchWatchType, getLivePlayMsg and several
     * callbacks dereference it without a null check, so it must exist before any of them run.
     */
    private BaseSmartPlayerFragment mSmartPlayerFragment;
    private LivePlayChatFragment mSmartLiveChatFragment;
    /**
     * Created lazily on the first attach and reused across rotations, so its state carries over
     * between landscape sessions.
     */
    private SmartLiveBiDanmakuFragment smartLiveDanmakuFragment;
    private LivePlayerMainContract.Presenter mLivePlayerMainPresenter;

    /**
     * Held so onDestroy can stop danmaku status updates from reaching a destroyed activity.
     */
    private Subscription danmakuVisableSubscription;

    private TextView mTvSwitchWatchType;//下拉菜单;
    private RelativeLayout rlDisplayPart;
    private FrameLayout flChatLandscapeCos;
    private FrameLayout flChatPortraitCos;
    private View smartLiveToolsBar;
    private LinearLayout llPlayerMidBar;
    private TextView tvLiveTitle;
    private TextView tvMembers;

    private TabLayout tlModel;
    private ViewPager vpModel;
    private FrameLayout layoutModel;

    /**
     * Both animations are built on first use and kept for later show/hide calls on the same view.
     */
    private BaseAnimation toolsBarAnim;
    private BaseAnimation landscapeChatInputAnim;//横屏聊天输入frag出现动画

    /**
     * Both default to false, so danmaku stays off and the landscape chat input stays unattached
     * until onCreateChatFragment sets them.
     */
    boolean rbacRcvEnable ;
    boolean rbacSendEnable ;

    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab != null) {
                // The tag is the InnerPage index, or TAB_CHAT_INDEX for the chat tab. For example,
                // with page tags 0 and 1, choosing tag 1 shows pager position 1, while choosing
                // the chat tab (tag -1) hides the pager so the chat below shows through.
                int position = (int) tab.getTag();
                if (position >= 0) {
                    vpModel.setVisibility(View.VISIBLE);
                    vpModel.setCurrentItem(position);
                }else{
                    vpModel.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: the chat fragment is finished first, then the player
        // fragment, then the presenter, and the danmaku subscription is released before
        // super.onDestroy.
        if (mSmartLiveChatFragment != null) {
            mSmartLiveChatFragment.onFinish();
        }
        detachVideoLiveFragment();

        if (mLivePlayerMainPresenter != null) {
            mLivePlayerMainPresenter.destroy();
        }

        if(danmakuVisableSubscription != null){
            danmakuVisableSubscription.unsubscribe();
        }
        super.onDestroy();
        AppDebugUtils.logd(getClass().getSimpleName(), "onDestroy");
       // Read by beforeStart: a new launch within releaseMillis of this moment is refused.
       sDestoryMillis = System.currentTimeMillis();

    }

    /**
     * Static so the throttle spans instances. It allows one start per reinMillis (1000 ms) and no
     * start until releaseMillis (600 ms) after the last destroy.
     */
    private static long sDestoryMillis;
    private static long sStartMillis;
    private static final int reinMillis = 1000;
    private static final int releaseMillis = 600;

    @Override
    public void onClick(View view) {
        // Routes the back button, the watch-type switch and the share icon. The latter two go to
        // the player fragment and are ignored while it is null.
        int i = view.getId();
        //SUPPRESS CHECKSTYLE
        if (i == R.id.smart_live_tools_bar_back) {
            onBackPressed();
        } else if (i == R.id.tvSwitchWatchType) {
            if (mSmartPlayerFragment != null) {
                mSmartPlayerFragment.popupSwitchWatchType();
            }
        } else if (i == R.id.iv_share) {
            if (mSmartPlayerFragment != null) {
                mSmartPlayerFragment.send2Social();
            }
        }
    }
    @Override
    public boolean initDataUponLoadXML(Bundle arg0) {
        // Registers this instance in PlayActivityStack, which startLivePlay clears before
        // launching a new live session.
        PlayActivityStack.add(this);
        return super.initDataUponLoadXML(arg0);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_activity_smart_live_play;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE, so the log prints true in
        // landscape.
        AppDebugUtils.logd(getClass().getSimpleName(), "onConfigurationChanged = " + (newConfig.orientation == 2));
        super.onConfigurationChanged(newConfig);
        // An exception in any step skips the steps after it; it is logged so the activity keeps
        // running in a partly resized layout.
        try {
            reSizeDisplayPart(newConfig.orientation);
            resizeChatFragment(newConfig.orientation);
            reSizeDanmakuFragment(newConfig.orientation);
            initTitleMenu(newConfig.orientation);
        } catch (Exception e) {
            AppDebugUtils.loges(getClass().getSimpleName(), e);
        }
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        mTvSwitchWatchType = (TextView) findViewById(R.id.tvSwitchWatchType);
        rlDisplayPart = (RelativeLayout) findViewById(R.id.rl_display_part);
        smartLiveToolsBar = findViewById(R.id.smart_live_tools_bar);
        flChatLandscapeCos = (FrameLayout) findViewById(R.id.fl_chat_landscape_cos);
        flChatPortraitCos = (FrameLayout) findViewById(R.id.fl_chat_portrait_cos);
        llPlayerMidBar = (LinearLayout) findViewById(R.id.ll_player_mid_bar);
        tvLiveTitle = (TextView) findViewById(R.id.tv_live_title);
        tvMembers = (TextView) findViewById(R.id.tv_members);
        tlModel = (TabLayout) findViewById(R.id.tl_model);
        vpModel = (ViewPager) findViewById(R.id.vp_model);
        layoutModel = (FrameLayout) findViewById(R.id.layout_model);

        // Only the back button is wired here; the share and watch-type listeners are set in
        // initTitleMenu, depending on the player fragment's abilities.
        findViewById(R.id.smart_live_tools_bar_back).setOnClickListener(this);
        // Created before initDataAndLoadFragment, which calls rbacChatFragment on it.
        mLivePlayerMainPresenter = new LivePlayerMainPresenter(this);

        // Order matters: initChildPage and initTitleMenu both need the player fragment created
        // here. The title menu starts in portrait, so the watch-type switch starts hidden.
        initDataAndLoadFragment(savedInstanceState);
        initChildPage();
        initTitleMenu(Configuration.ORIENTATION_PORTRAIT);
        addDanmakuConfig();
    }

    private void addDanmakuConfig() {
        // The callback acts only in full screen and switches to the main thread because it changes
        // fragments; in portrait the status is ignored, since reSizeDanmakuFragment attaches or
        // removes danmaku on each rotation.
        danmakuVisableSubscription = DanmakuManager.getInstance(getApplicationContext()).getDisplayStatusObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        AppDebugUtils.logd(getClass().getSimpleName(), "danmaku state = "+ aBoolean);
                        if(isFullScreen()){
                            if(aBoolean){
                                attachDanmakuFragment();
                            }else{
                                detachDanmakuFragment();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppDebugUtils.loges(SmartLivePlayActivity.class.getSimpleName(),//SUPPRESS CHECKSTYLE
                                "danmakuVisableSubscription-->" + (throwable != null? throwable.getMessage() : ""));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data intent are dropped. Otherwise the request code, result code and
        // intent are passed as share_* entries to the app-wide event_authorize_callback event.
        if (data != null) {
            AppDebugUtils.logd(getClass().getSimpleName(), "requestCode=" + requestCode);
            AppDebugUtils.logd(getClass().getSimpleName(), "resultCode=" + resultCode);
            AppDebugUtils.logd(getClass().getSimpleName(), "data action=" + data.getAction());
            MapScriptable<String, Object> scriptable = new MapScriptable<>();
            scriptable.put("share_request_code", requestCode);
            scriptable.put("share_result_code", resultCode);
            scriptable.put("share_data", data);
            AppFactory.instance().triggerEvent(this, "event_authorize_callback", scriptable);
        }
    }

    /**
     * Reads the launch extras, attaches the chat fragment, then builds the player fragment. For
     * example, startLivePlay(ctx, 42) yields mode 0 and a broadcast with bid 42, which becomes
     * SmartLivePlayerFragment.newInstance(1, 42, bannerPath).
     */
    private void initDataAndLoadFragment(Bundle savedInstanceState) {
        boolean isLive = true;
        VideoLiveBroadcast videoLiveBroadcast = null;
        ReplayEntity replayEntity = null;
        Bundle b = getIntent().getExtras();
        int xLauncherMode = 0;
        int xJumpType = 0;
        int xSid = 0;
        String bannerPath = "";
        if(b.containsKey(INTENT_KEY_LAUNCH_MODE)) {
            xLauncherMode = b.getInt(INTENT_KEY_LAUNCH_MODE);
        }
        if(b.containsKey(INTENT_KEY_BROADCAST)) {
            videoLiveBroadcast = (VideoLiveBroadcast) getIntent().getExtras().getSerializable(INTENT_KEY_BROADCAST);
            // xJumpType is 1 only when an entity was actually deserialized; xSid takes its id, or
            // 0 when the entity is missing.
            xJumpType = videoLiveBroadcast == null?0:1;
            xSid = videoLiveBroadcast == null?0:videoLiveBroadcast.getBid();
            bannerPath = videoLiveBroadcast == null?"":videoLiveBroadcast.getBannerPath();
        }else if(b.containsKey(INTENT_KEY_REPLAY)) {
            // The replay branch sets no banner path, so replay fragments always receive an empty
            // string.
            replayEntity = (ReplayEntity) getIntent().getExtras().getParcelable(INTENT_KEY_REPLAY);
            xJumpType = replayEntity == null?0:1;
            xSid = replayEntity == null?0:replayEntity.getReplay_id();
        }

        // Any launch mode other than 0 is treated as a replay.
        isLive = xLauncherMode == 0;

        // The chat fragment is attached before the presenter's check, so mSmartLiveChatFragment is
        // already set when onCreateChatFragment applies a read or empty mode.
        attachChatFragment(savedInstanceState, isLive);
        mLivePlayerMainPresenter.rbacChatFragment(savedInstanceState);

        if (mSmartPlayerFragment == null) {
            if(xLauncherMode == 0) {
                mSmartPlayerFragment = SmartLivePlayerFragment.newInstance(xJumpType, xSid, bannerPath);
            } else{
                mSmartPlayerFragment = SmartLiveReplayFragment.newInstance(xSid, bannerPath);
            }
        }
        // Replaces whatever occupies the player container. commitAllowingStateLoss lets the commit
        // go through even if state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_player_container, mSmartPlayerFragment, FRAGMENT_TAG_DISPLAY).commitAllowingStateLoss();
    }

    /**
     * The tag carries the pager position, or a negative value for tabs without a page; tabListener
     * reads it back.
     */
    private TabLayout.Tab constructTab(TabLayout tabLayout, String text, int tag) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(text);
        tab.setTag(tag);
        return tab;
    }

    private void initChildPage() {
        if(mSmartPlayerFragment != null) {
            // Inner pages are fetched on an io thread and applied to the tabs and pager on the
            // main thread.
            mSmartPlayerFragment.getChildPagerObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<BaseSmartPlayerFragment.InnerPage>>() {
                        @Override
                        public void call(List<BaseSmartPlayerFragment.InnerPage> innerPages) {
                            // An empty or null page list hides both the tab strip and the pager.
                            if(innerPages == null || innerPages.size() == 0){
                                tlModel.setVisibility(View.GONE);
                                vpModel.setVisibility(View.GONE);
                            }else{
                                tlModel.setVisibility(View.VISIBLE);
                                vpModel.setVisibility(View.VISIBLE);
                                if (innerPages != null && innerPages.size() > 0) {
                                    ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
                                    for (BaseSmartPlayerFragment.InnerPage page : innerPages) {
                                        // Pages with a negative index still get a tab but no pager
                                        // fragment. For pages indexed 0, -1 and 1, the pager holds
                                        // two fragments and the tabs carry tags 0, -1 and 1;
                                        // choosing the -1 tab hides the pager.
                                        if(page.getIndex()>=0){
                                            fragments.add(page.getFragment());
                                        }
                                        TabLayout.Tab tab = constructTab(tlModel, getString(page.getNameRes()), page.getIndex());
                                        tlModel.addTab(tab);
                                    }
                                    // The chat tab is always appended last, after every inner
                                    // page.
                                    TabLayout.Tab chatTab = constructTab(tlModel, getString(R.string.live_chat), TAB_CHAT_INDEX);
                                    tlModel.addTab(chatTab);

                                    // The listener is attached after the tabs are added, so the
                                    // automatic selection of the first added tab does not reach
                                    // it.
                                    tlModel.addOnTabSelectedListener(tabListener);
                                    ModelFragmentAdapter modelFragmentAdapter = new ModelFragmentAdapter(getSupportFragmentManager(), fragments);
                                    vpModel.setAdapter(modelFragmentAdapter);
                                }
                            }
                        }
                    } , new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed page load hides the tabs and pager, just as an empty list
                            // does.
                            tlModel.setVisibility(View.GONE);
                            vpModel.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AppDebugUtils.logd(getClass().getSimpleName(), "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppDebugUtils.logd(getClass().getSimpleName(), "onNewIntent");
    }

    @Override
    public void finish() {
        AppDebugUtils.logd(getClass().getSimpleName(), "finish");
        // Hides the soft keyboard before the activity closes.
        KeyboardUtils.hideSoftInput(getApplicationContext());
        super.finish();
    }

    @Override
    public String getThisActivityName() {
        return "直播播放界面";
    }

    @Override
    public boolean hasInnerFragment() {
        return true;
    }

    @Override
    public boolean canOperateView() {
        // Returns false once finishing has begun, so callers can skip view updates.
        return !isFinishing();
    }

    private void initTitleMenu(int screenOrientation) {
        // The share icon shows only when sharing is enabled in config and the player fragment
        // supports it. The watch-type switch shows only in landscape and only when the player
        // supports watch types.
        if (SmartLiveComConfig.issShareEnable() && mSmartPlayerFragment.hasShareAbility()) {
            findViewById(R.id.iv_share).setOnClickListener(this);
            findViewById(R.id.iv_share).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_share).setVisibility(View.GONE);
        }

        if (mSmartPlayerFragment.hasWatchTypeAbility() && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTvSwitchWatchType.setOnClickListener(this);
            mTvSwitchWatchType.setVisibility(View.VISIBLE);
        } else {
            mTvSwitchWatchType.setVisibility(View.GONE);
        }

    }

    /**
     * 管理LiveFragment的生命周期
     */
    private void detachVideoLiveFragment() {
        // Acts only while not finishing and only on an attached player fragment.
        if (!isFinishing() && mSmartPlayerFragment != null && ! mSmartPlayerFragment.isDetached()) {
            getSupportFragmentManager().beginTransaction().detach(mSmartPlayerFragment);
        }

    }

    @Override
    public void onCreateChatFragment(Bundle savedInstanceState, boolean sEnable, boolean rEnable) {
        // The flags are stored before the mode is chosen, so resizeChatFragment and the danmaku
        // methods see them later. No send permission gives READ_MODE, send without receive gives
        // EMPTY_MODE, and with both the current mode is kept.
        rbacSendEnable = sEnable;
        rbacRcvEnable = rEnable;
        if(mSmartLiveChatFragment!= null){
            if(!rbacSendEnable){
                mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.READ_MODE);
            }else if(!rbacRcvEnable){
                mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.EMPTY_MODE);
            }
        }
    }

    private void attachChatFragment(Bundle savedInstanceState, boolean isLive) {
        // After recreation the framework has already restored the chat fragment under its tag;
        // reusing it avoids adding a second copy.
        if (savedInstanceState != null) {
            mSmartLiveChatFragment = (LivePlayChatFragment) getSupportFragmentManager()
                    .findFragmentByTag(FRAGMENT_TAG_CHAT);
        }
        if (mSmartLiveChatFragment == null) {
            Intent intent = getIntent();
            // With no extras there is nothing to pass to the chat fragment, so the screen finishes
            // instead.
            if (intent.getExtras() == null) {
                finish();
            } else {
                try {
                    // If reflection fails, the field stays null and the check below throws
                    // IllegalArgumentException.
                    mSmartLiveChatFragment = LivePlayChatFragment.class.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                if (isFinishing() || mSmartLiveChatFragment == null) {
                    throw new IllegalArgumentException("Chat Type Error");
                } else {
                    // The chat fragment receives the same extras as the activity and starts in the
                    // portrait container.
                    mSmartLiveChatFragment.setArguments(getIntent().getExtras());

                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_chat_portrait_cos, mSmartLiveChatFragment, FRAGMENT_TAG_CHAT)
                            .commit();
                }
            }
        }
    }

    private void attachDanmakuFragment() {
        // Danmaku needs both the chat room enabled in config and receive permission; otherwise the
        // call only logs.
        if(!SmartLiveComConfig.isSmartLiveChatRoomEnable()){
            AppDebugUtils.logw(getClass().getSimpleName(), "聊天室未启用，attachDanmakuFragment无效");
        }else if(!rbacRcvEnable){
            AppDebugUtils.logw(getClass().getSimpleName(), "rbac未启用，attachDanmakuFragment无效");
        }
        else{
            AppDebugUtils.logd(getClass().getSimpleName(), "attachDanmakuFragment:start");
            if(smartLiveDanmakuFragment == null){
                smartLiveDanmakuFragment = SmartLiveBiDanmakuFragment.newInstance("", "");
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            if(!isFinishing()){
                // An already added fragment is just shown again. Otherwise it is added to the
                // danmaku container, which happens on first use and after detachDanmakuFragment
                // removed it.
                if(smartLiveDanmakuFragment.isAdded()){
                        fragmentManager.beginTransaction()
                                .show(smartLiveDanmakuFragment)
                                .commit();
                }else {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.fl_danmaku_container, smartLiveDanmakuFragment)
                            .commitAllowingStateLoss();
                }
            }else{
                AppDebugUtils.logd(getClass().getSimpleName(), "attachDanmakuFragment fail");
            }
        }
    }


    private void detachDanmakuFragment() {
        if(!SmartLiveComConfig.isSmartLiveChatRoomEnable()){
            AppDebugUtils.logw(getClass().getSimpleName(), "聊天室未启用，attachDanmakuFragment无效");
        }else if(!rbacRcvEnable){
            AppDebugUtils.logw(getClass().getSimpleName(), "rbac未启用，attachDanmakuFragment无效");
        }
        else{
            AppDebugUtils.logd(getClass().getSimpleName(), "detachDanmakuFragment:start");
            try {
                // The fragment is removed, not detached, so isAdded becomes false and the next
                // attach adds it again. The try keeps a failing transaction from crashing rotation
                // handling.
                if (!isFinishing() && smartLiveDanmakuFragment != null && ! smartLiveDanmakuFragment.isDetached()) {
                    AppDebugUtils.logd(getClass().getSimpleName(), "detachDanmakuFragment:remove");
                    getSupportFragmentManager().beginTransaction().remove(smartLiveDanmakuFragment).commitAllowingStateLoss();
                }
            }catch (Exception e){
                AppDebugUtils.loges(getClass().getSimpleName(), e);
            }
        }
    }

    /**
     * 直播间信息加载成功
     *
     * @param name
     * @param gid
     * @param exception
     */
    public void notifyChatRoomMsg(String name, int gid, BaseException exception) {
        // On error, shows the exception message only if it is non-empty. On success, sets the
        // title (blank when name is empty) and hands the group id to the chat fragment as a
        // string.
        if (exception != null) {
            String errorMsg = exception.getMessage();
            if (errorMsg != null && errorMsg.length() > 0) {
                RemindUtils.instance.showMessage(getApplication(), errorMsg);
            }
        } else {
            if (!TextUtils.isEmpty(name)) {
                tvLiveTitle.setText(name);
            } else {
                tvLiveTitle.setText("");
            }
            if (mSmartLiveChatFragment != null) {
                mSmartLiveChatFragment.setChatRoomId(String.valueOf(gid));
            }
        }
    }

    /**
     * 开始直播间成员轮询
     *
     * @param bid 当前直播BID
     */
    public void notifyChatRoomMember(String bid) {
        AppDebugUtils.logd(getClass().getSimpleName(), "notifyChatRoomMember bid = " + bid);
        // An immediate request fills the member count before the first poll completes.
        mLivePlayerMainPresenter.requestRoomMemAccount(bid);
        mLivePlayerMainPresenter.startRoomMemAccountPolling(bid);
    }

    @Override
    public void onNewPlayObjectLoad(VideoLiveBroadcast videoLiveBroadcast) {
        mSmartPlayerFragment.reload(videoLiveBroadcast);
    }

    /**
     * 直播间人数加载成功
     *
     * @param num       直播间人数
     * @param exception exception
     */
    @Override
    public void refreshChatRoomAccount(String num, BaseException exception) {
        // Failures are only logged, so the member label keeps its previous text and visibility.
        if (exception != null) {
            AppDebugUtils.logd(getClass().getSimpleName(), "获取聊天室人数失败!!!");
        } else {
            AppDebugUtils.logd(getClass().getSimpleName(), "当前聊天室人数为" + num);
            try {
                if (!TextUtils.isEmpty(num)) {
                    tvMembers.setVisibility(View.VISIBLE);
                    // The count is inserted into the live_player_members format string; for
                    // example, "12" replaces its placeholder.
                    String text = String.format(getResources().getString(R.string.live_player_members), num);
                    tvMembers.setText(text);

                } else {
                    // INVISIBLE rather than GONE keeps the label's space in the layout.
                    tvMembers.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                AppDebugUtils.loges(getClass().getSimpleName(), e);
            }
        }

    }

    @Override
    public void forceExit() {
        onBackPressed();
    }

    public void setWatchTypeText(String watchTypeText) {
        if(mTvSwitchWatchType == null){
            return;
        }
        // Empty text returns early and leaves the previous label unchanged.
        if(TextUtils.isEmpty(watchTypeText)){
            return;
        }
        setWatchTypeVisibility(View.VISIBLE);
        mTvSwitchWatchType.setText(TextUtils.isEmpty(watchTypeText) ? "---" : watchTypeText);
    }

    public void setWatchTypeVisibility(int viewWatchStatus){
        if(mTvSwitchWatchType == null){
            return;
        }

        // Visible in full screen and INVISIBLE otherwise, whatever the argument.
        if(isFullScreen()){
            mTvSwitchWatchType.setVisibility(View.VISIBLE);
        }else{
            mTvSwitchWatchType.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onChatError() {
        finish();
    }
    @Override
    public void onMessageSend( ISDPMessage message) {
        // Sent messages are added with true and received ones with false. They are added only in
        // full screen, while the danmaku fragment exists and is not detached.
        if(isFullScreen() && smartLiveDanmakuFragment != null && !smartLiveDanmakuFragment.isDetached()) {
            smartLiveDanmakuFragment.addDanmaku(message, true);
        }
    }

    @Override
    public void onMessageReceived( ISDPMessage message) {
        if(isFullScreen() && smartLiveDanmakuFragment != null && !smartLiveDanmakuFragment.isDetached()){
            smartLiveDanmakuFragment.addDanmaku(message, false);
        }
    }

    @Override
    public void onLoginSuccess() {
        if(mLivePlayerMainPresenter != null){

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The chat fragment sees every touch first; if it consumes the event, the normal view
            // dispatch is skipped.
            if(mSmartLiveChatFragment != null){
                if( mSmartLiveChatFragment.dispatchTouchEvent(ev)){
                    return true;
                }
            }
            if(super.dispatchTouchEvent(ev)){
                return true;
            }
        }catch (Exception e){
            AppDebugUtils.loges(getClass().getSimpleName(), "dispatchTouchEvent", e);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        try {
            // Back is first offered to the chat fragment. In full screen it rotates back to
            // portrait instead of leaving, and only otherwise closes the screen.
            if (mSmartLiveChatFragment != null && mSmartLiveChatFragment.onBackPressed()) {
                return;
            } else if (isFullScreen()) {
                orientation();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    public void orientation() {
        // Toggles between forced portrait and forced landscape; the resulting configuration change
        // then drives onConfigurationChanged.
        if (isFullScreen()) {
            AppDebugUtils.logd(getClass().getSimpleName(), "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_PORTRAIT");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            AppDebugUtils.logd(getClass().getSimpleName(), "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_LANDSCAPE");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public boolean isFullScreen() {
        // Uses the requested orientation, so landscape reached without setRequestedOrientation
        // (for example, by sensor) is not counted as full screen.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * 横屏时播放区域铺满，竖屏时恢复固定高度
     *
     * @param screenOrientation
     */
    private void reSizeDisplayPart(int screenOrientation) {
        // Returns early when the view or its layout params are missing, so an early configuration
        // change cannot crash here.
        if (rlDisplayPart == null) {
            AppDebugUtils.loges(getClass().getSimpleName(), "rlDisplayPart == null");
            return;
        }
        ViewGroup.LayoutParams displayPartParms = rlDisplayPart.getLayoutParams();
        if (displayPartParms == null) {
            AppDebugUtils.loges(getClass().getSimpleName(), "displayPartParms == null");
            return;
        }
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            AppDebugUtils.logd(getClass().getSimpleName(), "reSizeDisplayPart = Configuration.ORIENTATION_LANDSCAPE");
            // In landscape the player area fills the screen in both directions.
            displayPartParms.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            displayPartParms.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rlDisplayPart.setLayoutParams(displayPartParms);
        } else {
            AppDebugUtils.logd(getClass().getSimpleName(), "reSizeDisplayPart = Configuration.ORIENTATION_PORTRAIT");
            displayPartParms.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // In portrait the height comes back from the smart_live_player_height dimension.
            displayPartParms.height = (int) getResources().getDimension(R.dimen.smart_live_player_height);
            rlDisplayPart.setLayoutParams(displayPartParms);
        }
    }

    private void resizeChatFragment(int screenOrientation) {
        // With the chat room disabled, the whole method is skipped, including the toolbar and
        // mid-bar visibility changes.
        if(!SmartLiveComConfig.isSmartLiveChatRoomEnable()){
            AppDebugUtils.logw(getClass().getSimpleName(), "聊天室未启用，聊天室横竖屏无效");
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape hides the mid bar, shows the top toolbar and hides the portrait chat
            // container.
            llPlayerMidBar.setVisibility(View.GONE);
            smartLiveToolsBar.setVisibility(View.VISIBLE);
            if(flChatPortraitCos.getVisibility() == View.VISIBLE){
                flChatPortraitCos.setVisibility(View.GONE);
            }
            if (mSmartLiveChatFragment != null) {
                // The fragment is removed and the removal is run at once because a fragment
                // instance cannot be placed into a different container while still added to the
                // old one.
                fm.beginTransaction().remove(mSmartLiveChatFragment).commit();
                fm.executePendingTransactions();
                // In landscape the chat is re-added as an input overlay only with both send and
                // receive permission; otherwise it stays removed.
                if(rbacSendEnable && rbacRcvEnable){
                mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.INPUT_MODE);
                fm.beginTransaction().replace(R.id.fl_chat_landscape_cos, mSmartLiveChatFragment, FRAGMENT_TAG_CHAT).commit();
                }
            }
        } else {
            llPlayerMidBar.setVisibility(View.VISIBLE);
            if(flChatLandscapeCos.getVisibility() == View.VISIBLE){
                flChatLandscapeCos.setVisibility(View.GONE);
            }
            if(flChatPortraitCos.getVisibility() != View.VISIBLE) {
                flChatPortraitCos.setVisibility(View.VISIBLE);
            }
            if(mSmartLiveChatFragment != null){
                fm.beginTransaction().remove(mSmartLiveChatFragment).commit();
                fm.executePendingTransactions();
                // In portrait, no send permission gives READ_MODE and every other case gives
                // FULL_MODE, both in the portrait container.
                if(!rbacSendEnable){
                    mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.READ_MODE);
                    fm.beginTransaction().replace(R.id.fl_chat_portrait_cos, mSmartLiveChatFragment, FRAGMENT_TAG_CHAT).commit();
                }else {
                    //保险全显模式
                    mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.FULL_MODE);
                    fm.beginTransaction().replace(R.id.fl_chat_portrait_cos, mSmartLiveChatFragment, FRAGMENT_TAG_CHAT).commit();
                }
            }
        }
        // In landscape the chat input is then shown with the bottom push animation.
        if(screenOrientation == Configuration.ORIENTATION_LANDSCAPE){
            setLandscapeChatFragmentPushAnimation(true);
        }

    }
    private void reSizeDanmakuFragment(int screenOrientation){
        // Danmaku is attached in landscape and removed in portrait, subject to the same config and
        // permission checks.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            attachDanmakuFragment();
        }else{
            detachDanmakuFragment();
        }
    }

    public boolean getToolsBarVisibility(){
        // Reads the visibility directly, so it also reflects any change made by the toolbar
        // animation.
        return smartLiveToolsBar.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置顶部工具bar动画
     * @param bShow
     */
    public void setToolsBarPushAnimation(boolean bShow){
        if(smartLiveToolsBar == null){
            return;
        }
        // Nothing animates while the keyboard is up, so the toolbar is not pulled away during
        // typing.
        if(isKeyboardShown()){
            return;
        }
        if(toolsBarAnim == null)
        {
            toolsBarAnim = new TopPullAnimation(smartLiveToolsBar, new BaseAnimation.IAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAutoHideFinish() {

                }

                @Override
                public boolean breakWhenHide() {//是否打断后特殊处理
                    // Reports whether the keyboard is showing, which TopPullAnimation uses to
                    // decide whether to interrupt a hide.
                    return isKeyboardShown();
                }
            });
        }
        if(bShow)
        {
            toolsBarAnim.show();
        }else
        {
            toolsBarAnim.hide();
        }
    }

    /**
     * 设置聊天Frag  横屏动画
     * @param bShow
     */
    public void setLandscapeChatFragmentPushAnimation(boolean bShow){
        if(flChatLandscapeCos == null){
            return;
        }
        // Only applies in full screen, where the landscape chat container is used.
        if(!isFullScreen()){
            return;
        }
        // If the keyboard is up, this call only hides it and skips the animation; the animation
        // runs on a later call.
        if(isKeyboardShown()){
            //先隐藏键盘
            KeyboardUtils.hideSoftInput(getApplicationContext());
        }else{
            if(landscapeChatInputAnim == null)
            {
                landscapeChatInputAnim = new BottomPushAnimation(flChatLandscapeCos, new BaseAnimation.IAnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 在动画结束时收起键盘
                        KeyboardUtils.hideSoftInput(SmartLivePlayActivity.this);
                    }

                    @Override
                    public void onAutoHideFinish() {
                    }

                    @Override
                    public boolean breakWhenHide() {
                        return isKeyboardShown();
                    }
                });
            }
            if(bShow)
            {
                landscapeChatInputAnim.show();
            }else
            {
                landscapeChatInputAnim.hide();
            }
        }
    }

    public boolean isKeyboardShown(){
        // Checks the keyboard against the main root view.
        return KeyboardUtils.isKeyboardShown(findViewById(R.id.ll_smart_live_main_root));
    }

    /**
     * 切换码流
     * @param name
     * @param watchType
     */
    @Override
    public void onSwitchWatchType(CharSequence name, int watchType) {
        // Shows the chosen stream name as a toast, when present, before switching the player's
        // video rate.
        if (!TextUtils.isEmpty(name)) {
            RemindUtils.instance.showMessage(getApplicationContext(), name.toString());
        }
        mSmartPlayerFragment.switchVideoRate(watchType);
    }

    private static boolean beforeStart(Context ctx){
        // Refuses a start within 600 ms of the last destroy or 1000 ms of the last start. For
        // example, a destroy at t=10000 and a start at t=10400 is refused (400 < 600).
        long currentTimeMillis = System.currentTimeMillis();
        if(currentTimeMillis - sDestoryMillis < releaseMillis) {
            return false;
        }
        if(currentTimeMillis - sStartMillis < reinMillis) {
            return false;
        }
        // The start time is recorded before the network check, so an offline attempt still blocks
        // retries for reinMillis.
        sStartMillis = System.currentTimeMillis();
        NetworkChecker networkChecker = new NetworkChecker(ctx);
        if (!networkChecker.isOnline(ctx.getApplicationContext())) {
            RemindUtils.instance.showMessage(ctx, R.string.live_remind_net_is_off_line);
            return false;
        }
        if (!networkChecker.isWifi(ctx.getApplicationContext())) {
            // On mobile data the user is warned, but the launch still proceeds.
            RemindUtils.instance.showMessage(ctx, R.string.live_remind_net_is_mobile);
        }
        return true;
    }

    public static void startLiveReplay(final Context ctx, int rid){
        // A true check result launches the replay and false does nothing. If the check errors
        // after its Retry(3) policy, the replay is launched anyway.
        RbacFactory.Instance.check("close_watch_replay")
                .retry(new Retry(3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        RbacFactory.Instance.log("startLiveReplay " + aBoolean);
                        if(aBoolean){
                            ReplayEntity data = new ReplayEntity();
                            data.setReplay_id(rid);
                            SmartLivePlayActivity.startLiveReplay(ctx, data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RbacFactory.Instance.log("startLiveReplay " + (throwable != null ? throwable.getMessage() : ""));
                        ReplayEntity data = new ReplayEntity();
                        data.setReplay_id(rid);
                        SmartLivePlayActivity.startLiveReplay(ctx, data);
                    }
                });
    }

    public static void startLiveReplay(Context ctx, ReplayEntity obj) {
        if(!beforeStart(ctx)){
            return;
        }
        Intent intent = new Intent(ctx, SmartLivePlayActivity.class);
        // Mode 1 makes initDataAndLoadFragment build a SmartLiveReplayFragment from the replay id.
        intent.putExtra(INTENT_KEY_LAUNCH_MODE, 1);
        if (obj != null) {
            intent.putExtra(INTENT_KEY_REPLAY, obj);
        }
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if( !(ctx instanceof Activity) ){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public static void startLivePlay(final Context ctx, int bid) {
        // Same flow as the replay check: true launches, false does nothing, and an error after
        // retries still launches.
        RbacFactory.Instance.check("close_watch_live")
                .retry(new Retry(3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        RbacFactory.Instance.log("startLiveReplay " + aBoolean);
                        if(aBoolean){
                            rbacStartLivePlay(ctx, bid);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RbacFactory.Instance.log("startLiveReplay " + (throwable != null ? throwable.getMessage() : ""));
                        rbacStartLivePlay(ctx, bid);
                    }
                });
    }

    public static void rbacStartLivePlay(final Context ctx, int bid){
        // A negative bid shows a load-failure message and stops; zero and positive ids go on to
        // launch.
        if(bid < 0){
            RemindUtils.instance.showMessage(ctx, R.string.live_remind_load_fail_load_fail);
            return;
        }
        VideoLiveBroadcast data = new VideoLiveBroadcast();
        data.setBid(bid);
        SmartLivePlayActivity.startLivePlay(ctx, data);
    }

    public static void startLivePlay(Context ctx, VideoLiveBroadcast obj) {
        if(!beforeStart(ctx)){
            return;
        }
        // Earlier play screens registered in PlayActivityStack are cleared before a new live
        // session starts; the replay start does not do this.
        PlayActivityStack.clear();
        Intent intent = new Intent(ctx, SmartLivePlayActivity.class);
        intent.putExtra(INTENT_KEY_LAUNCH_MODE, 0);
        if (obj != null) {
            intent.putExtra(INTENT_KEY_BROADCAST, obj);
        }
        if( !(ctx instanceof Activity) ){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);

    }

    @Override
    public int getScreenOrientation() {

        // Returns the requested ActivityInfo orientation constant, not the current Configuration
        // orientation.
        return getRequestedOrientation();
    }

    @Override
    public void onDisplayInnerItemClick(Object item, String titleString) {
        // The title changes only when a non-empty title is given; otherwise the current one is
        // kept.
        mSmartPlayerFragment.changeDisplayData(item);
        if(!TextUtils.isEmpty(titleString)){
            tvLiveTitle.setText(titleString);
        }
    }

    @Override
    public void notifyDataIsEmpty(boolean bool) {
        // When data is not empty, the inner pages are requested again and added to the tab strip.
        if(!bool) {
            initChildPage();
        }
    }

    @Override
    public LivePlayMsg getLivePlayMsg() {
        return mSmartPlayerFragment.getLivePlayMsg();
    }

    @Override
    public void liveLoadComplete(LivePlayMsg livePlayMsg) {
        // Rewards are switched on only for broadcasts with a non-empty reward type, and then only
        // if the player fragment supports them.
        if(!TextUtils.isEmpty(livePlayMsg.getRewardType())){
            mSmartLiveChatFragment.enableExtra(mSmartPlayerFragment.hasRewardAbility());
        }
    }
}
