/*
 * A compound view that shows one VoteInfo and submits votes through its own VoteDoPresenter.
 * setVoteInfo rebuilds the option area. If the user has not voted and the vote has not ended, each
 * option becomes a CheckBox tagged with its VoteItem. Otherwise each option becomes a TextView
 * with its count. doVote collects the checked items for the presenter, which reports back through
 * the IVoteDoView callbacks. A successful vote renders the held VoteInfo again.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.ndvote.StatisticsHelper;
import com.nd.sdp.android.ndvote.module.voteoption.presenter.VoteDoPresenter;
import com.nd.sdp.android.ndvote.module.voteoption.view.IVoteDoView;
import com.nd.sdp.android.ndvote.util.ToastUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票卡片: 标题、说明、状态和选项; 未投且未结束时可勾选选项投票(单选时只能选一项), 否则显示每项票数
 */
public class VoteView extends LinearLayout implements IVoteDoView {
    private final TextView mTvTitle;
    private final TextView mTvContent;
    private final TextView mTvStatus;
    private final LinearLayout mLlItems;
    private final Button mBtnVote;
    /**
     * Holds only the boxes from the latest render. It is cleared in setVoteInfo, so doVote reads
     * just the options currently shown.
     */
    private final List<CheckBox> mBoxes = new ArrayList<>();
    private final VoteDoPresenter mPresenter;
    private VoteInfo mVoteInfo;

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's children become children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.ndvote_vote_view, this, true);
        mTvTitle = (TextView) findViewById(R.id.vote_view_title);
        mTvContent = (TextView) findViewById(R.id.vote_view_content);
        mTvStatus = (TextView) findViewById(R.id.vote_view_status);
        mLlItems = (LinearLayout) findViewById(R.id.vote_view_items);
        mBtnVote = (Button) findViewById(R.id.vote_view_do);
        mPresenter = new VoteDoPresenter(context, this);
        mBtnVote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doVote();
            }
        });
    }

    public VoteInfo getVoteInfo() {
        return mVoteInfo;
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        mVoteInfo = voteInfo;
        // The presenter is given the same info before rendering, since doVote relies on it holding
        // the current vote.
        mPresenter.setVoteInfo(voteInfo);
        mLlItems.removeAllViews();
        mBoxes.clear();
        // A null vote clears the texts and hides the button. The old option rows were already
        // removed above.
        if (voteInfo == null) {
            mTvTitle.setText("");
            mTvContent.setText("");
            mTvStatus.setText("");
            mBtnVote.setVisibility(GONE);
            return;
        }
        mTvTitle.setText(voteInfo.getTitle());
        mTvContent.setText(voteInfo.getContent());
        // The description line is hidden when it is null or empty.
        mTvContent.setVisibility(voteInfo.getContent() == null || voteInfo.getContent().isEmpty() ? GONE : VISIBLE);
        // This one flag decides both the option widgets and whether the vote button is shown.
        boolean canVote = !voteInfo.isVoted() && !voteInfo.isVoteEnd();
        // Ended takes precedence over voted, the same order the list rows use.
        mTvStatus.setText(voteInfo.isVoteEnd() ? R.string.ndvote_status_end
                : voteInfo.isVoted() ? R.string.ndvote_status_voted : R.string.ndvote_status_starting);
        VoteResult result = voteInfo.getResult();
        for (VoteItem item : voteInfo.getItems()) {
            if (canVote) {
                final CheckBox box = new CheckBox(getContext());
                box.setText(item.getContent());
                box.setTag(item);
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Single-select mode. Say A is checked and the user checks C: A and B are
                        // set to false. Their listeners then run with isChecked false and do
                        // nothing, so the calls do not loop. mVoteInfo is read at click time.
                        if (isChecked && !mVoteInfo.isMutilSelect()) {
                            for (CheckBox other : mBoxes) {
                                if (other != box) {
                                    other.setChecked(false);
                                }
                            }
                        }
                    }
                });
                mBoxes.add(box);
                mLlItems.addView(box);
            } else {
                TextView tv = new TextView(getContext());
                // Prefers the result's count for the item's id and falls back to the item's own
                // count when no result is present.
                int count = result == null ? item.getCount() : result.getCount(item.getItemId());
                // Options the user picked use the "mine" string format.
                boolean mine = result != null && result.getMyItems().contains(item.getItemId());
                tv.setText(getContext().getString(mine ? R.string.ndvote_item_count_mine : R.string.ndvote_item_count,
                        item.getContent(), count));
                mLlItems.addView(tv);
            }
        }
        mBtnVote.setVisibility(canVote ? VISIBLE : GONE);
    }

    private void doVote() {
        List<VoteItem> chosen = new ArrayList<>();
        for (CheckBox box : mBoxes) {
            if (box.isChecked()) {
                chosen.add((VoteItem) box.getTag());
            }
        }
        // With nothing checked, a toast asks for a choice and no request is sent.
        if (chosen.isEmpty()) {
            ToastUtils.show(getContext(), R.string.ndvote_do_vote_choose_item);
            return;
        }
        StatisticsHelper.statsToVote(getContext());
        mPresenter.doVote(mVoteInfo.getId(), chosen);
    }

    @Override
    public void showProgress(String message) {
        // Disabling the button blocks a second submit while the request runs, and the status line
        // shows the progress text.
        mBtnVote.setEnabled(false);
        mTvStatus.setText(message);
    }

    @Override
    public void hideProgress() {
        // Only the button is re-enabled here. The status text is replaced when the result arrives.
        mBtnVote.setEnabled(true);
    }

    @Override
    public void onDoVoteResult(boolean isSuccess, String voteId, VoteResult result, String message) {
        // The message is shown as a toast on both success and failure.
        ToastUtils.show(getContext(), message);
        if (isSuccess) {
            // Renders mVoteInfo again, which switches the rows to counts only if isVoted now
            // reports true.
            setVoteInfo(mVoteInfo);
        } else {
            // On failure the checkboxes stay in place, so the user can retry.
            mTvStatus.setText(message);
        }
    }
}
