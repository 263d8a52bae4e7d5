/*
 * Draft preview card: a compound LinearLayout that shows a saved draft's title with a close button
 * and a tappable body. Closing deletes the current user's draft through PublishHelper and then
 * notifies the delete listener; tapping the body only notifies the go-publish listener.
 * setVoteInfo stores the draft and refreshes the title.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

public class VotePreviewView extends LinearLayout {
	private static final String TAG = VotePreviewView.class.getSimpleName();
	private TextView mTitle;
	private View mViewRoot;
	private Context mContext;
	private VoteInfo mVoteInfo;
	private OnClickListener mOnDeleteClickListener;
	private OnClickListener mOnGoPublishClickListener;

	public VotePreviewView(Context context) {
		// The one- and two-argument constructors both end in the three-argument one, which
		// inflates the layout.
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public VotePreviewView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.NdVoteView);
	}

	public VotePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);
		mContext = context;
		initView();

	}

	protected void initView() {
		// attachToRoot is true, so the inflated children belong to this view and the findViewById
		// calls below search them.
		LayoutInflater.from(mContext).inflate(R.layout.ndvote_vote_publish_preview_view, this, true);
		mTitle = (TextView) findViewById(R.id.preview_title);
		findViewById(R.id.preview_close).setOnClickListener((View v) -> {

			 // The draft is removed by user id alone, before the listener runs and whether or not
			 // a listener is set.
			 long uid = UCManager.getInstance().getCurrentUserId();
			 PublishHelper.removeDraft(mContext, uid);
			if (mOnDeleteClickListener != null) {
				mOnDeleteClickListener.onClick(v);
			}
		});

		mViewRoot = findViewById(R.id.votelist_item_root);
		// The body only forwards the tap; opening the draft is left to the listener.
		mViewRoot.setOnClickListener((View v) -> {
			if (mOnGoPublishClickListener != null) {
				mOnGoPublishClickListener.onClick(v);
			}
		});
	}


	/**
	 * A null vote is stored but leaves the current title in place.
	 */
	public void setVoteInfo(VoteInfo voteInfo) {
		mVoteInfo = voteInfo;
		updateView();
	}

	protected void updateView() {
		if (mVoteInfo != null) {
			updateTopContentView();
		}

	}

	protected void updateTopContentView() {

		String title = mVoteInfo.getTitle();
		// An empty or null title keeps whatever text the title view already shows.
		if (!TextUtils.isEmpty(title)) {
			mTitle.setText(title);
		}

	}

	public void setOnDeleteClickListener(OnClickListener listener) {
		this.mOnDeleteClickListener = listener;
	}

	public void setOnGoPublishClickListener(OnClickListener listener) {
		this.mOnGoPublishClickListener = listener;
	}
}
