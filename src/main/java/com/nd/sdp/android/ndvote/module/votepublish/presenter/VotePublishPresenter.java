/*
 * Connects the vote publish screen to the network and to local draft storage, and reports results
 * back to an IVotePublishView. publishVote shows progress and sends the vote through the shared
 * VoteManager; its callback hides progress, then either hands the error code and message to the
 * view, or posts a PublishEvent, fires the publish event processor and shows a success tip. Draft
 * loading and saving each run as a RequestCommand whose execute reads the current user id and
 * calls PublishHelper, with results coming back through a CommandCallback. onDestroy clears the
 * view, and every callback checks for that before touching it.
 */
package com.nd.sdp.android.ndvote.module.votepublish.presenter;

import android.content.Context;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.ndvote.EventProcessor;
import com.nd.sdp.android.ndvote.base.IPresenter;
import com.nd.sdp.android.ndvote.module.IRequestCallback;
import com.nd.sdp.android.ndvote.module.VoteErrorHelper;
import com.nd.sdp.android.ndvote.module.VoteManager;
import com.nd.sdp.android.ndvote.module.voteevent.PublishEvent;
import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;
import com.nd.sdp.android.ndvote.module.votepublish.view.IVotePublishView;
import com.nd.sdp.android.ndvote.util.ResourceUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

public class VotePublishPresenter implements IPresenter {

	private Context mContext;
	private IVotePublishView mView;
	/**
	 * Shared VoteManager singleton, initialised here before any request is sent.
	 */
	private VoteManager mVoteManager;

	public VotePublishPresenter(Context ctx, IVotePublishView view) {
		mContext = ctx;
		mView = view;
		mVoteManager = VoteManager.getInstance().init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void publishVote(final VoteInfo voteInfo) {
		// With no vote or an already released view, nothing is shown and no request is sent.
		if (voteInfo == null || mView == null) {
			return;
		}
		mView.showProgress();

		mVoteManager.publishVote(voteInfo, new IRequestCallback<VoteInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onCompleted(boolean isSuccess, VoteInfo data, DaoException e) {
				// the view may already be released by onDestroy
				if (mView != null) {
					// Progress is hidden on both success and failure, before the outcome is
					// reported.
					mView.hideProgress();
				}
				if (!isSuccess) {
					// The message and the code both come from the same DaoException, and the view
					// receives them as (code, message).
					String msg = VoteErrorHelper.getDaoExceptionErrMsg(e);
					String retCode = VoteErrorHelper.getDaoExceptionErrCode(e);
					if (mView != null) {
						mView.onFail(retCode, msg);
					}
				} else {
					// These notifications are sent even when the view is gone, so other
					// subscribers still learn about the new vote.
					EventBus.getDefault().post(new PublishEvent(data));
					EventProcessor.triggerPublishVoteEvent(mContext,data);
					if (mView != null) {
						mView.onSuccess(ResourceUtils.getString(R.string.ndvote_publish_tip_cretate_success));
					}
				}
			}
		});
	}

	/**
	 * Loads the draft for the current user and shows it; a null draft leaves the view unchanged,
	 * and a load failure produces no callback to the view.
	 */
	public void getDraftInfo(String draftId) {
		RequestCommand<VoteInfo> getDraftCommand = new RequestCommand<VoteInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public VoteInfo execute() {
				// The user id is read when the command executes, not when it is created.
				long uid = UCManager.getInstance().getCurrentUserId();
				return PublishHelper.getDraft(mContext, uid, draftId);
			}
		};
		getDraftCommand.post(new CommandCallback<VoteInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(VoteInfo voteInfo) {
				if (voteInfo != null && mView != null) {
					mView.showDraft(voteInfo);
				}
			}

			@Override
			public void onFail(Exception e) {

			}
		});
	}

	/**
	 * Adapts the command result to IRequestCallback: success gives (true, draftId, null), failure
	 * gives (false, null, exception); a null callback discards the result.
	 */
	public void saveDraft(final VoteInfo vote, final IRequestCallback<String> callback) {
		RequestCommand<String> saveDraftCommand = new RequestCommand<String>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public String execute() {
				long uid = UCManager.getInstance().getCurrentUserId();
				return PublishHelper.saveDraft(mContext, uid, vote);
			}
		};
		saveDraftCommand.post(new CommandCallback<String>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(String draftId) {
				if (callback != null) {
					callback.onCompleted(true, draftId, null);
				}
			}

			@Override
			public void onFail(Exception e) {
				if (callback != null) {
					// Failures other than DaoException reach the callback with a null exception,
					// so the caller sees only that saving failed.
					if (e != null && e instanceof DaoException) {
						callback.onCompleted(false, null, (DaoException) e);
					} else {
						callback.onCompleted(false, null, null);
					}
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		// Pending requests are not cancelled; they still finish, but their view updates are
		// skipped.
		mView = null;
	}
}
