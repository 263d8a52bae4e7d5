/*
 * Holds one message as parsed from the server's JSON and adapts it to the ISDPMessage types the
 * chat views use. toSdpMessage picks a Custom wrapper when type is custom and a Text wrapper
 * otherwise. Both wrappers read through to the same ChatRoomMessage, so later field changes show
 * up in them.
 */
package com.torsavio.chatroom.core.im;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * A chat room message as the chat room server keeps it: text, or custom (a reward) with a JSON body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomMessage {
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_CUSTOM = "custom";

    @JsonProperty("seq")
    public long seq;
    @JsonProperty("gid")
    public String gid;
    @JsonProperty("sender")
    public String sender;
    @JsonProperty("type")
    public String type;
    @JsonProperty("text")
    public String text;
    @JsonProperty("raw")
    public String raw;
    @JsonProperty("time")
    public long time;

    /** The message as the chat views take it. */
    public ISDPMessage toSdpMessage() {
        // Any other type, including null or an unknown value, is treated as text.
        return TYPE_CUSTOM.equals(type) ? new Custom(this) : new Text(this);
    }

    static class Base implements ISDPMessage {
        /**
         * The wrapped message; every getter reads from it on each call.
         */
        final ChatRoomMessage m;

        Base(ChatRoomMessage m) {
            this.m = m;
        }

        @Override
        public String getSender() {
            return m.sender;
        }

        @Override
        public String getRawMessage() {
            // Falls back to the text when there is no raw body.
            return m.raw != null ? m.raw : m.text;
        }

        @Override
        public String getConversationId() {
            return m.gid;
        }

        @Override
        public long getTime() {
            return m.time;
        }
    }

    static class Text extends Base implements ITextMessage {
        Text(ChatRoomMessage m) {
            super(m);
        }

        @Override
        public String getText() {
            // Never null: a missing text gives an empty string.
            return m.text == null ? "" : m.text;
        }
    }

    static class Custom extends Base implements ICustomMessage {
        Custom(ChatRoomMessage m) {
            super(m);
        }
    }
}
