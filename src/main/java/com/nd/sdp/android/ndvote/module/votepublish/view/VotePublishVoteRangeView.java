/*
 * Picks who can see a new vote and whether they get a notification. Three radio buttons in one
 * RadioGroup select everyone, chosen members or chosen organizations, and a notify switch
 * container is shown only for the two limited choices. Tapping the members or organization row
 * checks its button, which triggers the group listener, and then asks OnRangeListener to choose
 * the targets. The range goes in and out as 256, 257 or 258 through setRangeType and getRangeType,
 * and notify as 1 or 0.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.ent.EntSkinUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 发起投票 可见范围、微通知
 *
 */
public class VotePublishVoteRangeView extends RelativeLayout {

	private RadioButton mRangeAllRadioButton;
	private RadioButton mRangeMembersRadioButton;
	private RadioButton mRangeOrgRadioButton;
	private TextView mTvRangeMembersContent;
	private TextView mTvRangeOrgContent;
	private RelativeLayout mNotifyContainer;
	private SwitchCompat mNotifySwitch;
	private Context mContext;
	/**
	 * Optional; when null, taps only change the selection.
	 */
	private OnRangeListener mOnRangeListener;

	/**
	 * One handler for both the members row and the organization row.
	 */
	private OnClickListener mRangeSelectListener = new OnClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Checking the button first fires the group listener. For example, tapping the
			// organization row while everyone is selected checks it, resets the text colors, shows
			// the notify container and calls onRangeLimitSelected, and only then sends
			// onRangeClick(258).
			if (id == R.id.rl_publish_vote_range_members) {
				mRangeMembersRadioButton.setChecked(true);
			} else if (id == R.id.rl_publish_vote_range_org) {
				mRangeOrgRadioButton.setChecked(true);
			}
			int rangeType = getRangeType();
			// The listener is asked to choose targets only for a limited range, never for
			// everyone.
			if (!mRangeAllRadioButton.isChecked() && mOnRangeListener != null) {
				mOnRangeListener.onRangeClick(rangeType);
			}
		}
	};

	public VotePublishVoteRangeView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public VotePublishVoteRangeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VotePublishVoteRangeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// Colors are looked up with the application context, while inflation uses getContext(),
		// the context the view was built with.
		mContext = context.getApplicationContext();
		LayoutInflater.from(getContext()).inflate(R.layout.ndvote_vote_publish_range_view, this);
		mRangeAllRadioButton = (RadioButton) findViewById(R.id.rb_publish_vote_range_all);
		mRangeMembersRadioButton = (RadioButton) findViewById(R.id.rb_publish_vote_range_members);
		mRangeOrgRadioButton = (RadioButton) findViewById(R.id.rb_publish_vote_range_org);
		mTvRangeMembersContent = (TextView) findViewById(R.id.tv_publish_vote_range_limit_content);
		mTvRangeOrgContent = (TextView) findViewById(R.id.tv_publish_vote_range_org_content);
		mNotifyContainer = (RelativeLayout) findViewById(R.id.rl_publish_vote_notify);
		RadioGroup rgRange = (RadioGroup) findViewById(R.id.rg_publish_vote_range);
		rgRange.setOnCheckedChangeListener((group, checkedId) -> {
			// Every selection change puts both content texts back to the hint color.
			setRangeMembersTextColor(R.color.ndvote_common_textHint_color);
			setRangeOrgTextColor(R.color.ndvote_common_textHint_color);
			if (checkedId == R.id.rb_publish_vote_range_all) {
				hideNotifyView();
			} else {
				showNotifyView();
			}
		});
		findViewById(R.id.rl_publish_vote_range_members).setOnClickListener(mRangeSelectListener);
		findViewById(R.id.rl_publish_vote_range_org).setOnClickListener(mRangeSelectListener);
		mNotifySwitch = (SwitchCompat) findViewById(R.id.sc_publish_vote_notify);
	}

	private void showNotifyView() {
		// The visibility check makes onRangeLimitSelected fire only when the container goes from
		// GONE to VISIBLE, not when switching between members and organizations.
		if (mNotifyContainer.getVisibility() == GONE) {
			mNotifyContainer.setVisibility(VISIBLE);
			if (mOnRangeListener != null) {
				mOnRangeListener.onRangeLimitSelected();
			}
		}
	}

	private void hideNotifyView() {
		if (mNotifyContainer.getVisibility() == VISIBLE) {
			mNotifyContainer.setVisibility(GONE);
		}
	}

	/**
	 * Null or empty content shows the range hint string instead; the text color is reset to the
	 * hint color either way.
	 */
	public void setRangeMembersContent(String content) {
		mTvRangeMembersContent.setTextColor(EntSkinUtil.getColor(mContext, R.color.ndvote_common_textHint_color));
		if (TextUtils.isEmpty(content)) {
			mTvRangeMembersContent.setText(R.string.ndvote_publish_advanceSetting_range_limit_hint);
		} else {
			mTvRangeMembersContent.setText(content);
		}
	}

	public void setRangeOrgContent(String content) {
		mTvRangeOrgContent.setTextColor(EntSkinUtil.getColor(mContext, R.color.ndvote_common_textHint_color));
		if (TextUtils.isEmpty(content)) {
			mTvRangeOrgContent.setText(R.string.ndvote_publish_advanceSetting_range_limit_hint);
		} else {
			mTvRangeOrgContent.setText(content);
		}
	}

	// 256: everyone, 257: chosen members, 258: chosen organizations
	public void setRangeType(int rangeType) {
		if (rangeType == 256) {
			mRangeAllRadioButton.setChecked(true);
		} else if (rangeType == 257) {
			mRangeMembersRadioButton.setChecked(true);
		} else if (rangeType == 258) {
			mRangeOrgRadioButton.setChecked(true);
		}
	}

	public int getRangeType() {
		// Falls back to 256 (everyone) when no button is checked.
		int rangeType = 256;
		if (mRangeAllRadioButton.isChecked()) {
			rangeType = 256;
		} else if (mRangeMembersRadioButton.isChecked()) {
			rangeType = 257;
		} else if (mRangeOrgRadioButton.isChecked()) {
			rangeType = 258;
		}
		return rangeType;
	}

	public void setNotifyType(int notify) {
		// Only 1 turns the switch on; any other value turns it off.
		mNotifySwitch.setChecked(notify == 1);
	}

	public int getNotifyType() {
		// The switch counts only while its container is visible: a switch left on after going back
		// to everyone returns 0, not 1.
		return mNotifyContainer.getVisibility() == VISIBLE && mNotifySwitch.isChecked() ? 1 : 0;
	}

	public void setRangeMembersTextColor(int color) {
		mTvRangeMembersContent.setTextColor(EntSkinUtil.getColor(mContext, color));
	}

	public void setRangeOrgTextColor(int color) {
		mTvRangeOrgContent.setTextColor(EntSkinUtil.getColor(mContext, color));
	}

	public void setOnRangeListener(OnRangeListener listener) {
		this.mOnRangeListener = listener;
	}

	/**
	 * onRangeClick asks the host to choose members or organizations for the given range, and
	 * onRangeLimitSelected reports the change from everyone to a limited range.
	 */
	public interface OnRangeListener {
		void onRangeClick(int rangeType);

		void onRangeLimitSelected();
	}
}
