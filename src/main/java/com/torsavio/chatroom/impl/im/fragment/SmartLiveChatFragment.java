/*
 * Shows a chat room in a RecyclerView and an input bar, with parts hidden by mode. The view and
 * the room id can come in either order: whichever of onViewCreated and setChatRoomId happens
 * second calls connect. connect starts a ChatRoomClient with this fragment as its Listener. Polled
 * messages arrive through onReceived and sent ones through send's callback; both go through add
 * into a capped list, and both are passed on to the activity when it implements
 * SmartLiveMainCallback. onFinish, also run from onDestroyView, stops any pending send and the
 * poll loop.
 */
package com.torsavio.chatroom.impl.im.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.chatroom.R;
import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.core.base.RemindUtils;
import com.torsavio.chatroom.core.im.ChatRoomClient;
import com.torsavio.chatroom.core.im.ChatRoomMessage;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.bean.LimitList;
import com.torsavio.chatroom.impl.im.adapter.SmartLiveChatMessageAdapter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Subscription;
import rx.functions.Action1;

/**
 * The live chat room: the room's messages, newest last, and an input to send text. The mode decides
 * what shows: everything, reading only, the input only, or nothing.
 */
public abstract class SmartLiveChatFragment extends Fragment implements ChatRoomClient.Listener {
    /**
     * Decides which of the message list and the input bar show: FULL both, READ the list, INPUT
     * the input bar, EMPTY neither.
     */
    public enum MODE {
        FULL_MODE, READ_MODE, INPUT_MODE, EMPTY_MODE
    }

    /** The activity: told when the chat is ready or fails. */
    public interface ChatUIInterface {
        void onLoginSuccess();

        void onChatError();
    }

    /** The activity: told of each message sent and received (e.g. for danmaku). */
    public interface SmartLiveMainCallback {
        void onMessageSend(ISDPMessage message);

        void onMessageReceived(ISDPMessage message);
    }

    protected Activity act;
    /**
     * Set by setShowMode; when null, the subclass's getLayoutMode decides.
     */
    private MODE showMode;
    private String chatRoomId;
    private ChatRoomClient client;
    private Subscription sendSubscription;
    /**
     * Backing list shared with the adapter; beyond the engine's message limit the oldest entries
     * drop off.
     */
    private final LimitList<ISDPMessage> messages = new LimitList<>(SmartLiveChatRoomEngine.getChatRoomMessageLimit());
    private SmartLiveChatMessageAdapter adapter;
    private RecyclerView rvMessages;
    private View llInput;
    private EditText etInput;
    private Button btnSend;
    private ImageView ivExtra;
    private TextView tvEmpty;
    private TextView tvServerStatus;
    /**
     * Whether the extra button may show; it also needs the input bar to be visible.
     */
    private boolean extraEnable;

    public abstract MODE getLayoutMode();

    public abstract ChatFragmentAttr getChatFragmentAttr();

