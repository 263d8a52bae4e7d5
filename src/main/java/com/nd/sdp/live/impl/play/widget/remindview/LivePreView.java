/*
 * Shows a pre-live notice with the start time and a button that books or cancels a reminder for
 * one broadcast. The host calls init with the display time and broadcast id; init fills the text
 * and asks on an io thread whether the user already holds a booking, then on the main thread gives
 * the button its subscribed or unsubscribed look. A click reads which look the button currently
 * has to choose the request flag, sends the request, and then sets the look and shows a toast from
 * the reply. The button label is the only record of booking state, and clicks use the bid stored
 * by init, so init should run first.
 */
package com.nd.sdp.live.impl.play.widget.remindview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.list.dao.AppointBroadcastWithJudgeDao;
import com.nd.sdp.live.core.list.dao.MyAppointBroadcastDao;
import com.nd.sdp.live.core.list.dao.resp.AppointBroadcastResp;
import com.nd.sdp.live.core.list.dao.resp.MyAppointBroadcastResp;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>Title:LivePreView </p>
 * <p>Description:观看直播预告View </p>
 */

public class LivePreView extends LinearLayout implements View.OnClickListener {
    private TextView tvText;
    private Button btnSubscribe;
    private View coreView;
    private LayoutInflater mInflater;
    /**
     * Broadcast id set by init and sent as a string with each click request; it stays 0 until init
     * runs.
     */
    private int bid;
    /**
     * Created on the first click and reused for later ones.
     */
    private AppointBroadcastWithJudgeDao mAppointBroadcastWithJudgeDao;
    private MyAppointBroadcastDao myAppointBroadcastDao = new MyAppointBroadcastDao();
    public LivePreView(Context context) {
        this(context, null);
    }

    public LivePreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's own layout params are dropped; the addView
        // below gives it match-parent size instead.
        coreView = mInflater.inflate(R.layout.live_layout_smart_reminds_live_pre_notice, null);
        tvText = (TextView) coreView.findViewById(R.id.tv_text);
        btnSubscribe = (Button) coreView.findViewById(R.id.btn_subscribe);
        btnSubscribe.setOnClickListener(this);
        addView(coreView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void init(String time,int bid){
        this.bid = bid;
        // The format string takes the time as its argument, so the time is shown exactly as passed
        // in.
        tvText.setText(String.format(getContext().getResources().getString(R.string.live_remind_live_pre_notice),time));

        myAppointBroadcastDao
                .getAppointObservable(bid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyAppointBroadcastResp>() {
                    @Override
                    public void call(MyAppointBroadcastResp myAppointBroadcastResp) {
                        // Any non-empty item list counts as already booked; a null or empty list
                        // counts as not booked.
                        if(myAppointBroadcastResp.getItems() != null && myAppointBroadcastResp.getItems().size()>0){
                            setSubscribeState();
                        }else{
                            setUnsubscribeState();
                        }
                    }
                }, new Action1<Throwable>() {
                    // If the query fails, the button keeps the text and color it had from the
                    // layout.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
    //设置Button为已订阅状态
    private void setSubscribeState() {
        btnSubscribe.setText(R.string.live_list_subscribed);
        btnSubscribe.setTextColor(getResources().getColor(R.color.color7));
    }

    //设置Button为未订阅状态
    private void setUnsubscribeState() {
        btnSubscribe.setText(R.string.live_list_subscribe);
        btnSubscribe.setTextColor(getResources().getColor(R.color.color3));
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_subscribe){
            // Disabled until the reply or error arrives so repeated taps cannot send overlapping
            // requests; both callbacks below enable it again.
            btnSubscribe.setEnabled(false);
            if(mAppointBroadcastWithJudgeDao == null ){
                mAppointBroadcastWithJudgeDao = new AppointBroadcastWithJudgeDao();
            }
            // Booking state is read back from the button label: if it shows the subscribed text
            // the request gets true, otherwise false.
            final boolean isSubscribe = getResources().getString(R.string.live_list_subscribed).equals(btnSubscribe.getText().toString());
            mAppointBroadcastWithJudgeDao
                    .getObservable(String.valueOf(bid), isSubscribe)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AppointBroadcastResp>() {
                        @Override
                        public void call(AppointBroadcastResp appointBroadcastResp) {
                            // The new look follows the reply status, not the flag that was sent:
                            // true sets the subscribed look, false the unsubscribed one.
                            if (appointBroadcastResp != null) {
                              /*预约成功*/
                                if (appointBroadcastResp.getStatus()) {
                                    SubscribeBroadcastToast.makeSubscribeSuccessShow(getContext());
                                    setSubscribeState();
                                    /*取消预约成功*/
                                } else {
                                    SubscribeBroadcastToast.makeSubscribeCancelShow(getContext());
                                    setUnsubscribeState();
                                }
                            } else {
                                // A null reply leaves the button look unchanged and hands the
                                // original isSubscribe flag to the toast.
                                SubscribeBroadcastToast.makeSubscribeUnreachShow(getContext(),isSubscribe);
                            }
                            btnSubscribe.setEnabled(true);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On error the look is left as it was, so the next tap sends the same
                            // request again.
                            btnSubscribe.setEnabled(true);
                            SubscribeBroadcastToast.makeSubscribeFailShow(getContext());
                        }
                    });
        }

    }
}
