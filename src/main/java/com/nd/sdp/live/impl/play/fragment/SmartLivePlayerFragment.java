/*
 * Drives the live play page for one broadcast id: load fetches the broadcast and the org config
 * together, keeps the config and passes the broadcast to reload. reload shows the not-begun
 * reminder, starts the player while living, or shows a pause or end state. It also starts the
 * anchor lookup once, builds LivePlayMsg with the first open reward type, and tells the host page
 * the chat room, the members and the load result. The anchor callbacks fill the name and follow
 * button, and toggleFollow flips following. The share, reward and watch-type abilities read the
 * stored broadcast and config, and onDestroyView cancels loading, following and the anchor
 * presenter.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.sdp.live.R;
import com.nd.sdp.live.SmartLiveComponent;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.config.entity.Reward;
import com.nd.sdp.live.core.list.bean.AnchorUser;
import com.nd.sdp.live.core.list.dao.FollowsBatchOperationDao;
import com.nd.sdp.live.core.list.dao.req.FollowsBatchOperationReq;
import com.nd.sdp.live.core.list.dao.resp.FollowsBatchOperationResp;
import com.nd.sdp.live.core.list.presenter.LiveAnchorContract;
import com.nd.sdp.live.core.list.presenter.imp.LiveAnchorPresenter;
import com.nd.sdp.live.core.play.dao.VideoLiveBroadcastQueryDao;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.sdp.live.impl.play.infs.ILiveMsgCallback;
import com.nd.sdp.live.impl.play.widget.remindview.LivePreView;
import com.nd.sdp.live.impl.play.widget.watchtype.WatchTypeSheetDialogFragment;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;
import com.nd.smartcan.appfactory.AppFactory;
import com.torsavio.smartbaseutils.utils.RemindUtils;

import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 直播播放: loads the broadcast, then plays it when living, offers the reminder before it begins,
 * and tells the page the chat room and anchor.
 */
public class SmartLivePlayerFragment extends BaseSmartPlayerFragment implements LiveAnchorContract.View {
    private static final String ARG_JUMP_TYPE = "ARG_JUMP_TYPE";
    private static final String ARG_BID = "ARG_BID";
    private static final String ARG_BANNER = "ARG_BANNER";
    private FrameLayout flVideo;
    private TextView tvState;
    private LivePreView livePreView;
    /**
     * The last broadcast given to reload, null until then; send2Social, the watch-type check and
     * the watch-type calls do nothing or answer false while it is null.
     */
    private VideoLiveBroadcast broadcast;
    /** The org's config: the play page asks for the share ability as it opens, before this page loads it again. */
    private OrgConfigResp orgConfig = GetOrgConfigDao.getLoaded();
    private LivePlayMsg livePlayMsg;
    /**
     * The running broadcast load, cleared by its callbacks and cancelled in onDestroyView.
     */
    private Subscription loading;
    /**
     * The last follow request, cancelled in onDestroyView.
     */
    private Subscription following;
    private TextView tvAnchorName;
    private TextView tvAnchorArea;
    private TextView btnFollow;
    private AnchorUser anchor;
    /**
     * Created at most once, from the first broadcast whose owner id parses as a long.
     */
    private LiveAnchorContract.Presenter anchorPresenter;