    /** The extra button (e.g. reward) was tapped. */
    public abstract void onExtraClick(View v);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        act = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.smart_chat_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvMessages = (RecyclerView) view.findViewById(R.id.rv_messages);
        llInput = view.findViewById(R.id.ll_input);
        etInput = (EditText) view.findViewById(R.id.et_input);
        btnSend = (Button) view.findViewById(R.id.btn_send);
        ivExtra = (ImageView) view.findViewById(R.id.iv_extra);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty_tip);
        tvServerStatus = (TextView) view.findViewById(R.id.tv_server_status);
        rvMessages.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SmartLiveChatMessageAdapter(getActivity(), messages, getChatFragmentAttr());
        rvMessages.setAdapter(adapter);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        ivExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExtraClick(v);
            }
        });
        // The mode is applied once the views exist, and a room id set before the view is connected
        // here.
        applyMode();
        if (chatRoomId != null) {
            connect();
        }
    }

    /**
     * Before the view exists the mode is only stored, and onViewCreated applies it.
     */
    public void setShowMode(MODE mode) {
        showMode = mode;
        if (getView() != null) {
            applyMode();
        }
    }

    private MODE mode() {
        return showMode != null ? showMode : getLayoutMode();
    }

    private void applyMode() {
        MODE m = mode();
        boolean read = m == MODE.FULL_MODE || m == MODE.READ_MODE;
        boolean input = m == MODE.FULL_MODE || m == MODE.INPUT_MODE;
        rvMessages.setVisibility(read ? View.VISIBLE : View.GONE);
        // The empty tip shows only when the list is visible and holds no message.
        tvEmpty.setVisibility(read && messages.isEmpty() ? View.VISIBLE : View.GONE);
        llInput.setVisibility(input ? View.VISIBLE : View.GONE);
        ivExtra.setVisibility(input && extraEnable ? View.VISIBLE : View.GONE);
    }

    /** Enters the chat room of the live. */
    public void setChatRoomId(String id) {
        chatRoomId = id;
        if (getView() != null) {
            connect();
        }
    }

    private void connect() {
        // Skips when the engine is off or the id is empty or "0"; a client that is already running
        // is left as it is in that case.
        if (!SmartLiveChatRoomEngine.isEnable() || TextUtils.isEmpty(chatRoomId) || "0".equals(chatRoomId)) {
            return;
        }
        // Leaving the old client first keeps a room change from leaving two poll loops running.
        if (client != null) {
            client.leave();
        }
        client = new ChatRoomClient(chatRoomId, this);
        client.join();
        // Reported right after polling starts, before any fetch has succeeded.
        if (getActivity() instanceof ChatUIInterface) {
            ((ChatUIInterface) getActivity()).onLoginSuccess();
        }
    }

    public void enableExtra(boolean enable) {
        extraEnable = enable;
        if (getView() != null) {
            applyMode();
        }
    }

    private void send() {
        // Example: "  hi " is sent as "hi"; input that is only whitespace sends nothing.
        final String text = etInput.getText().toString().trim();
        if (text.isEmpty() || client == null) {
            return;
        }
        // The length check applies to the trimmed text.
        if (text.length() > SmartLiveChatRoomEngine.getChatMaxInput()) {
            RemindUtils.instance.showMessage(getActivity(), getString(R.string.smart_chat_room_input_too_long,
                    SmartLiveChatRoomEngine.getChatMaxInput()));
            return;
        }
        // The button stays disabled until the send succeeds or fails, so a second tap does not
        // post again.
        btnSend.setEnabled(false);
        sendSubscription = client.send(text).subscribe(new Action1<ChatRoomMessage>() {
            @Override
            public void call(ChatRoomMessage m) {
                btnSend.setEnabled(true);
                etInput.setText("");
                // Marks the posted seq so the poll loop skips it when it comes back, instead of
                // showing it twice.
                client.seen(m.seq);
                ISDPMessage message = m.toSdpMessage();
                add(message);
                if (getActivity() instanceof SmartLiveMainCallback) {
                    ((SmartLiveMainCallback) getActivity()).onMessageSend(message);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                btnSend.setEnabled(true);
                RemindUtils.instance.showMessage(getActivity(), R.string.smart_chat_room_send_fail);
            }
        });
    }

    /**
     * Before the view exists the message is only stored, and the adapter shows it once created;
     * applyMode hides the empty tip after the first message.
     */
    private void add(ISDPMessage message) {
        messages.add(message);
        if (adapter != null) {
            adapter.refresh();
            rvMessages.scrollToPosition(messages.size() - 1);
            applyMode();
        }
    }

    /**
     * Runs on the main thread, from the client's poll results.
     */
    @Override
    public void onReceived(ISDPMessage message) {
        add(message);
        if (getActivity() instanceof SmartLiveMainCallback) {
            ((SmartLiveMainCallback) getActivity()).onMessageReceived(message);
        }
    }

    @Override
    public void onStatus(boolean online) {
        // The server status bar shows only while polls are failing.
        if (tvServerStatus != null) {
            tvServerStatus.setVisibility(online ? View.GONE : View.VISIBLE);
        }
    }

    public int getMessageCount() {
        return messages.size();
    }

    /**
     * Consumes no touch by default.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    /** Leaves the chat room. */
    public void onFinish() {
        if (sendSubscription != null) {
            sendSubscription.unsubscribe();
            sendSubscription = null;
            if (btnSend != null) {
                btnSend.setEnabled(true);
            }
        }
        // Nulling the client makes send do nothing until the next connect.
        if (client != null) {
            client.leave();
            client = null;
        }
    }

    @Override
    public void onDestroyView() {
        onFinish();
        super.onDestroyView();
    }
}
