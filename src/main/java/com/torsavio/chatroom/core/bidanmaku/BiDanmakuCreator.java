/*
 * Turns chat messages into danmaku entries for a danmaku view. The constructor measures screen
 * width, text size and icon size once. packDanmaku sets timing, colours, an outline and priority
 * for the sender's own messages, then fills in the text through convert. convert runs emoji
 * decoding on text messages and turns custom reward messages into a sentence with a coloured tail
 * and a trailing icon. Any other message type, or a custom message whose JSON fails to parse,
 * gives empty text.
 */
package com.torsavio.chatroom.core.bidanmaku;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.torsavio.chatroom.R;
import com.torsavio.chatroom.core.im.bean.LiveCustomMessageBean;
import com.torsavio.chatroom.core.im.bean.LiveCustomMsg;
import com.torsavio.chatroom.impl.base.CenterAlignImageSpan;
import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.BaseException;

import java.io.IOException;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

public class BiDanmakuCreator {
    /**
     * Parses the raw JSON of custom messages into LiveCustomMsg.
     */
    private JackJsonParser jackJsonParser;
    /**
     * 显示的控件宽度,for 图文混排
     */
    private int width;
    /**
     * 弹幕字体大小,for 图文混排
     */
    private int textSize;
    /**
     * Uses integer division before scaling. A width of 1080 and a text size of 48 give 22, times
     * 0.7 is 15.4, and the cast makes it 15.
     */
    private int maxLines;
    /**
     * 内边距
     */
    private int padding;

    /**
     * Pixel size of the square used for emoji images and for the reward icon.
     */
    private int iconSize;

    public BiDanmakuCreator(Context context) {
        this.jackJsonParser = new JackJsonParser();
        this.width = ScreenUtils.getScreenWidth(context);
        this.textSize = ScreenUtils.dip2px(context, 16);
        this.maxLines = (int) ((this.width / this.textSize) * 0.7f);

        this.iconSize = ScreenUtils.dip2px(context, 16);

        this.padding = 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 包一下弹幕，返回组装好的BaseDanmaku
     */
    public BaseDanmaku packDanmaku(Context context, BaseDanmaku danmaku, ISDPMessage message, long time, boolean isMine) {
        danmaku.padding = padding;
        // Shows the entry 100 units after the given time on the danmaku timeline.
        danmaku.setTime(100 + time);
        danmaku.textSize = textSize;
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.parseColor("#4c4c4c");
        // The sender's own entries get a border, the live flag and priority 1; others get priority
        // 0 and no border colour.
        if (isMine) {
            danmaku.isLive = true;
            danmaku.borderColor = Color.parseColor("#ffcc51");
            danmaku.priority = 1;
        } else {
            danmaku.isLive = false;
            danmaku.priority = 0;
        }
        // Passes async=false, so a custom message blocks on a synchronous nickname lookup on the
        // calling thread.
        danmaku.text = convert(context, message, false);
        return danmaku;
    }

    public int getWidth() {
        return width;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public int getPadding() {
        return padding;
    }

    /**
     * 根据消息转换为带格式的文本
     */
    public CharSequence convert(Context context, ISDPMessage message, boolean async) {
        CharSequence result = "";
        if (message instanceof ITextMessage) {
            CharSequence charSequence = ((ITextMessage) message).getText();
            // Replaces emotion codes in the text with images sized iconSize by iconSize.
            result = EmotionManager.getInstance().decode(charSequence, iconSize, iconSize);
        } else if (message instanceof ICustomMessage) {
            try {
                // An IOException from parsing is caught below, and the result stays empty.
                LiveCustomMsg customMsg = jackJsonParser.parseObject(message.getRawMessage(), LiveCustomMsg.class);
                String senderName = "";
                // The synchronous path looks up the sender's nickname, and a failed lookup leaves
                // an empty name. The async path shows the raw sender value without a lookup.
                if (!async) {
                    try {
                        senderName = NameCache.instance.getUserNickNameSync(customMsg.getMessage().getSender());
                    } catch (BaseException e) {
                        e.printStackTrace();
                    }
                } else {
                    senderName = customMsg.getMessage().getSender();
                }
                String str = String.format(context.getResources().getString(R.string.smart_chat_room_reward_gift_send), senderName);
                String strGift = "";
                Drawable drawable;
                // Only the GIFT type gets the gift wording and icon; every other type is shown as
                // a coin reward.
                if (LiveCustomMessageBean.RewardType.GIFT.getValue().equals(customMsg.getMessage().getType())) {
                    strGift = String.format(context.getResources().getString(R.string.smart_chat_room_reward_gift_tail), customMsg.getMessage().getAmount());
                    drawable = context.getResources().getDrawable(R.drawable.smart_chat_room_reward_icon_gift_s);
                } else {
                    strGift = String.format(context.getResources().getString(R.string.smart_chat_room_reward_ndcoin_tail), customMsg.getMessage().getAmount());
                    drawable = context.getResources().getDrawable(R.drawable.smart_chat_room_reward_icon_gold_s);
                }
                // The last of the two trailing spaces is covered by the icon span below, and the
                // first keeps a space between the text and the icon.
                String textStr = str + strGift + "  ";
                result = new SpannableString(textStr);
                // Colours everything after the sender sentence, the reward tail and both spaces
                // included.
                ForegroundColorSpan wordSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color13));
                ((SpannableString) result).setSpan(wordSpan, str.length(), textStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                int maxWidth = iconSize;
                drawable.setBounds(0, 0, maxWidth, maxWidth);
                // The icon replaces the final character, and its bounds are fixed to iconSize so
                // that it matches the emoji size.
                ImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                ((SpannableString) result).setSpan(imageSpan, textStr.length() - 1, textStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
