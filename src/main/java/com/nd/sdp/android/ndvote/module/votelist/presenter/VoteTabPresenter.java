/*
 * Fetches the vote categories once, caches them, and shows them on the tab view. When a later
 * getTabs call finds a non-empty cache, it shows the cached list without making a request.
 * Otherwise a RequestCommand runs the DAO call, and its callback either fills the cache and the
 * view or reports the failure message. After onDestroy detaches the view, callbacks only update
 * the cache.
 */
package com.nd.sdp.android.ndvote.module.votelist.presenter;

import com.nd.sdp.android.ndvote.base.IPresenter;
import com.nd.sdp.android.ndvote.module.votelist.view.IVoteTabView;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategory;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategoryResult;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteTabDao;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 投票分类presenter
 */

public class VoteTabPresenter implements IPresenter{
    private IVoteTabView mView;

    /**
     * Cached categories. The field stays null until the first successful non-null result arrives.
     * An empty cached list still triggers a new request on the next call.
     */
    private List<VoteCategory> mTabs;

    public VoteTabPresenter(IVoteTabView view) {
        this.mView = view;
    }

    /**
     * 获取全部的投票分类
     */
    public void getTabs() {
        if (mTabs != null && mTabs.size() > 0) {
            if (mView != null) {
                mView.showTabs(mTabs);
            }
            return;
        }
        RequestCommand<VoteCategoryResult> getTabsCommand = new RequestCommand<VoteCategoryResult>() {

            @Override
            public VoteCategoryResult execute() {
                VoteCategoryResult result = null;
                // A DaoException is rethrown so that the failure goes to onFail with its message.
                try {
                    result = new VoteTabDao().get(null);
                } catch (DaoException e) {
                    e.printStackTrace();
                    throw new IllegalStateException(e.getMessage(), e);
                }
                return result;
            }
        };
        getTabsCommand.post(new CommandCallback<VoteCategoryResult>() {

            @Override
            public void onSuccess(VoteCategoryResult result) {
                // A null result leaves both the cache and the view untouched, so the view receives
                // neither tabs nor an error.
                if (result == null) {
                    return;
                }
                mTabs = result.getTabs();
                if (mView != null) {
                    mView.showTabs(result.getTabs());
                }
            }

            @Override
            public void onFail(Exception e) {
                if (mView != null) {
                    mView.getTabsError(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
    }
}
