/*
 * Hosts one EleResDistributeResDetailFragment for the commodity id that start() puts into the
 * intent under "commodity_id". The id is restored into commodityId and passed to the fragment
 * factory. Back presses go to BackHandlerHelper first, and a result carrying a non-empty
 * "reward_id" is forwarded to the fragment.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.ele.res.distribute.sdk.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * 资源详情Activity
 *
 */
public class EleResDistributeResDetailActivity extends BaseSingleFragmentActivity<EleResDistributeResDetailFragment> {

	@Restore("commodity_id")
    private String commodityId;
    /**
     * Kept so activity results can reach the fragment; it stays null until onCreateFragment runs.
     */
    private EleResDistributeResDetailFragment resFragment;

    @Override
    protected EleResDistributeResDetailFragment onCreateFragment() {
        resFragment = EleResDistributeResDetailFragment.newInstance(commodityId);
        return resFragment;
    }

    public static void start(Context context, String commodityId) {
        // A null context is ignored.
        if (context != null) {
            Intent intent = new Intent(context, EleResDistributeResDetailActivity.class);
            intent.putExtra("commodity_id", commodityId);
            context.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behavior runs only when the helper reports that nothing handled the
        // press.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled whatever their codes; only a missing intent is ignored.
        if (data != null) {
            String rewardId = data.getStringExtra("reward_id");
            updateRewardInfo(rewardId);
        }
    }

    public void updateRewardInfo(String rewardId) {
        if (!TextUtils.isEmpty(rewardId) && resFragment != null) {
            resFragment.getRewardInfo(rewardId);
        }
    }
}
