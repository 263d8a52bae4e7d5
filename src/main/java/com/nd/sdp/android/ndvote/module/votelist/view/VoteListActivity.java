/*
 * A list screen with category tabs above and vote rows below. VoteTabPresenter fills the tab row.
 * Clicking a tab stores its key in mCategory, and load() replaces VoteMainPresenter with a new one
 * for that category. The list reloads on a tab change, on PublishEvent or DeleteEvent from the
 * greenrobot EventBus, and in onRestart, and each result rebuilds every row. The publish button
 * passes this screen's scope extras to PublishHelper. onDestroy unregisters from the bus and
 * releases both presenters.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.ndvote.StatisticsHelper;
import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvote.module.PageSkipHelper;
import com.nd.sdp.android.ndvote.module.votelist.presenter.VoteMainPresenter;
import com.nd.sdp.android.ndvote.module.votelist.presenter.VoteTabPresenter;
import com.nd.sdp.android.ndvote.module.voteevent.DeleteEvent;
import com.nd.sdp.android.ndvote.module.voteevent.PublishEvent;
import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;
import com.nd.sdp.android.ndvote.util.ToastUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategory;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 投票列表: 上方是分类标签, 下方是所选分类的投票, 可发起投票
 */
public class VoteListActivity extends AppCompatActivity implements IVoteTabView, IVoteListView {
    private LinearLayout mLlTabs;
    private LinearLayout mLlVotes;
    private TextView mTvEmpty;
    private VoteTabPresenter mTabPresenter;
    private VoteMainPresenter mListPresenter;
    /**
     * Starts on the all tab, so the first load, which runs before the tabs arrive, uses it.
     */
    private String mCategory = VoteConstants.VOTE_TAB_ALL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ndvote_activity_vote_list);
        setTitle(R.string.ndvote_list_title);
        mLlTabs = (LinearLayout) findViewById(R.id.vote_list_tabs);
        mLlVotes = (LinearLayout) findViewById(R.id.vote_list_items);
        mTvEmpty = (TextView) findViewById(R.id.vote_list_empty);
        findViewById(R.id.vote_list_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.statsMainStartVoteEvent();
                Map<String, String> params = new HashMap<>();
                // Missing and explicit 0 both become NORMAL. For example, an intent without
                // scopeType, or with scopeType 0, sends String.valueOf(VOTE_SCOPE_TYPE_NORMAL).
                int scopeType = getIntent().getIntExtra("scopeType", VoteConstants.VOTE_SCOPE_TYPE_NORMAL);
                params.put("scopeType", String.valueOf(scopeType == 0 ? VoteConstants.VOTE_SCOPE_TYPE_NORMAL : scopeType));
                // A missing scopeId or bizType extra is put into the map as null.
                params.put("scopeId", getIntent().getStringExtra("scopeId"));
                params.put("bizType", getIntent().getStringExtra("bizType"));
                PublishHelper.goVotePublishWithLimit(VoteListActivity.this, params);
            }
        });
        // greenrobot calls the onEventMainThread methods below on the main thread. This
        // registration is undone in onDestroy.
        EventBus.getDefault().register(this);
        mTabPresenter = new VoteTabPresenter(this);
        mTabPresenter.getTabs();
        load();
    }

    private void load() {
        // The previous presenter is released before a new one is made, so only one list presenter
        // is held at a time.
        if (mListPresenter != null) {
            mListPresenter.onDestroy();
        }
        mListPresenter = new VoteMainPresenter(mCategory, this);
        mListPresenter.loadVoteList(0, 0);
    }

    @Override
    public void showTabs(List<VoteCategory> tabs) {
        // Clearing first means a repeated showTabs call does not duplicate buttons. A null list
        // leaves the tab row empty.
        mLlTabs.removeAllViews();
        if (tabs == null) {
            return;
        }
        for (final VoteCategory tab : tabs) {
            Button b = new Button(this);
            b.setText(tab.getName());
            // The tab whose key matches the current category starts out selected.
            b.setSelected(tab.getKey().equals(mCategory));
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCategory = tab.getKey();
                    // Only the clicked child stays selected. Every other tab button is deselected.
                    for (int i = 0; i < mLlTabs.getChildCount(); i++) {
                        mLlTabs.getChildAt(i).setSelected(mLlTabs.getChildAt(i) == v);
                    }
                    // Changing the category builds a new presenter, so the list starts over for
                    // that tab.
                    load();
                }
            });
            mLlTabs.addView(b);
        }
    }

    @Override
    public void getTabsError(String message) {
        ToastUtils.show(this, message == null ? getString(R.string.NDVOTE_COMMON_ERROR) : message);
    }

    @Override
    public void onSuccess(List<VoteInfo> list, int offset, int status) {
        // Old rows are removed first, and an empty or null list shows only the empty text.
        mLlVotes.removeAllViews();
        boolean empty = list == null || list.isEmpty();
        mTvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            return;
        }
        for (final VoteInfo info : list) {
            View row = getLayoutInflater().inflate(R.layout.ndvote_item_vote_list, mLlVotes, false);
            ((TextView) row.findViewById(R.id.vote_item_title)).setText(info.getTitle());
            ((TextView) row.findViewById(R.id.vote_item_status)).setText(info.isVoteEnd() ? R.string.ndvote_status_end
                    : info.isVoted() ? R.string.ndvote_status_voted : R.string.ndvote_status_starting);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The statistics event depends on whether the vote has ended, but both cases
                    // open the same detail screen.
                    if (info.isVoteEnd()) {
                        StatisticsHelper.statsMainVoteEndListItemClickEvent();
                    } else {
                        StatisticsHelper.statsMainVotingListItemClickEvent();
                    }
                    PageSkipHelper.toVoteDetail(VoteListActivity.this, info);
                }
            });
            mLlVotes.addView(row);
        }
    }

    @Override
    public void onFail(String message) {
        ToastUtils.show(this, message);
    }

    public void onEventMainThread(PublishEvent event) {
        // A new vote may belong to the current tab, so the list is fetched again.
        load();
    }

    public void onEventMainThread(DeleteEvent event) {
        // The deleted vote's row must go away, so the list is fetched again.
        load();
    }

    /** 从详情返回时投票状态可能已变 */
    @Override
    protected void onRestart() {
        super.onRestart();
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with statsOnPause in onPause.
        StatisticsHelper.statsOnResume();
    }

    @Override
    protected void onPause() {
        StatisticsHelper.statsOnPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops bus events from calling load() while the presenters are being
        // released.
        EventBus.getDefault().unregister(this);
        mTabPresenter.onDestroy();
        if (mListPresenter != null) {
            mListPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
