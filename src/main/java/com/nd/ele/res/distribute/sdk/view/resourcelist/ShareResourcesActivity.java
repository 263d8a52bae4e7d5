/*
 * Launches a single-fragment screen that hosts ResMainFragment with a ResListDelegate. Both
 * launchers put the delegate under the intent extra "delegate", which is the same key that
 * @Restore reads back into mDelegate. onCreateFragment then hands that delegate to the fragment.
 */
package com.nd.ele.res.distribute.sdk.view.resourcelist;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.res.distribute.sdk.module.ResListDelegate;
import com.nd.ele.res.distribute.sdk.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * <li>Description: 资源共享界面调起 Activity
 */
public class ShareResourcesActivity extends BaseSingleFragmentActivity<ResMainFragment> {

    @Restore("delegate")
    private ResListDelegate mDelegate;

    /**
     * Builds a delegate with counter type "share" and the given user id and name, then starts the
     * screen with it.
     */
    public static void startActivity(Context context, String userId, String userName) {
        ResListDelegate delegate = new ResListDelegate.Builder()
                .setCounterType("share")
                .setUserId(userId)
                .setUserName(userName).build();

        Intent intent = new Intent(context, ShareResourcesActivity.class);
        intent.putExtra("delegate", delegate);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, ResListDelegate delegate){
        Intent intent = new Intent(context, ShareResourcesActivity.class);
        intent.putExtra("delegate", delegate);
        context.startActivity(intent);
    }

    @Override
    protected ResMainFragment onCreateFragment() {
        return ResMainFragment.getInstance(mDelegate);
    }
}
