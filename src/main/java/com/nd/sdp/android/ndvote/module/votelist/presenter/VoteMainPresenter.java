/*
 * Loads one page of votes for a fixed category and passes either the data or an error message to
 * the list view, while tracking whether a request is in flight. Callers can check isLoading before
 * asking for the next page. onDestroy drops the view, so callbacks that arrive later do nothing.
 */
package com.nd.sdp.android.ndvote.module.votelist.presenter;

import com.nd.sdp.android.ndvote.base.IPresenter;
import com.nd.sdp.android.ndvote.module.VoteErrorHelper;
import com.nd.sdp.android.ndvote.module.VoteManager;
import com.nd.sdp.android.ndvote.module.votelist.view.IVoteListView;

public class VoteMainPresenter implements IPresenter {
    private IVoteListView mView;
    private String mCategory;
    private VoteManager mVoteManager;
    public static final int PAGE_NUMBER=20;
    /**
     * Set when a page request starts. It is cleared in the callback, but only while a view is
     * still attached.
     */
    private boolean loading;

    public VoteMainPresenter(String category, IVoteListView view) {
        this.mView = view;
        mCategory = category;
        mVoteManager = VoteManager.getInstance().init();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * 获取投票列表
     * @param offset 分页偏移
     * @param status 投票类型
     */
    public void loadVoteList(final int offset, final int status) {
        loading = true;
        // offset and status are handed back to the view unchanged, so the view can tell which page
        // and which tab the returned data belongs to.
        mVoteManager.getVoteList(offset, PAGE_NUMBER, mCategory,status, (isSuccess, data, exception) -> {
            if (mView != null) {
                if (isSuccess) {
                    mView.onSuccess(data, offset, status);
                } else {
                    mView.onFail(VoteErrorHelper.getDaoExceptionErrMsg(exception));
                }
                loading = false;
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
    }
}
