/*
 * Hosts a ResMainFragment for a resource list described by a ResListDelegate carried in the
 * launching intent. Both startActivity methods put the delegate under "delegate", the name on the
 * @Restore field. onCreateFragment passes that delegate on to the fragment.
 */
package com.nd.ele.res.distribute.sdk.view.resourcelist;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.res.distribute.sdk.module.ResListDelegate;
import com.nd.ele.res.distribute.sdk.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

public class MyCollectionResourcesActivity extends BaseSingleFragmentActivity<ResMainFragment> {

    @Restore("delegate")
    private ResListDelegate mDelegate;

    public MyCollectionResourcesActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startActivity(Context context) {
        // The one-argument form lists the user's favorites: it builds a delegate whose only set
        // value is the counter type "favorite".
        ResListDelegate delegate = new ResListDelegate.Builder().setCounterType("favorite").build();
        Intent intent = new Intent(context, MyCollectionResourcesActivity.class);
        intent.putExtra("delegate", delegate);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, ResListDelegate delegate) {
        Intent intent = new Intent(context, MyCollectionResourcesActivity.class);
        intent.putExtra("delegate", delegate);
        context.startActivity(intent);
    }


    @Override
    protected ResMainFragment onCreateFragment() {
        // 创建Fragment
        return ResMainFragment.getInstance(mDelegate);
    }

}
