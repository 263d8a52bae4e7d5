/*
 * Chat overlay for the live player, built on the library chat fragment in full layout mode, with a
 * transparent status background and the app's colors, drawables and visitor nickname prefix. Its
 * extra button starts a reward to the streamer through SmartLiveSDPManager after checking, in
 * order, that the host activity supplies a LivePlayMsg, the device is online and the current user
 * is not the streamer. Each failed check returns early, and the last two also show a message.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.app.Activity;
import android.view.View;

import com.torsavio.chatroom.core.base.RemindUtils;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;
import com.torsavio.smartbaseutils.net.network.NetworkChecker;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.impl.play.infs.ILiveMsgCallback;
import com.nd.smartcan.appfactory.component.ICallBackListener;

/**
 * 直播播放浮层聊天
 */

public class LivePlayChatFragment extends SmartLiveChatFragment {
    public LivePlayChatFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MODE getLayoutMode() {
        return MODE.FULL_MODE;
    }

    @Override
    public ChatFragmentAttr getChatFragmentAttr() {
        // Builds a new attribute set on each call.
        return new ChatFragmentAttr.Builder()
                .serverStatusBgColorRes(android.R.color.transparent)
                .serverStatusTextColorRes(R.color.color4)
                .emptyLayoutBgRes(R.drawable.ndl_live_play_background)
                .emptyLayoutIconRes(R.drawable.ndl_details_icon_welcome)
                .emptyLayoutTipColorRes(R.color.hawking_live_chat_empty_tip_text)
                .listNameTextColorRes(R.color.color3)
                .listMsgTextColorRes(android.R.color.black)
                .listMsgSecondTextColorRes(R.color.color13)
                .nickNamePrefix(SmartLiveComConfig.getsSmartLiveVisitorNicknamePrefix())
                .build();
    }

    @Override
    public void onExtraClick(View v) {
        // The host must implement ILiveMsgCallback; otherwise the click does nothing.
        if (!(getActivity() instanceof ILiveMsgCallback)){ return;}
        final LivePlayMsg livePlayMsg = ((ILiveMsgCallback) getActivity()).getLivePlayMsg();
        if (livePlayMsg == null){return;}

        NetworkChecker networkChecker = new NetworkChecker(v.getContext());
        if (!networkChecker.isOnline(v.getContext())){
            RemindUtils.instance.showMessage(v.getContext(), R.string.live_reward_no_connect);
            return;
        }

        // Compares the current user id, as text, with the streamer id, so users cannot reward
        // their own broadcast.
        if (String.valueOf(SmartLiveSDPManager.instance.getCurrentUserID()).equals(livePlayMsg.getZhuboId())){
            RemindUtils.instance.showMessage(v.getContext(), R.string.live_reward_no_support_current);
            return;
        }

        // Streamer id and name are passed as text, and the item is identified as objectId and
        // convid joined by a colon, so 42 and c7 give "42:c7"; empty strings fill the unused
        // arguments.
        SmartLiveSDPManager.startReward(livePlayMsg.getRewardType(), "", String.valueOf(livePlayMsg.getZhuboId()),
                String.valueOf(livePlayMsg.getZhuboName()), "", "", String.valueOf(livePlayMsg.getObjectId() + ":" + livePlayMsg.getConvid()),
                "直播", "", new ICallBackListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public int getRequestCode() {
                        // Fixed request code 100 identifies this reward request to the callback.
                        return 100;
                    }

                    @Override
                    public Activity getActivityContext() {
                        // Returns the inherited act field as the context used to start the reward.
                        return act;
                    }
                });
    }
}
