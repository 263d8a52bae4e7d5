package com.torsavio.chatroom.core.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A reward told in the chat room: who sent it, what (gift or coins) and how much.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveCustomMessageBean {
    public enum RewardType {
        GIFT("gift"), NDCOIN("ndcoin");

        private final String value;

        RewardType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    @JsonProperty("sender")
    private String sender;
    @JsonProperty("type")
    private String type;
    @JsonProperty("amount")
    private String amount;

    public String getSender() {
        return sender;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
