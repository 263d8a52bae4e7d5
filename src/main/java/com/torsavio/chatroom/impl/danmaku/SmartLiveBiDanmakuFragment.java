/*
 * Shows messages as danmaku on a DanmakuView. onViewCreated finds the view, builds a
 * BiDanmakuCreator and records a start time. addDanmaku then packs each message with its offset
 * from that start and adds it to the view. onDestroyView releases the view, and addDanmaku calls
 * made before the view exists or while detached are dropped.
 */
package com.torsavio.chatroom.impl.danmaku;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsavio.chatroom.R;
import com.torsavio.chatroom.core.bidanmaku.BiDanmakuCreator;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Chat messages flying over the player as danmaku; the sender's own ones are framed.
 */
public class SmartLiveBiDanmakuFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private DanmakuView danmakuView;
    private BiDanmakuCreator creator;
    /**
     * Wall-clock millis when the view was created; danmaku times are offsets from it.
     */
    private long startMillis;

    public static SmartLiveBiDanmakuFragment newInstance(String param1, String param2) {
        SmartLiveBiDanmakuFragment f = new SmartLiveBiDanmakuFragment();
        Bundle b = new Bundle();
        b.putString(ARG_PARAM1, param1);
        b.putString(ARG_PARAM2, param2);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.smart_chat_fragment_danmaku, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        danmakuView = (DanmakuView) view.findViewById(R.id.danmaku_view);
        // The creator gets the application context, not the activity.
        creator = new BiDanmakuCreator(getActivity().getApplicationContext());
        startMillis = System.currentTimeMillis();
        danmakuView.start();
    }

    public void addDanmaku(ISDPMessage message, boolean isMine) {
        // Drops the message when the view is not created yet or the fragment has no activity.
        if (danmakuView == null || getActivity() == null) {
            return;
        }
        // Example: a view created at 1000 ms and a message at 4500 ms give an offset of 3500.
        BaseDanmaku danmaku = creator.packDanmaku(getActivity(), new BaseDanmaku(), message,
                System.currentTimeMillis() - startMillis, isMine);
        danmakuView.addDanmaku(danmaku);
    }

    @Override
    public void onDestroyView() {
        if (danmakuView != null) {
            // Releases the danmaku view before the fragment's view goes away.
            danmakuView.release();
        }
        super.onDestroyView();
    }
}
