/*
 * Submits a user's choices for a vote and reports the outcome in three ways: to the view, to other
 * listeners through EventProcessor, and, for one specific error, through the event bus. doVote
 * turns the chosen items into their ids, shows a progress message, and passes the ids to
 * VoteManager. The callback hides the progress message and then branches on success. setVoteInfo
 * has to be called before a successful callback arrives, because the success path writes the
 * returned result into that object. onDestroy detaches the view so later callbacks skip view
 * updates.
 */
package com.nd.sdp.android.ndvote.module.voteoption.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.ndvote.EventProcessor;
import com.nd.sdp.android.ndvote.base.IPresenter;
import com.nd.sdp.android.ndvote.module.IRequestCallback;
import com.nd.sdp.android.ndvote.module.VoteErrorHelper;
import com.nd.sdp.android.ndvote.module.VoteManager;
import com.nd.sdp.android.ndvote.module.voteevent.DeleteEvent;
import com.nd.sdp.android.ndvote.module.voteoption.view.IVoteDoView;
import com.nd.sdp.android.ndvote.util.ResourceUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择投票结果
 */
public class VoteDoPresenter implements IPresenter{
    private IVoteDoView mView;
    private VoteManager mVoteManager;

    /**
     * The vote shown on screen. On success its result is replaced by the server's VoteResult, and
     * the updated object is passed on with the success event.
     */
    private VoteInfo mVoteInfo;
    private Context mContext;

    public VoteDoPresenter(Context context,IVoteDoView view) {
        mContext = context;
        mView = view;
        mVoteManager = VoteManager.getInstance().init();
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        mVoteInfo = voteInfo;
    }

    /**
     * 选择投票结果
     *
     * @param id   投票的ID
     * @param list 选择的投票结果
     */
    public void doVote(final String id, List<VoteItem> list) {
        // Nothing is sent for an empty selection or once the view has been detached, so no
        // progress message is shown that would never be hidden.
        if (list == null || list.size() <= 0 || mView == null) {
            return;
        }
        mView.showProgress(ResourceUtils.getString(R.string.ndvote_do_vote_dovoting));
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.get(i).getItemId());
        }
        mVoteManager.doVote(id, ids, new IRequestCallback<VoteResult>() {
            @Override
            public void onCompleted(boolean isSuccess, VoteResult data, DaoException exception) {
                if (mView != null) mView.hideProgress();
                if (!isSuccess) {
                    //投票失败
                    String errorCode = VoteErrorHelper.getDaoExceptionErrCode(exception);
                    if (!TextUtils.isEmpty(errorCode)) {
                        // This error code means the vote no longer exists. A DeleteEvent carrying
                        // the id lets other screens drop the vote.
                        if (errorCode.equals("VOTE/VOTEINFO_NOT_FOUND")) {
                            //当前投票已经删除,发送删除事件
                            EventBus.getDefault().post(new DeleteEvent(id));
                        }
                    }

                    // The failure event carries the raw error code, which may be empty, while the
                    // view gets the readable message instead.
                    EventProcessor.triggerDoVoteEvent(mContext,id,null,false,errorCode);
                    if (mView != null) mView.onDoVoteResult( false,id,null,VoteErrorHelper.getDaoExceptionErrMsg(exception));
                } else {
                    //投票成功
                    mVoteInfo.setResult(data);
                    EventProcessor.triggerDoVoteEvent(mContext,id,mVoteInfo,true,null);
                    if (mView != null) mView.onDoVoteResult(true,id,data, ResourceUtils.getString(R.string.ndvote_do_vote_success));
                }
            }
        });
    }
}
