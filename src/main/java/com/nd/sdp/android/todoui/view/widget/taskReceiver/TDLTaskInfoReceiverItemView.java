/*
 * Read-only receiver row on the task detail screen, showing the receiver's name and how far they
 * are with the task. The name shows a fixed "me" string for the logged-in user; otherwise it comes
 * from an Rx subscription to the contacts cache, which is cancelled when the view is bound again
 * or detached. setProgress maps the receiver's status to either a state label or a percentage in
 * the round progress bar.
 */
package com.nd.sdp.android.todoui.view.widget.taskReceiver;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLReceiverInfo;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todoui.view.widget.TDLRoundProgressBar;

import nd.sdp.android.todoui.R;

import rx.Subscriber;
import rx.Subscription;

/**
 * 待办详情接收者View
 *
 */
public class TDLTaskInfoReceiverItemView extends RelativeLayout {

	private TDLRoundProgressBar mRpbProgress;
	private TextView mTvState;
	private TextView mTvName;
	private TDLReceiverInfo mTDLReceiverInfo;
	private Subscription mSubscription;

	public TDLTaskInfoReceiverItemView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.tdl_task_info_receiver_item_view, this, true);
		mRpbProgress = (TDLRoundProgressBar) findViewById(R.id.rpb_progress);
		mTvState = (TextView) findViewById(R.id.tv_state);
		mTvName = (TextView) findViewById(R.id.tv_name);
	}

	public void setData(TDLReceiverInfo tdlReceiverInfo) {
		// A null receiver is ignored and the earlier binding stays.
		if (tdlReceiverInfo != null) {
			mTDLReceiverInfo = tdlReceiverInfo;
			setReceiverItemData();
		}
	}

	private void setReceiverItemData() {
		//名字
		setName(mTDLReceiverInfo.getUid());

		setProgress();
	}

	private void setName(long uid) {
		if (mSubscription != null) {
			// Cancels any earlier name lookup so a late result cannot overwrite this row's name.
			mSubscription.unsubscribe();
		}
		// The current client's own uid is labelled with a fixed string, with no contacts lookup.
		if (uid == TDLManager.getInstance().getCurrentClient().getUid()) {
			mTvName.setText(getContext().getString(R.string.tdl_task_info_me));
		} else {
			mSubscription = ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, String.valueOf(uid))
					.subscribe(new Subscriber<CharSequence>() {
						@Override
						public void onCompleted() {
							// Cleared on completion so detach does not unsubscribe a finished
							// stream.
							mSubscription = null;
						}

						@Override
						public void onError(Throwable e) {
							mSubscription = null;
						}

						@Override
						public void onNext(CharSequence nameValue) {
							mTvName.setText(nameValue);
						}
					});
		}
	}

	/**
	 * 设置进度
	 */
	public void setProgress() {
		// Pending and refused receivers show an empty ring with a coloured state label and no
		// percent text; any other status shows the numeric progress.
		if (mTDLReceiverInfo.getStatus() == TDLMyTaskStatus.TobeConfirmed) {
			mRpbProgress.setProgress(0);
			mRpbProgress.setTextIsDisplayable(false);
			mTvState.setVisibility(VISIBLE);
			mTvState.setTextColor(getContext().getResources().getColor(R.color.tdl_task_info_font_color2));
			mTvState.setText(getContext().getString(R.string.tdl_task_info_task_state_to_confirm));
		} else if (mTDLReceiverInfo.getStatus() == TDLMyTaskStatus.Refused) {
			mRpbProgress.setProgress(0);
			mRpbProgress.setTextIsDisplayable(false);
			mTvState.setVisibility(VISIBLE);
			mTvState.setTextColor(getContext().getResources().getColor(R.color.tdl_task_info_circle_progress_color));
			mTvState.setText(getContext().getString(R.string.tdl_task_info_task_state_refuse));
		} else {
			// Progress is a fraction turned into a percent and truncated: 0.35 gives 35, and 0.999
			// gives 99.
			mRpbProgress.setProgress((int) (mTDLReceiverInfo.getProgress() * 100.0F));
			mRpbProgress.setTextIsDisplayable(true);
			// The state label is hidden when a percentage is shown, because the ring's text then
			// carries the state.
			mTvState.setVisibility(GONE);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops a pending name lookup once the row leaves the window.
		if (mSubscription != null) {
			mSubscription.unsubscribe();
		}
	}

}
