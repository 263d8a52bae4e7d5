/*
 * Configures the shared chat fragment for the pusher side: read-only layout mode, fixed colours
 * for status and list text, 0 for the background and empty-state resources, and the configured
 * visitor nickname prefix, with extra-button clicks ignored.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment;

import android.view.View;

import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;
import com.nd.sdp.livepush.R;
import com.nd.sdp.livepush.core.base.model.SmartLivePushComConfig;

public class LivePushChatFragment extends SmartLiveChatFragment {

    @Override
    public MODE getLayoutMode() {
        return MODE.READ_MODE;
    }

    @Override
    public ChatFragmentAttr getChatFragmentAttr() {
        return new ChatFragmentAttr.Builder()
                .serverStatusBgColorRes(0)
                .serverStatusTextColorRes(R.color.color5)
                .emptyLayoutBgRes(0)
                .emptyLayoutIconRes(0)
                .emptyLayoutTipColorRes(0)
                .listNameTextColorRes(R.color.color3)
                .listMsgTextColorRes(R.color.color7)
                .nickNamePrefix(SmartLivePushComConfig.getsSmartLiveVisitorNicknamePrefix())
                .build();
    }

    @Override
    public void onExtraClick(View v) {
    }
}
