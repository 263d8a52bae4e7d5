/*
 * Describes one reward option from the org config: its kind, its position among the options, and
 * whether it is switched on. Jackson fills the raw fields by name. getType() does not return the
 * stored text; it maps flower, emoney and gift onto the numeric codes of the nested Type enum and
 * returns the code as a string.
 */
package com.nd.sdp.live.core.config.entity;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 打赏信息对象
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class Reward {

    //flower 鲜花  emoney 电子书币  gift 电子礼物
    @JsonProperty("type")
    private String type;

    //打赏配置的顺序值
    @JsonProperty("order")
    private int order;

    //开关状态
    @JsonProperty("status")
    private boolean status;

    public Reward() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The comparisons are chained, so a stored "emoney" gives "2" and "gift" gives "3". Any other
     * text, including null, yields "", because each check calls equals on the enum's text rather
     * than on the stored value.
     */
    public String getType() {
        return Type.flower.getText().equals(type) ?
                String.valueOf(Type.flower.getValue()) : Type.emoney.getText().equals(type) ?
                String.valueOf(Type.emoney.getValue()) : Type.gift.getText().equals(type) ?
                String.valueOf(Type.gift.getValue())
                : "";
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isOpen() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public enum Type {
        flower("flower", 1), emoney("emoney", 2), gift("gift", 3);
        String text;
        int value;

        Type(String text, int value) {
            this.text = text;
            this.value = value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getText() {
            return text;
        }

        public int getValue() {
            return value;
        }
    }
}
