/*
 * Opens the comment screen for one commodity. start puts the id into the intent under
 * "commodity_id", the @Restore field reads it back under the same key, and onCreateFragment hands
 * it to the comment fragment.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.res.distribute.sdk.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * 资源评论和点赞视图
 */
public class EleResDistributeCommentActivity extends BaseSingleFragmentActivity<EleResDistributeCommentFragmentNew> {

    @Restore("commodity_id")
    private String commodityId;

    /**
     *
     * @param context context
     * @param commodityId 资源id
     */
    public static void start(Context context, String commodityId) {
        // A null context returns silently and no screen opens.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EleResDistributeCommentActivity.class);
        intent.putExtra("commodity_id", commodityId);
        context.startActivity(intent);
    }


    @Override
    protected EleResDistributeCommentFragmentNew onCreateFragment() {

        // Passes the restored commodityId to the comment page.
        return EleResDistributeCommentFragmentNew.newInstance(commodityId);
    }
}
