/*
 * Hides a group chat's input bar and shows a ban notice while the current user is muted in that
 * group, and restores the bar when the mute ends. onCreate resolves the group id from the
 * launching intent and creates a self-ban presenter, which runs an initial check. The presenter
 * then calls back onGroupBanned or onGroupUnBanned, and these work on the chat context and on
 * views that are cached once found. onDestroy quits the presenter and drops every cached
 * reference, so callbacks that arrive afterwards find mChatContext null and do nothing.
 */
package com.nd.sdp.im.group.banned.ui.group_extend;

import android.app.Activity;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.IGroupChatFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IChatContext;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.ui.presenter.ISelfGroupBannedPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.impl.PresenterFactory;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 禁言的聊天界面生命周期
 */
@Keep
@Service(IGroupChatFragmentLifeCycle.class)
public class GroupChatFragmentLifeCycle_Banned implements IGroupChatFragmentLifeCycle<IChatContext>, ISelfGroupBannedPresenter.IView {
    /**
     * Created only when a contact id can be resolved, so it may stay null; onDestroy checks for
     * that.
     */
    private ISelfGroupBannedPresenter mPresenter;
    private IChatContext mChatContext;
    /**
     * The lock view, tip text and bottom container are looked up or inflated on the first ban and
     * reused on later bans.
     */
    private View mLlLockBottomView;
    private TextView mTvLockInputTip;
    private LinearLayout mBottomContentLayout;

    @Override
    public void onCreate(IChatContext pContext) {
        mChatContext = pContext;
        Activity activity = StyleUtils.contextWrapperToActivity(pContext.getContext());
        if(activity != null && activity.getIntent() != null){
            // A direct contactId extra wins; otherwise the conversation named by conversationId
            // supplies its chatter URI, which is then parsed as the group id.
            String contactId = activity.getIntent().getStringExtra("contactId");
            if(TextUtils.isEmpty(contactId)){
                String convId = activity.getIntent().getStringExtra("conversationId");
                IConversation conversation = _IMManager.instance.getConversation(convId);
                contactId = conversation.getChatterURI();
            }
            if(!TextUtils.isEmpty(contactId)){
                mPresenter = PresenterFactory.getSelfGroupBannedPresenter(this, StringUtils.getLong(contactId));
                mPresenter.checkGroupBanned(activity.getApplicationContext());
            }
        }
    }

    /**
     * The remaining hooks do no work: the ban state is checked once in onCreate and afterwards
     * changes only through presenter callbacks.
     */
    @Override
    public void onStart(IChatContext pContext) {

    }

    @Override
    public void onResume(IChatContext pContext) {

    }

    @Override
    public void onPause(IChatContext pContext) {

    }

    @Override
    public void onStop(IChatContext pContext) {

    }

    @Override
    public void onFinish(IChatContext pContext) {

    }

    @Override
    public void onDestroy(IChatContext pContext) {
        if(mPresenter != null){
            mPresenter.quit();
            mPresenter = null;
        }
        mChatContext = null;
        mLlLockBottomView = null;
        mTvLockInputTip = null;
        mBottomContentLayout = null;
    }

    @Override
    public void onActivityCreated(IChatContext pContext) {

    }

    @Override
    public void onGroupBanned(BannedType pBannedType, long expireTime) {
        if(mChatContext != null){
            mChatContext.showChatBottomView(false);
            if(mBottomContentLayout == null){
                mBottomContentLayout = mChatContext.getBottomContent();
            }
            Activity activity = StyleUtils.contextWrapperToActivity(mChatContext.getContext());
            // A lock view that already exists in the activity is reused before a new one is
            // inflated, so the notice is not added twice.
            if(mLlLockBottomView == null && activity != null){
                mLlLockBottomView = activity.findViewById(R.id.ll_chat_bottom_view_lock);
            }
            if(mLlLockBottomView == null){
                // With a non-null root, inflate attaches the layout to the bottom content and
                // returns that root, so the tip is then found by searching the whole container.
                mLlLockBottomView = LayoutInflater.from(activity).inflate(R.layout.im_layout_group_banned_input_tip, mBottomContentLayout);
            }
            if(mTvLockInputTip == null){
                mTvLockInputTip = (TextView) mLlLockBottomView.findViewById(R.id.tv_tip);
            }
            // BlackList selects the im_group_you_have_been_banned text; every other type falls to
            // im_group_all_have_been_banned.
            if (pBannedType == BannedType.BlackList) {
                mTvLockInputTip.setText(R.string.im_group_you_have_been_banned);
            } else {
                mTvLockInputTip.setText(R.string.im_group_all_have_been_banned);
            }
            mBottomContentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGroupUnBanned() {
        if(mChatContext != null){
            // If no ban was ever shown, the container is still null and only the input bar is
            // restored.
            mChatContext.showChatBottomView(true);
            if(mBottomContentLayout != null){
                mBottomContentLayout.setVisibility(View.GONE);
            }
        }
    }


}
