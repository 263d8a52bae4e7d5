/*
 * Drives the vote detail screen: loads one vote and deletes it through the shared VoteManager,
 * showing progress and passing each outcome to the view. onDestroy clears the view reference, and
 * every request callback checks for that and drops late results. A delete posts a DeleteEvent on
 * EventBus after success, or after a failure whose code is "VOTE/VOTEINFO_NOT_FOUND".
 * EventProcessor is told about every delete outcome, with the error code on failure.
 */
package com.nd.sdp.android.ndvote.module.votedetail.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.ndvote.EventProcessor;
import com.nd.sdp.android.ndvote.base.IPresenter;
import com.nd.sdp.android.ndvote.module.IRequestCallback;
import com.nd.sdp.android.ndvote.module.VoteErrorHelper;
import com.nd.sdp.android.ndvote.module.VoteManager;
import com.nd.sdp.android.ndvote.module.votedetail.view.IVoteDetailActivityView;
import com.nd.sdp.android.ndvote.module.voteevent.DeleteEvent;
import com.nd.sdp.android.ndvote.util.ResourceUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

/**
 * 投票详情页面presenter
 */
public class VoteDetailPresenter implements IPresenter {
    private IVoteDetailActivityView mView;
    private VoteManager mVoteManager;
    private Context mContext;

    public VoteDetailPresenter(Context context, IVoteDetailActivityView view) {
        mContext = context;
        mView = view;
        // Calls init on every construction, refreshing the services held by the shared singleton.
        mVoteManager = VoteManager.getInstance().init();
    }

    @Override
    public void onDestroy() {//view的释放
        // Pending callbacks then find mView null and return without touching the released view.
        mView = null;
    }

    /**
     * 获取投票详情
     * @param voteId 投票id
     */
    public void getVoteInfo(String voteId) {
        // An empty id is reported as a failure at once, with no request made.
        if (TextUtils.isEmpty(voteId)) {
            mView.onGetVoteResult(false, null, null);
            return;
        }
        mView.showProgress(ResourceUtils.getString(R.string.ndvote_detail_loading));
        mVoteManager.getVoteInfo(voteId, new IRequestCallback<VoteInfo>() {
            @Override
            public void onCompleted(boolean isSuccess, VoteInfo data, DaoException e) {
                // The view was released before the response arrived, so the result is dropped.
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                if (!isSuccess) {
                    // The message comes from the exception, which is null for non-DAO failures.
                    mView.onGetVoteResult(false, data, VoteErrorHelper.getDaoExceptionErrMsg(e));
                } else {
                    mView.onGetVoteResult(true, data, null);
                }
            }
        });
    }


    /**
     * 通过id删除投票
     * @param voteId 要删除的投票id
     */
    public void deleteVote(final String voteId) {

        // With an empty id or a released view, nothing is shown and no request is sent.
        if (!TextUtils.isEmpty(voteId) && mView != null) {
            mView.showProgress(ResourceUtils.getString(R.string.ndvote_detail_deleting));
            mVoteManager.deleteVote(voteId, new IRequestCallback<Boolean>() {
                @Override
                public void onCompleted(boolean isSuccess, Boolean data, DaoException e) {
                    if (mView == null) {
                        return;
                    }
                    mView.hideProgress();
                    if (!isSuccess) {
                        // The error code decides whether the failure means the vote is already
                        // gone.
                        String code = VoteErrorHelper.getDaoExceptionErrCode(e);
                        // The vote already being gone is still reported as a failure here, but
                        // other screens are told to drop it.
                        if (!TextUtils.isEmpty(code) && code.equals("VOTE/VOTEINFO_NOT_FOUND")) {
                            //要删除的投票已不存在，通过event通知其他位置
                            EventBus.getDefault().post(new DeleteEvent(voteId));
                        }
                        // Fired for every failure, passing the code, which may be empty when no
                        // DaoException was supplied.
                        EventProcessor.triggerDeleteVoteEvent(mContext, voteId, false, code);
                        mView.onDeleteResult(false, VoteErrorHelper.getDaoExceptionErrMsg(e));
                    } else {
                        //通知其他位置该投票已删除
                        EventBus.getDefault().post(new DeleteEvent(voteId));
                        // The success path passes no error code.
                        EventProcessor.triggerDeleteVoteEvent(mContext, voteId, true, null);
                        mView.onDeleteResult(true,
                                ResourceUtils.getString(R.string.ndvote_detail_delete_success));
                    }
                }
            });
        }


    }

}
