// Stand-in for the maker's IM SDK message: id, conversation, sender, text and extra values.
package com.nd.android.coresdk.message.impl;

import java.util.LinkedHashMap;
import java.util.Map;

public class IMMessage {
    private final long msgId;
    private final String conversationId;
    private final String sender;
    private final String text;
    private final Map<String, String> ext = new LinkedHashMap<>();

    public IMMessage(long msgId, String conversationId, String sender, String text) {
        this.msgId = msgId;
        this.conversationId = conversationId;
        this.sender = sender;
        this.text = text;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    /** Adds an extra value; needSave tells whether it goes to the database (kept in memory here). */
    public void addExtValue(String key, String value, boolean needSave) {
        ext.put(key, value);
    }

    public String getExtValue(String key) {
        return ext.get(key);
    }
}
