package com.torsavio.chatroom.core.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of a custom chat room message: its command and the reward it carries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveCustomMsg {
    @JsonProperty("cmd")
    private String cmd;
    @JsonProperty("message")
    private LiveCustomMessageBean message;

    public String getCmd() {
        return cmd;
    }

    public LiveCustomMessageBean getMessage() {
        return message;
    }
}
