/*
 * Builds a vote from a form and either publishes it through the presenter or saves it as a draft
 * that is returned to the caller. onCreate reads the launch Request and finishes at once if there
 * is none. Otherwise it wires the form, starts with two blank option fields and loads a stored
 * draft when a draft id is given. Both buttons go through collect(), which validates the form and
 * builds the VoteInfo. Range choices come back from selector pages through onActivityResult and
 * are kept in three id lists, which collect() and showDraft() also read or replace.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.ndvote.StatisticsHelper;
import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvote.module.IRequestCallback;
import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;
import com.nd.sdp.android.ndvote.module.votepublish.Request;
import com.nd.sdp.android.ndvote.module.votepublish.presenter.VotePublishPresenter;
import com.nd.sdp.android.ndvote.util.ToastUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起投票: 标题、说明、至少两个选项、单选/多选、发布范围(所有人, 指定成员和群, 指定部门); 开启草稿时可存为草稿交给调用方发布
 */
public class VotePublishActivity extends AppCompatActivity implements IVotePublishView {
    /**
     * Minimum number of non-blank options: it is both the number of fields created at start and
     * the threshold collect() enforces.
     */
    private static final int MIN_ITEMS = 2;
    /**
     * Request codes for the two selector pages; onActivityResult uses them to tell which list a
     * result replaces.
     */
    private static final int REQUEST_RANGE_MEMBERS = 1;
    private static final int REQUEST_RANGE_ORG = 2;
    /**
     * User and group ids for the member range, plus department node ids for the org range; a
     * selector result or a loaded draft replaces a list as a whole.
     */
    private List<String> mRangeUids = new ArrayList<>();
    private List<String> mRangeGroupIds = new ArrayList<>();
    private List<String> mRangeNodeIds = new ArrayList<>();
    private EditText mEtTitle;
    private EditText mEtContent;
    private LinearLayout mLlItems;
    private SwitchCompat mScMulti;
    private VotePublishVoteRangeView mRangeView;
    private VotePublishPresenter mPresenter;
    private Request mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequest = PublishHelper.getRequest(this, getIntent());
        // Without a Request there is no scope to publish into, so the page closes before inflating
        // a layout; the return keeps the view lookups below from running.
        if (mRequest == null) {
            finish();
            return;
        }
        setContentView(R.layout.ndvote_activity_vote_publish);
        setTitle(R.string.ndvote_publish_title);
        mEtTitle = (EditText) findViewById(R.id.et_vote_title);
        mEtContent = (EditText) findViewById(R.id.et_vote_content);
        mLlItems = (LinearLayout) findViewById(R.id.ll_vote_items);
        mScMulti = (SwitchCompat) findViewById(R.id.sc_vote_multi);
        mRangeView = (VotePublishVoteRangeView) findViewById(R.id.vote_publish_range);
        // Hiding the range view also makes collect() ignore its selection and publish to everyone.
        mRangeView.setVisibility(mRequest.isShowRange() ? View.VISIBLE : View.GONE);
        mRangeView.setOnRangeListener(new VotePublishVoteRangeView.OnRangeListener() {
            @Override
            public void onRangeClick(int rangeType) {
                chooseRange(rangeType);
            }

            @Override
            public void onRangeLimitSelected() {
            }
        });
        // Start with exactly MIN_ITEMS empty option fields; more are added only by the add button
        // or when a draft has more options.
        for (int i = 0; i < MIN_ITEMS; i++) {
            addItem();
        }
        findViewById(R.id.btn_vote_add_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItem();
            }
        });
        findViewById(R.id.btn_vote_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoteInfo info = collect();
                // collect() has already shown a toast when it returns null, so nothing more is
                // done here.
                if (info != null) {
                    StatisticsHelper.statsEditPageToFinishVoteEvent(info);
                    // mPresenter is assigned at the end of onCreate, and a click cannot be handled
                    // before onCreate returns, so it is set by now.
                    mPresenter.publishVote(info);
                }
            }
        });
        View saveDraft = findViewById(R.id.btn_vote_save_draft);
        saveDraft.setVisibility(mRequest.isDraftOnOff() ? View.VISIBLE : View.GONE);
        saveDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final VoteInfo info = collect();
                if (info == null) {
                    return;
                }
                // The draft is saved, not published; on success the draft id and the vote as JSON
                // go back to the calling page with RESULT_OK.
                mPresenter.saveDraft(info, new IRequestCallback<String>() {
                    @Override
                    public void onCompleted(boolean isSuccess, String draftId, DaoException exception) {
                        if (isSuccess) {
                            Intent data = new Intent();
                            data.putExtra(VoteConstants.PARAM_VOTE_DRAFT_ID, draftId);
                            data.putExtra(VoteConstants.PARAM_VOTE_INFO, PublishHelper.toJson(info));
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            ToastUtils.show(VotePublishActivity.this, R.string.NDVOTE_COMMON_ERROR);
                        }
                    }
                });
            }
        });
        // Created after the listeners are set but before draft loading, because getDraftInfo needs
        // it.
        mPresenter = new VotePublishPresenter(this, this);
        // A null or empty draft id means a new vote; otherwise the presenter is asked to load that
        // draft.
        if (!TextUtils.isEmpty(mRequest.getDraftId())) {
            mPresenter.getDraftInfo(mRequest.getDraftId());
        }
    }

    /** 选择发布范围: 指定成员(人员和群) 或 指定部门 */
    private void chooseRange(int rangeType) {
        // members picks both the selector page (built from the current ids) and the request code
        // its result carries back.
        final boolean members = rangeType == VoteConstants.VOTE_PUBLISH_RANGE_TYPE_MEMBER;
        String cmp = members ? PublishHelper.getRangeMembersSelectorCmp(this, mRangeUids, mRangeGroupIds)
                : PublishHelper.getRangeOrgSelectorCmp(this, mRangeNodeIds);
        // The page is opened through the app framework; the listener supplies this activity as the
        // context and the request code that onActivityResult checks.
        AppFactory.instance().getIApfPage().goPageForResult(new PageUri(cmp), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return VotePublishActivity.this;
            }

            @Override
            public int getRequestCode() {
                return members ? REQUEST_RANGE_MEMBERS : REQUEST_RANGE_ORG;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection or missing data leaves the previous range lists unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_RANGE_MEMBERS) {
            // A member result replaces the uid and group lists together, as new ArrayList copies,
            // and refreshes the summary text.
            mRangeUids = new ArrayList<>(PublishHelper.getUidListFromActivityResult(data));
            mRangeGroupIds = new ArrayList<>(PublishHelper.getGroupIdListFromActivityResult(data));
            mRangeView.setRangeMembersContent(PublishHelper.getRangeMembersText(this, mRangeUids, mRangeGroupIds));
        } else if (requestCode == REQUEST_RANGE_ORG) {
            // An org result replaces only the node list; the member lists stay as they were, so
            // both selections survive switching range types.
            mRangeNodeIds = new ArrayList<>(PublishHelper.getNodeIdsFromActivityResult(data));
            mRangeView.setRangeOrgContent(PublishHelper.getRangeOrtText(this, mRangeNodeIds));
        }
    }

    private EditText addItem() {
        EditText et = new EditText(this);
        // Hints are numbered from one: with two fields present, the next hint is formatted with 3.
        et.setHint(getString(R.string.ndvote_publish_item_hint, mLlItems.getChildCount() + 1));
        mLlItems.addView(et);
        return et;
    }

    /** 表单内容转为投票, 标题为空或有效选项少于两个时提示并返回null */
    private VoteInfo collect() {
        // The title is trimmed, so a title of only spaces counts as empty.
        String title = mEtTitle.getText().toString().trim();
        if (title.isEmpty()) {
            ToastUtils.show(this, R.string.ndvote_publish_tip_title_empty);
            return null;
        }
        List<VoteItem> items = new ArrayList<>();
        // Blank options are skipped rather than rejected: fields "A", " " and "B" give two items,
        // and the vote is valid.
        for (int i = 0; i < mLlItems.getChildCount(); i++) {
            String text = ((EditText) mLlItems.getChildAt(i)).getText().toString().trim();
            if (!text.isEmpty()) {
                VoteItem item = new VoteItem();
                item.setContent(text);
                items.add(item);
            }
        }
        // Counted after blanks are skipped, so five fields with only one filled still fail.
        if (items.size() < MIN_ITEMS) {
            ToastUtils.show(this, R.string.ndvote_publish_tip_items_too_few);
            return null;
        }
        VoteInfo info = new VoteInfo();
        info.setTitle(title);
        info.setContent(mEtContent.getText().toString().trim());
        info.setItems(items);
        info.setMutilSelect(mScMulti.isChecked());
        info.setScopeType(mRequest.getScopeType());
        info.setScopeId(mRequest.getScopeId());
        info.setBizType(mRequest.getBizType());
        // When the range view is hidden, its state is ignored and the vote goes to everyone.
        int rangeType = mRequest.isShowRange() ? mRangeView.getRangeType() : VoteConstants.VOTE_PUBLISH_RANGE_TYPE_ALL;
        // && binds tighter than ||, so this means a member range with no members, or an org range
        // with no nodes; the everyone range needs no ids.
        if (rangeType == VoteConstants.VOTE_PUBLISH_RANGE_TYPE_MEMBER && PublishHelper.isRangeMembersEmpty(mRangeUids, mRangeGroupIds)
                || rangeType == VoteConstants.VOTE_PUBLISH_RANGE_TYPE_ORG && mRangeNodeIds.isEmpty()) {
            ToastUtils.show(this, R.string.ndvote_publish_tip_range_empty);
            return null;
        }
        info.setRangeType(rangeType);
        // Only the lists for the chosen range are put into the vote; the other selection stays on
        // the page but is not sent.
        if (rangeType == VoteConstants.VOTE_PUBLISH_RANGE_TYPE_MEMBER) {
            info.setRangeUids(mRangeUids);
            info.setRangeGroupIds(mRangeGroupIds);
        } else if (rangeType == VoteConstants.VOTE_PUBLISH_RANGE_TYPE_ORG) {
            info.setRangeNodeIds(mRangeNodeIds);
        }
        // The notify setting is read from the range view even when that view is hidden.
        info.setRemind(mRangeView.getNotifyType());
        return info;
    }

    @Override
    public void showProgress() {
        // Publish stays disabled while a request runs, so it cannot be submitted twice.
        findViewById(R.id.btn_vote_publish).setEnabled(false);
    }

    @Override
    public void hideProgress() {
        findViewById(R.id.btn_vote_publish).setEnabled(true);
    }

    @Override
    public void onSuccess(String message) {
        ToastUtils.show(this, message);
        // RESULT_OK with no data tells the caller a vote was published, unlike the draft path,
        // which attaches the draft id.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFail(String code, String message) {
        // Failure only shows the message; the page and its form stay open for another try.
        ToastUtils.show(this, message);
    }

    @Override
    public void showDraft(VoteInfo voteInfo) {
        mEtTitle.setText(voteInfo.getTitle());
        mEtContent.setText(voteInfo.getContent());
        mScMulti.setChecked(voteInfo.isMutilSelect());
        List<VoteItem> items = voteInfo.getItems();
        // Fields are only added, never removed: a draft with three options on a page with two adds
        // one field, and any extra existing fields keep their current text.
        while (mLlItems.getChildCount() < items.size()) {
            addItem();
        }
        for (int i = 0; i < items.size(); i++) {
            ((EditText) mLlItems.getChildAt(i)).setText(items.get(i).getContent());
        }
        mRangeView.setRangeType(voteInfo.getRangeType());
        // All three lists are copied from the draft, but only the summary text for the draft's
        // range type is refreshed.
        mRangeUids = new ArrayList<>(voteInfo.getRangeUids());
        mRangeGroupIds = new ArrayList<>(voteInfo.getRangeGroupIds());
        mRangeNodeIds = new ArrayList<>(voteInfo.getRangeNodeIds());
        if (voteInfo.getRangeType() == VoteConstants.VOTE_PUBLISH_RANGE_TYPE_MEMBER) {
            mRangeView.setRangeMembersContent(PublishHelper.getRangeMembersText(this, mRangeUids, mRangeGroupIds));
        } else if (voteInfo.getRangeType() == VoteConstants.VOTE_PUBLISH_RANGE_TYPE_ORG) {
            mRangeView.setRangeOrgContent(PublishHelper.getRangeOrtText(this, mRangeNodeIds));
        }
        mRangeView.setNotifyType(voteInfo.getRemind());
    }

    @Override
    protected void onDestroy() {
        // mPresenter is still null when onCreate finished early because the Request was missing.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
