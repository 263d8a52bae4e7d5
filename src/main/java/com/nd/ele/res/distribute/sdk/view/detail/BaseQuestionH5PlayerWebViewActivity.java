/*
 * Hosts a single H5 player fragment. start puts the URL and the commodity name into the intent
 * under the fragment's key constants, the @Restore fields read them back under those same keys,
 * and onCreateFragment passes both to the fragment's factory.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.res.distribute.sdk.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * H5播放页面
 */
public class BaseQuestionH5PlayerWebViewActivity extends BaseSingleFragmentActivity<BaseQuestionH5PlayerWebViewFragment> {

    @Restore(BaseQuestionH5PlayerWebViewFragment.BASE_QUESTION_PLAYER_H5_URL)
    private String h5Url;

    @Restore(BaseQuestionH5PlayerWebViewFragment.COMMODITY_NAME)
    private String mCommodityName;



    /**
     *
     * @param ctx context
     * @param h5Url url
     */
    public static void start(Context ctx, String h5Url,String commodityName) {
        // With a null context nothing is launched, and the caller gets no error.
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, BaseQuestionH5PlayerWebViewActivity.class);
        intent.putExtra(BaseQuestionH5PlayerWebViewFragment.BASE_QUESTION_PLAYER_H5_URL, h5Url);
        intent.putExtra(BaseQuestionH5PlayerWebViewFragment.COMMODITY_NAME, commodityName);
        ctx.startActivity(intent);
    }

    @Override
    protected BaseQuestionH5PlayerWebViewFragment onCreateFragment() {
        // Uses the values restored from the launch intent, so a screen started without start()
        // gets null values here.
        return BaseQuestionH5PlayerWebViewFragment.newInstance(h5Url,mCommodityName);
    }
}
