/*
 * Hosts EleResDistributeResSearchFragment, passing it the ResListDelegate carried in the
 * "delegate" intent extra. start writes that extra, and @Restore reads it back into mDelegate for
 * onCreateFragment. A null context makes start do nothing.
 */
package com.nd.ele.res.distribute.sdk.view.search;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.res.distribute.sdk.module.ResListDelegate;
import com.nd.ele.res.distribute.sdk.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * <li>Description: 资源过滤搜索
 */

public class EleResDistributeResSearchActivity extends BaseSingleFragmentActivity<EleResDistributeResSearchFragment> {
    @Restore("delegate")
    private ResListDelegate mDelegate;

    @Override
    protected EleResDistributeResSearchFragment onCreateFragment() {
        return EleResDistributeResSearchFragment.newInstance(mDelegate);
    }

    public static void start(Context compatActivity, ResListDelegate delegate){
        if(compatActivity != null) {
            Intent intent = new Intent(compatActivity, EleResDistributeResSearchActivity.class);
            intent.putExtra("delegate", delegate);
            compatActivity.startActivity(intent);
        }
    }
}
