/*
 * Renders a text chat message as a clickable sender name followed by the message in one TextView.
 * setData asks LiveUserCacheManager for the sender's display name as an Observable, then maps it
 * into a spannable string. In that string the name part is colored and tapping it calls
 * SmartLiveChatRoomEngine.notifyClickPersonName with the sender. The message part has its line
 * breaks removed and its emotions decoded. The subscription is kept in mSetTextSub so the next
 * setData or destroy cancels a lookup still in flight, and the LinkMovementMethod set in initView
 * is what lets the name span receive taps.
 */
package com.torsavio.chatroom.impl.im.widget.adapterView;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.chatroom.R;
import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.core.base.ChatRoomComConfig;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.usercache.LiveNameValue;
import com.torsavio.chatroom.core.im.usercache.LiveUserCacheManager;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class SmartLiveTextItemView extends LinearLayout {


    /**
     * The name lookup and formatting still pending for the current message; cancelled before
     * rebinding so an older message cannot appear in a reused row.
     */
    private Subscription mSetTextSub;
    private TextView     mTv_message;

    public SmartLiveTextItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.smart_chat_layout_chat_room_item_text, this, true);

        LayoutParams layoutParamTv = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParamTv);
        setOrientation(HORIZONTAL);

        mTv_message = (TextView) findViewById(R.id.tv_message);
        // Without a movement method the ClickableSpan over the name would never get touch events.
        mTv_message.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only ITextMessage is rendered; other message types leave the previous text untouched.
     */
    public void setData(final ISDPMessage message, final ChatFragmentAttr chatFragmentAttr) {
        if (RxJavaUtils.isSubscribed(mSetTextSub)) {
            mSetTextSub.unsubscribe();
        }

        if (message instanceof ITextMessage) {

            // The sender URI serves both as the fallback name and as the argument for the
            // name-click callback.
            final String uri = message.getSender();

            mSetTextSub = LiveUserCacheManager.getInstance().getDisplayName(uri)
                    .map(new Func1<LiveNameValue, CharSequence>() {
                        @Override
                        public CharSequence call(LiveNameValue liveNameValue) {

                            String userName;
                            // A missing value or an empty name falls back to the raw URI, so a
                            // name is always shown.
                            if (null == liveNameValue || TextUtils.isEmpty(liveNameValue.second)) {
                                userName = uri;
                            } else {
                                userName = liveNameValue.second.toString();
                            }

                            //正则表达式校验字符串是否为数字，是数字，则增加前缀
                            Pattern pattern = Pattern.compile("[0-9]*");
                            // The pattern also matches the empty string; a purely numeric name
                            // such as "10086" becomes the visitor prefix followed by "(10086)".
                            Matcher isNum = pattern.matcher(userName);
                            if (isNum.matches()) {
                                userName = ChatRoomComConfig.getsSmartLiveVisitorNicknamePrefix() + "(" + userName + ")";
                            }

                            //拼接UserName，然后设置颜色
                            userName = String.format(getContext().getString(R.string.smart_chat_room_item_message), userName);

                            //去除回车
                            String strMsg = ((ITextMessage) message).getText().replace("\r", "");
                            // Both kinds of line break are removed so the message stays on one
                            // line, for example "hi\r\nthere" becomes "hithere".
                            strMsg = strMsg.replace("\n", "");

                            // Emotion images are sized to the current text size in pixels, so they
                            // scale with the font.
                            CharSequence charSequence = EmotionManager.getInstance().decode(strMsg,
                                    (int) mTv_message.getTextSize(),
                                    (int) mTv_message.getTextSize());
                            SpannableStringBuilder spanableStringBuilder = new SpannableStringBuilder();
                            // The formatted name goes first, so both name spans cover exactly the
                            // range from 0 to userName.length(), including whatever the format
                            // string adds around the name.
                            spanableStringBuilder.append(userName).append(charSequence);

                            int listNameTextColorRes = chatFragmentAttr.getListNameTextColorRes(getContext());

                            ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(listNameTextColorRes);
                            // Exclusive bounds keep the color from spreading to characters
                            // inserted at either edge of the name.
                            spanableStringBuilder.setSpan(nameColorSpan, 0, userName.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanableStringBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    SmartLiveChatRoomEngine.notifyClickPersonName(getContext(), uri);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // The underline is turned off so the clickable name looks like
                                    // plain colored text; its color comes from the
                                    // ForegroundColorSpan.
                                    ds.setUnderlineText(false);
                                }
                            }, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            return spanableStringBuilder;
                        }
                    }).compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a failed lookup the text is cleared, so the row does not keep
                            // showing an earlier message.
                            if (null != mTv_message) {
                                mTv_message.setText(null);
                            }

                        }

                        @Override
                        public void onNext(CharSequence charSequence) {
                            if (null != mTv_message) {
                                mTv_message.setText(charSequence);

                                // This color is the base color for the whole text; the name keeps
                                // its own color because the span overrides it.
                                int textColor = chatFragmentAttr.getListMsgTextColorRes(getContext());
                                mTv_message.setTextColor(textColor);
                            }
                        }
                    });
        }


    }


    /**
     * Call when the row is discarded so a pending lookup cannot update a detached view.
     */
    public void destroy() {
        if (null != mSetTextSub) {
            mSetTextSub.unsubscribe();
        }
    }
}
