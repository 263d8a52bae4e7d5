/*
 * Binds one live broadcast into a list row: a status badge, a viewer count with a highlighted
 * number, title, start time, creator name, cover image and a subscribe button. The status is
 * chosen by comparing the begin time plus one day with a server time given at construction, before
 * the broadcast's own flags are checked. Every click goes through one onClick: the subscribe
 * button sends a request through AppointBroadcastWithJudgeDao and reports the server's answer via
 * OnClickWork.onSubscribeClick, and any other click goes to onItemClick. mVideoLiveBroadcast holds
 * the currently bound item; clicks read it, and the async name lookup compares against it to drop
 * stale results.
 */
package com.nd.sdp.live.impl.list.viewholder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.list.dao.AppointBroadcastWithJudgeDao;
import com.nd.sdp.live.core.list.dao.resp.AppointBroadcastResp;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastToast;

import java.text.ParseException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 最近的视频直播会
 */

public class BroadcastViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    /**
     * Set by bindData; onClick reads it, so a click before the first bind would find it null.
     */
    private VideoLiveBroadcast mVideoLiveBroadcast;
    private OnClickWork clickWork;
    /**
     * Created on the first subscribe click and reused for later ones.
     */
    private AppointBroadcastWithJudgeDao mAppointBroadcastWithJudgeDao;


    /**
     * Callbacks to the owner of the list; with none set, onClick ignores every click.
     */
    public interface OnClickWork {

        void onItemClick(View view, VideoLiveBroadcast videoLiveBroadcast);

        /**
         * status is the value the server returned, not the value that was requested.
         */
        void onSubscribeClick(int bid, boolean status);

    }

    /**
     * Server time in milliseconds, compared with the begin time to decide whether a broadcast has
     * ended.
     */
    public long serverTime = 0l;

    public TextView mTvViewNum;
    public TextView mTvTitle;
    public TextView mTvStatus;
    public ImageView mImageView;
    public TextView mTvTime;
    public TextView mTvCreater;
    public TextView mTvSubscribe;

    public BroadcastViewHolder(View itemView, long serverTime, OnClickWork clickWork) {
        super(itemView);
        mTvViewNum = (TextView) itemView.findViewById(R.id.tvViewNum);
        mTvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        mTvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        mImageView = (ImageView) itemView.findViewById(R.id.ivBroadcast);
        mTvTime = (TextView) itemView.findViewById(R.id.tvTime);
        mTvCreater = (TextView) itemView.findViewById(R.id.tvCreater);
        mTvSubscribe = (TextView) itemView.findViewById(R.id.btn_subscribe);
        this.serverTime = serverTime;
        this.clickWork = clickWork;
    }

    /**
     * Only the label changes: true shows the subscribed text, false the subscribe text.
     */
    private void setSubscribeUI(boolean status) {
        if (status) {
            mTvSubscribe.setText(R.string.live_list_subscribed);
        } else {
            mTvSubscribe.setText(R.string.live_list_subscribe);
        }
    }


    public void bindData(final VideoLiveBroadcast videoLiveBroadcast) {
        mVideoLiveBroadcast = videoLiveBroadcast;

        // If parsing fails, startMillis stays 0, which is at most any non-negative server time, so
        // the row is shown as ended.
        long startMillis = 0;
        try {
            // 86400000 ms is 24 hours. A broadcast beginning at 10:00 on day 1 still counts as not
            // ended at 09:00 on day 2, and as ended from 10:00 on day 2.
            startMillis = TimeUtils.getMillis(videoLiveBroadcast.getBegin_time(), "yyyy-MM-dd'T'HH:mm:ss.SSSz") + 86400000L;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The end check comes first, so it overrides the broadcast's own flags; the subscribe
        // button is visible only in the not-yet-begun state.
        if (startMillis <= serverTime) {
            mTvSubscribe.setVisibility(View.INVISIBLE);
            mTvStatus.setText(R.string.live_status_end);
            mTvStatus.setBackgroundResource(R.drawable.live_status_end_bg);
        } else if (videoLiveBroadcast.isUnShow()) {
            mTvSubscribe.setVisibility(View.VISIBLE);
            mTvStatus.setText(R.string.live_status_not_begin);
            mTvStatus.setBackgroundResource(R.drawable.live_status_not_begin_bg);
        } else if (videoLiveBroadcast.isLiving()) {
            mTvSubscribe.setVisibility(View.INVISIBLE);
            mTvStatus.setText(R.string.live_status_broadcasting);
            mTvStatus.setBackgroundResource(R.drawable.live_status_broadcasting_bg);
        } else if (videoLiveBroadcast.isPause()) {
            mTvSubscribe.setVisibility(View.INVISIBLE);
            mTvStatus.setText(R.string.live_status_pause);
            mTvStatus.setBackgroundResource(R.drawable.live_status_pause_bg);
        } else {
            mTvSubscribe.setVisibility(View.INVISIBLE);
            mTvStatus.setText("");
        }


        // The label is set even when the button is invisible, so it is already correct if a later
        // bind shows it.
        setSubscribeUI(videoLiveBroadcast.isSubscribe());

        mTvSubscribe.setOnClickListener(this);

        String viewNumStr = String.valueOf(videoLiveBroadcast.getNum());
        // The spans assume the number sits at the start of the formatted text. For 1234 the length
        // is 4, so characters 0 to 4 are white and the rest use the translucent colour.
        int viewStrLen = viewNumStr.length();
        String viewNum = String.format(itemView.getContext().getResources().getString(R.string.live_list_in_watch), viewNumStr);

        SpannableStringBuilder builder = new SpannableStringBuilder(viewNum);

        // 设置部分文字颜色
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.WHITE);
        // Alpha 125 out of 255 gives white at about half opacity for the text after the number.
        ForegroundColorSpan grayAppanrent = new ForegroundColorSpan(Color.argb(125, 255, 255, 255));
        builder.setSpan(whiteSpan, 0, viewStrLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(grayAppanrent, viewStrLen, viewNum.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvViewNum.setText(builder);

        mTvTitle.setText(videoLiveBroadcast.getName());

        try {
            mTvTime.setText(videoLiveBroadcast.getBeginTime());
            AppDebugUtils.logd(getClass().getSimpleName(), "->" + videoLiveBroadcast.getBeginTime());
        } catch (ParseException e) {
            // If the begin time cannot be parsed, shows the begin time as received.
            e.printStackTrace();
            mTvTime.setText(videoLiveBroadcast.getBegin_time());
        }

        // With no presenter, the owner's name is looked up asynchronously. Errors are ignored,
        // leaving the creator text empty.
        if (TextUtils.isEmpty(videoLiveBroadcast.getPresenter())) {
            mTvCreater.setText("");
            // The identity check drops a name that arrives after this holder has been rebound to a
            // different broadcast, so a recycled row never shows another item's creator.
            NameCache.instance.getUserNameObservable(videoLiveBroadcast.getOwner_id()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    if (mVideoLiveBroadcast == videoLiveBroadcast) {
                        mTvCreater.setText(s);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        } else {
            mTvCreater.setText(videoLiveBroadcast.getPresenter());
        }

        SmartLiveSDPManager.displayImage(mImageView, videoLiveBroadcast.getBannerPath());

        // The row itself has a different id from the subscribe button, so its clicks take the
        // onItemClick branch below.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        if (clickWork != null) {
            if (v.getId() == R.id.btn_subscribe) {
                // The current flag is passed to the DAO as-is, and is kept for the unreachable
                // toast so that message knows which action was attempted.
                final boolean subscribeWant = mVideoLiveBroadcast.isSubscribe();
                // Disabling the button blocks repeated requests until a response or an error
                // re-enables it.
                v.setEnabled(false);
                if (mAppointBroadcastWithJudgeDao == null) {
                    mAppointBroadcastWithJudgeDao = new AppointBroadcastWithJudgeDao();
                }
                mAppointBroadcastWithJudgeDao.getObservable(String.valueOf(mVideoLiveBroadcast.getBid()), subscribeWant)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<AppointBroadcastResp>() {
                            @Override
                            public void call(AppointBroadcastResp o) {
                                // A null response means the request got no answer: the label and
                                // the owner callback are left unchanged and only a toast is shown.
                                if (o != null) {
                                    boolean isSubscribe = o.getStatus();
                                    setSubscribeUI(isSubscribe);
                                    // The bound entity's own subscribe flag is not changed here;
                                    // only the label is updated and the owner is told the new
                                    // status.
                                    clickWork.onSubscribeClick(mVideoLiveBroadcast.getBid(), o.getStatus());
                                    if (isSubscribe) {
                                        SubscribeBroadcastToast.makeSubscribeSuccessShow(v.getContext());
                                    } else {
                                        SubscribeBroadcastToast.makeSubscribeCancelShow(v.getContext());
                                    }
                                } else {
                                    SubscribeBroadcastToast.makeSubscribeUnreachShow(v.getContext(), subscribeWant);
                                }
                                v.setEnabled(true);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Re-enabling on the error path as well keeps a failed request
                                // from leaving the button disabled.
                                v.setEnabled(true);
                                SubscribeBroadcastToast.makeSubscribeFailShow(v.getContext());
                            }
                        });
            } else {
                clickWork.onItemClick(v, mVideoLiveBroadcast);
            }
        }
    }
}
