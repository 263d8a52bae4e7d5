/*
 * Row view showing an agent's avatar, display name and, optionally, an org code, looked up by the
 * agent's uid. The child views are found in onFinishInflate, so the view must come from a layout
 * holding those ids before setData is called. Each setData cancels the previous user lookup and
 * shows the uid as a placeholder name, which is replaced when the contact cache emits the user.
 * Detaching from the window cancels any pending lookup.
 */
package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactDisplayName;
import com.nd.im.contactscache.impl.UserDisplayNameImpl;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.todosdk.role.TDLBaseAgent;
import com.nd.sdp.android.todoui.component.TDLComCfg;

import nd.sdp.android.todoui.R;

import rx.Subscriber;
import rx.Subscription;

public class TDLMyAgentItemView extends RelativeLayout {

    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvUid;
    /**
     * Pending contact-cache lookup; cleared when it completes or fails.
     */
    private Subscription mGetUserSub;

    public TDLMyAgentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TDLMyAgentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TDLMyAgentItemView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvUid = (TextView) findViewById(R.id.tv_uid);
    }

    public void setData(TDLBaseAgent agent) {
        // Cancelling first keeps a late result for a previously bound agent from overwriting this
        // agent's name when the row is reused.
        if (mGetUserSub != null) {
            mGetUserSub.unsubscribe();
        }
        long uid = agent.getUid();
        // The org-code line stays hidden unless a lookup result arrives and the component config
        // enables it.
        mTvUid.setVisibility(View.GONE);
        mTvName.setText(String.valueOf(uid));
        mGetUserSub = ContactCacheManager.getInstance()
                .getCache(ContactCacheType.USER)
                .get(String.valueOf(uid))
                .subscribe(new Subscriber<CacheValue<IUser>>() {
                    @Override
                    public void onCompleted() {
                        mGetUserSub = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mGetUserSub = null;
                    }

                    @Override
                    public void onNext(CacheValue<IUser> userCacheValue) {
                        if (TDLComCfg.isShowUserOrgCode()) {
                            mTvUid.setVisibility(View.VISIBLE);
                            mTvUid.setText(getContext().getString(R.string.tdl_task_info_my_agent_org_code, userCacheValue.second.getOrgCode()));
                        }
                        // The name comes from the cache's user, the pair's second value, through
                        // UserDisplayNameImpl.
                        IContactDisplayName<IUser> iContactDisplayName = new UserDisplayNameImpl();
                        mTvName.setText(iContactDisplayName.getDisplayName(userCacheValue.second));
                    }
                });

        NDAvatarLoader.with(getContext()).uid(uid).into(mIvAvatar);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops callbacks from updating the view after it leaves the window.
        if (mGetUserSub != null) {
            mGetUserSub.unsubscribe();
        }
    }
}
