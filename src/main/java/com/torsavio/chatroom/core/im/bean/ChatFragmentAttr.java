/*
 * Holds the chat fragment's styling, filled in through Builder. The plain getters return the
 * stored resource ids as given. The three getters that take a Context resolve their id to a colour
 * value through color, and fall back to a fixed default colour when the id is 0.
 */
package com.torsavio.chatroom.core.im.bean;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * How a chat fragment looks: colours and backgrounds (resource ids, 0 for none) and the visitor
 * nickname prefix.
 */
public class ChatFragmentAttr {
    /**
     * Resource ids as set through Builder; each is 0 when never set.
     */
    private int serverStatusBgColorRes;
    private int serverStatusTextColorRes;
    private int emptyLayoutBgRes;
    private int emptyLayoutIconRes;
    private int emptyLayoutTipColorRes;
    private int listNameTextColorRes;
    private int listMsgTextColorRes;
    private int listMsgSecondTextColorRes;
    private String nickNamePrefix;

    /**
     * Returns def for an unset id of 0; otherwise resolves res through ContextCompat, which
     * expects a colour resource.
     */
    private static int color(Context ctx, int res, int def) {
        return res == 0 ? def : ContextCompat.getColor(ctx, res);
    }

    public int getServerStatusBgColorRes() {
        return serverStatusBgColorRes;
    }

    public int getServerStatusTextColorRes() {
        return serverStatusTextColorRes;
    }

    public int getEmptyLayoutBgRes() {
        return emptyLayoutBgRes;
    }

    public int getEmptyLayoutIconRes() {
        return emptyLayoutIconRes;
    }

    public int getEmptyLayoutTipColorRes() {
        return emptyLayoutTipColorRes;
    }

    /** The nickname colour. */
    public int getListNameTextColorRes(Context ctx) {
        // Returns a colour value, not a resource id, despite the method name.
        return color(ctx, listNameTextColorRes, 0xff3399ff);
    }

    /** The message text colour. */
    public int getListMsgTextColorRes(Context ctx) {
        return color(ctx, listMsgTextColorRes, 0xff000000);
    }

    /**
     * Secondary text colour, with its own default when unset.
     */
    public int getListMsgSecondTextColorRes(Context ctx) {
        return color(ctx, listMsgSecondTextColorRes, 0xff888888);
    }

    /**
     * null unless set through the builder.
     */
    public String getNickNamePrefix() {
        return nickNamePrefix;
    }

    /**
     * Every setter writes straight into one instance and build returns that same object, so
     * setters called after build still change it, and two build calls give the same attr.
     */
    public static class Builder {
        private final ChatFragmentAttr attr = new ChatFragmentAttr();

        public Builder serverStatusBgColorRes(int res) {
            attr.serverStatusBgColorRes = res;
            return this;
        }

        public Builder serverStatusTextColorRes(int res) {
            attr.serverStatusTextColorRes = res;
            return this;
        }

        public Builder emptyLayoutBgRes(int res) {
            attr.emptyLayoutBgRes = res;
            return this;
        }

        public Builder emptyLayoutIconRes(int res) {
            attr.emptyLayoutIconRes = res;
            return this;
        }

        public Builder emptyLayoutTipColorRes(int res) {
            attr.emptyLayoutTipColorRes = res;
            return this;
        }

        public Builder listNameTextColorRes(int res) {
            attr.listNameTextColorRes = res;
            return this;
        }

        public Builder listMsgTextColorRes(int res) {
            attr.listMsgTextColorRes = res;
            return this;
        }

        public Builder listMsgSecondTextColorRes(int res) {
            attr.listMsgSecondTextColorRes = res;
            return this;
        }

        public Builder nickNamePrefix(String prefix) {
            attr.nickNamePrefix = prefix;
            return this;
        }

        public ChatFragmentAttr build() {
            return attr;
        }
    }
}
