/*
 * The detail screen for one vote. It reads voteId from the intent, asks VoteDetailPresenter for
 * the vote and shows it in a VoteView. A single TextView serves as both the progress and the error
 * area. onGetVoteResult shows the delete button only when the vote's creator equals the current
 * user id, and the button confirms in a dialog before asking the presenter to delete. A successful
 * delete result closes the screen. The presenter is released in onDestroy.
 */
package com.nd.sdp.android.ndvote.module.votedetail.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.ndvote.StatisticsHelper;
import com.nd.sdp.android.ndvote.module.votedetail.presenter.VoteDetailPresenter;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteView;
import com.nd.sdp.android.ndvote.util.ToastUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.smartcan.accountclient.UCManager;

import java.io.Serializable;

/**
 * 投票详情: 投票卡片(可投票), 发起人可删除投票
 */
public class VoteDetailActivity extends AppCompatActivity implements IVoteDetailActivityView {
    private VoteDetailPresenter mPresenter;
    private VoteView mVoteView;
    private TextView mTvMessage;
    private View mBtnDelete;
    private String mVoteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ndvote_activity_vote_detail);
        setTitle(R.string.ndvote_detail_title);
        mVoteView = (VoteView) findViewById(R.id.vote_view);
        mTvMessage = (TextView) findViewById(R.id.vote_detail_message);
        mBtnDelete = findViewById(R.id.vote_detail_delete);
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click, the confirm and the cancel are each logged as separate statistics
                // events.
                StatisticsHelper.statsDetailDeleteVoteEvent();
                new MaterialDialog.Builder(VoteDetailActivity.this)
                        .content(R.string.ndvote_detail_delete_confirm)
                        .positiveText(R.string.ndvote_common_ok)
                        .negativeText(R.string.ndvote_common_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                StatisticsHelper.statsDetailToConfirmDeleteVoteEvent();
                                // mVoteId may be null if the intent had no extra, and it is passed
                                // on unchanged.
                                mPresenter.deleteVote(mVoteId);
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                StatisticsHelper.statsDetailToCancelDeleteVoteEvent();
                            }
                        })
                        .show();
            }
        });
        // Any Serializable is accepted and toString turns it into a string id, so a Long 42
        // becomes "42".
        Serializable id = getIntent().getSerializableExtra("voteId");
        mVoteId = id == null ? null : id.toString();
        // The presenter is created after the views are bound, because its callbacks write to them.
        mPresenter = new VoteDetailPresenter(this, this);
        mPresenter.getVoteInfo(mVoteId);
    }

    @Override
    public void showProgress(String message) {
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(message);
    }

    @Override
    public void hideProgress() {
        mTvMessage.setVisibility(View.GONE);
    }

    @Override
    public void onGetVoteResult(boolean isSuccess, VoteInfo voteInfo, String message) {
        // A null voteInfo is treated as a failure even when isSuccess is true.
        if (!isSuccess || voteInfo == null) {
            mTvMessage.setVisibility(View.VISIBLE);
            // When the presenter gives no message, the generic error text is shown instead.
            mTvMessage.setText(message == null ? getString(R.string.NDVOTE_COMMON_ERROR) : message);
            mVoteView.setVisibility(View.GONE);
            mBtnDelete.setVisibility(View.GONE);
            return;
        }
        mVoteView.setVisibility(View.VISIBLE);
        mVoteView.setVoteInfo(voteInfo);
        // Compares the creator with the signed-in user's id, so only that user sees the delete
        // button.
        mBtnDelete.setVisibility(voteInfo.getCreator() == UCManager.getInstance().getCurrentUserId()
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDeleteResult(boolean isSuccess, String message) {
        // The message is shown whether the delete succeeded or failed.
        ToastUtils.show(this, message);
        if (isSuccess) {
            // The screen stays open on failure so the user can try again.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity is torn down.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
