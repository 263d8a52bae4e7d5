/*
 * Shows a custom chat-room message as one line of text. setData first fills the view right away
 * with the creator's conversion with the flag set to true, which by the inline comment includes
 * the name. It then starts a second conversion with the flag false, the detailed display, through
 * RxJavaUtils.applyDefaultSchedulers, and the result replaces the first text. The pending
 * conversion is kept in mSetTextSub so the next setData or destroy can cancel it. Both texts pass
 * through setTextValue, which also applies the list name color.
 */
package com.torsavio.chatroom.impl.im.widget.adapterView;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.chatroom.R;
import com.torsavio.chatroom.core.bidanmaku.BiDanmakuCreator;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class SmartLiveRewardItemView extends LinearLayout {


    /**
     * The detailed conversion still in progress; cancelling it keeps a result meant for an earlier
     * message from overwriting this row.
     */
    private Subscription mSetTextSub;
    private TextView     mTv_message;

    public SmartLiveRewardItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.smart_chat_layout_chat_room_item_reward, this, true);

        // Full parent width and content height, so each row spans the list and grows with wrapped
        // text.
        LayoutParams layoutParamTv = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParamTv);
        setOrientation(HORIZONTAL);

        mTv_message = (TextView) findViewById(R.id.tv_message);
    }

    /**
     * Only ICustomMessage is handled; for any other message the text from the previous call stays
     * on screen.
     */
    public void setData(final ISDPMessage message, final ChatFragmentAttr chatFragmentAttr, final BiDanmakuCreator creator) {
        // Cancel before rebinding, or a slow conversion for the old message could land after the
        // new one.
        if (RxJavaUtils.isSubscribed(mSetTextSub)) {
            mSetTextSub.unsubscribe();
        }

        if (message instanceof ICustomMessage) {
            //需要显示名字
            setTextValue(creator.convert(getContext(), message, true), chatFragmentAttr);

            //详细显示
            mSetTextSub = Observable.create(new Observable.OnSubscribe<CharSequence>() {
                @Override
                public void call(Subscriber<? super CharSequence> subscriber) {

                    // Runs on whatever scheduler applyDefaultSchedulers chooses, so the quick
                    // version above is visible until this finishes.
                    CharSequence sequence = creator.convert(getContext(), message, false);

                    subscriber.onNext(sequence);
                }
            }).compose(RxJavaUtils.applyDefaultSchedulers()).subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence charSequence) {
                    setTextValue(charSequence, chatFragmentAttr);
                }
            }, new Action1<Throwable>() {
                // A failed detailed conversion is ignored, leaving the text from the first pass in
                // place.
                @Override
                public void call(Throwable throwable) {

                }
            });
        }
    }

    private void setTextValue(final CharSequence charSequence, final ChatFragmentAttr chatFragmentAttr) {
        if (null != mTv_message) {
            mTv_message.setText(charSequence);

            // The value is passed to setTextColor as a color int, so the accessor must resolve the
            // color, not return a resource id.
            int textColor = chatFragmentAttr.getListNameTextColorRes(getContext());
            mTv_message.setTextColor(textColor);
        }
    }


    /**
     * Call when the row is discarded so a pending conversion cannot write to a detached view.
     */
    public void destroy() {
        if (null != mSetTextSub) {
            mSetTextSub.unsubscribe();
        }
    }
}