    /**
     * The arguments bundle keeps bid across fragment re-creation; bid must be positive or load
     * shows the failure text.
     */
    public static SmartLivePlayerFragment newInstance(int jumpType, int bid, String bannerPath) {
        SmartLivePlayerFragment f = new SmartLivePlayerFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_JUMP_TYPE, jumpType);
        b.putInt(ARG_BID, bid);
        b.putString(ARG_BANNER, bannerPath);
        f.setArguments(b);
        return f;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.live_fragment_smart_player;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flVideo = (FrameLayout) view.findViewById(R.id.fl_video);
        tvState = (TextView) view.findViewById(R.id.tv_player_state);
        livePreView = (LivePreView) view.findViewById(R.id.live_pre_view);
        tvAnchorName = (TextView) view.findViewById(R.id.tv_anchor_name);
        tvAnchorArea = (TextView) view.findViewById(R.id.tv_anchor_area);
        btnFollow = (TextView) view.findViewById(R.id.btn_follow);
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow();
            }
        });
        // Loading starts only after every view is found, because reload writes to tvState,
        // livePreView and the host page.
        load(getArguments().getInt(ARG_BID));
    }

    private void load(int bid) {
        // A missing argument reads as 0, so a page opened without a valid bid shows the failure
        // text and sends no request.
        if (bid <= 0) {
            tvState.setText(R.string.live_remind_load_fail_load_fail);
            return;
        }
        // zip waits for both the broadcast and the config and emits one result; a failing
        // broadcast query fails the whole load, while a failing config is replaced below.
        loading = Observable.zip(new VideoLiveBroadcastQueryDao(String.valueOf(bid)).getObservable(),
                new GetOrgConfigDao().getObservable(null).onErrorReturn(new rx.functions.Func1<Throwable, OrgConfigResp>() {
                    @Override
                    public OrgConfigResp call(Throwable throwable) {
                        // Falls back to the config held so far, first the preloaded one, so the
                        // share and reward abilities keep their earlier answer; with none held, an
                        // empty config is used.
                        return orgConfig != null ? orgConfig : new OrgConfigResp();
                    }
                }),
                new rx.functions.Func2<VideoLiveBroadcast, OrgConfigResp, VideoLiveBroadcast>() {
                    @Override
                    public VideoLiveBroadcast call(VideoLiveBroadcast b, OrgConfigResp config) {
                        // Runs before reload, so rewardType already sees the new config when
                        // reload builds LivePlayMsg.
                        orgConfig = config;
                        return b;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VideoLiveBroadcast>() {
                    @Override
                    public void call(VideoLiveBroadcast b) {
                        loading = null;
                        // The result can arrive after the fragment is detached, and then nothing
                        // is shown.
                        if (isAdded()) {
                            reload(b);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = null;
                        if (isAdded()) {
                            tvState.setText(R.string.live_remind_load_fail_load_fail);
                        }
                    }
                });
    }

    @Override
    public void reload(VideoLiveBroadcast b) {
        broadcast = b;
        // Hidden first so that only the not-begun case shows the reminder view again.
        livePreView.setVisibility(View.GONE);
        if (b.isUnShow()) {
            String time;
            // getBeginTime parses the begin time and can throw ParseException; the raw begin_time
            // text is passed to the reminder then.
            try {
                time = b.getBeginTime();
            } catch (ParseException e) {
                time = b.getBegin_time();
            }
            livePreView.setVisibility(View.VISIBLE);
            livePreView.init(time, b.getBid());
            tvState.setText(R.string.live_status_not_begin);
        } else if (b.isLiving()) {
            tvState.setText(R.string.live_status_broadcasting);
            // Only a living broadcast starts the player; paused and ended ones just show their
            // state text.
            play(b.getPlay_url());
        } else if (b.isPause()) {
            tvState.setText(R.string.live_status_pause);
        } else {
            tvState.setText(R.string.live_status_end);
        }
        // The null check keeps a repeated reload from starting a second anchor lookup.
        if (anchorPresenter == null && b.getOwner_id() != null) {
            try {
                anchorPresenter = new LiveAnchorPresenter(Long.parseLong(b.getOwner_id()), this, getResources());
                anchorPresenter.requestAnchorUserInfo();
            } catch (NumberFormatException e) {
                // An owner id that is not a number leaves no presenter, so no anchor info is
                // requested; a later reload tries again.
                anchorPresenter = null;
            }
        }
        // Rebuilt on every reload, so the reward type follows the latest config.
        livePlayMsg = new LivePlayMsg(b.getOwner_id(), b.getPresenter(), String.valueOf(b.getBid()), b.getConvid(),
                rewardType());
        // Each host hook runs only when the activity implements it, and is skipped under any other
        // host.
        if (getActivity() instanceof SmartLivePlayActivity) {
            SmartLivePlayActivity page = (SmartLivePlayActivity) getActivity();
            page.notifyChatRoomMsg(b.getName(), b.getGid(), null);
            page.notifyChatRoomMember(String.valueOf(b.getBid()));
        }
        if (getActivity() instanceof ILiveMsgCallback) {
            ((ILiveMsgCallback) getActivity()).liveLoadComplete(livePlayMsg);
        }
    }

    private void play(String url) {
        try {
            SmartLiveComponent.getVideoLivePlayKit(getActivity()).startPlay(flVideo, url);
        } catch (BaseVideoLiveError e) {
            RemindUtils.instance.showMessage(getActivity(), e.getMessage());
        }
    }

    /** The first open reward type of the org, or "" when none is open. */
    private String rewardType() {
        // Rewards are checked in list order; e.g. with reward A closed and reward B open, B's type
        // is returned.
        if (orgConfig != null && orgConfig.getRewards() != null) {
            for (Reward r : orgConfig.getRewards()) {
                if (r.isOpen()) {
                    return r.getType();
                }
            }
        }
        return "";
    }

    @Override
    public void setAnchorUserInfo(AnchorUser anchorUser) {
        anchor = anchorUser;
        tvAnchorName.setText(anchorUser.getNickName());
        tvAnchorArea.setText(anchorUser.getArea());
        // The follow button depends on the anchor, so it is refreshed once the anchor is known.
        showFollow();
    }

    @Override
    public void loadAnchorUserFail(String msg) {
        // On failure the broadcast's presenter name is shown instead, or an empty text when no
        // broadcast has loaded yet.
        tvAnchorName.setText(broadcast == null ? "" : broadcast.getPresenter());
    }

    @Override
    public boolean canOperateView() {
        return isAdded();
    }

    private void showFollow() {
        // Hidden while no anchor is known and when the anchor is the current user, so users are
        // not offered to follow themselves.
        btnFollow.setVisibility(anchor == null || anchor.getUserId() == SmartLiveSDPManager.instance.getCurrentUserID()
                ? View.GONE : View.VISIBLE);
        if (anchor != null) {
            // The fan count is passed as the format argument to whichever of the two strings is
            // chosen.
            btnFollow.setText(getString(anchor.isFollow() ? R.string.live_anchor_followed : R.string.live_anchor_follow,
                    anchor.getFans()));
        }
    }

    /** Follows the anchor, or stops following. */
    private void toggleFollow() {
        if (anchor == null) {
            return;
        }
        // The wanted state is taken now and captured, so the success handler applies exactly the
        // change that was asked for.
        final boolean follow = !anchor.isFollow();
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(anchor.getUserId());
        // Disabled while the request runs so a second tap cannot send an opposite request in
        // between.
        btnFollow.setEnabled(false);
        following = new FollowsBatchOperationDao(follow).getObservable(new FollowsBatchOperationReq(ids))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowsBatchOperationResp>() {
                    @Override
                    public void call(FollowsBatchOperationResp resp) {
                        btnFollow.setEnabled(true);
                        // The change is applied only when the response lists at least one anchor
                        // id; e.g. following an anchor with 10 fans gives followed and 11, while
                        // an empty list leaves both as they were.
                        if (resp != null && resp.getAnchorIds() != null && !resp.getAnchorIds().isEmpty()) {
                            anchor.setFollow(follow);
                            anchor.setFans(anchor.getFans() + (follow ? 1 : -1));
                        }
                        showFollow();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the anchor is left unchanged, so the button keeps its old
                        // label.
                        btnFollow.setEnabled(true);
                        RemindUtils.instance.showMessage(getActivity(), R.string.live_anchor_follow_fail);
                    }
                });
    }

    @Override
    public void changeDisplayData(Object data) {
    }

    @Override
    public Observable<List<InnerPage>> getChildPagerObservable() {
        // A live has no inner pages, so an empty list is emitted.
        return Observable.just((List<InnerPage>) new ArrayList<InnerPage>());
    }

    @Override
    public void send2Social() {
        // Sharing needs a loaded broadcast and a share section in the config; otherwise the call
        // does nothing.
        if (broadcast == null || orgConfig == null || orgConfig.getShare() == null) {
            return;
        }
        try {
            // Each value is URL-encoded as UTF-8 so spaces, ampersands and non-ASCII names do not
            // break the query string.
            AppFactory.instance().goPage(getActivity(), "cmp://com.nd.social.share/share?title="
                    + URLEncoder.encode(broadcast.getName(), "UTF-8") + "&url="
                    + URLEncoder.encode(String.valueOf(orgConfig.getMobile_web_url()) + "?bid=" + broadcast.getBid(), "UTF-8")
                    + "&app_name=" + URLEncoder.encode(String.valueOf(orgConfig.getShare().getApp_name()), "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            RemindUtils.instance.showMessage(getActivity(), e.getMessage());
        }
    }

    @Override
    public LivePlayMsg getLivePlayMsg() {
        return livePlayMsg;
    }

    @Override
    public boolean hasShareAbility() {
        // The same config check send2Social makes, so a shown share button leads to a share once a
        // broadcast has loaded.
        return orgConfig != null && orgConfig.getShare() != null;
    }

    @Override
    public boolean hasRewardAbility() {
        // True when any reward in the config is open.
        return !rewardType().isEmpty();
    }

    @Override
    public boolean hasWatchTypeAbility() {
        // A switch is offered only with more than one watch type, e.g. two types offer a choice
        // and one does not.
        return broadcast != null && broadcast.getWatch_type() != null && broadcast.getWatch_type().size() > 1;
    }

    @Override
    public void switchVideoRate(int watchType) {
        // Only a living broadcast is restarted; the chosen type is stored on the broadcast and
        // sent as the product query value, e.g. type 2 plays the url with ?product=2.
        if (broadcast != null && broadcast.isLiving()) {
            broadcast.setCurrentWatchType(watchType);
            play(broadcast.getPlay_url() + "?product=" + watchType);
        }
    }

    @Override
    public void popupSwitchWatchType() {
        if (broadcast != null) {
            // Shown through the child fragment manager so the sheet belongs to this fragment.
            WatchTypeSheetDialogFragment.newInstance(broadcast).show(getChildFragmentManager(), "watch_type");
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view goes keeps late responses from writing to dropped views;
        // the anchor presenter is released and cleared so the next view starts a fresh lookup.
        if (loading != null) {
            loading.unsubscribe();
            loading = null;
        }
        if (following != null) {
            following.unsubscribe();
            following = null;
        }
        if (anchorPresenter != null) {
            anchorPresenter.destroy();
            anchorPresenter = null;
        }
        super.onDestroyView();
    }

}
