/*
 * Hosts the comment-publishing fragment as the only screen of an activity. start puts the
 * commodity id into the intent, the @Restore field reads it back under the same "commodity_id"
 * key, and onCreateFragment passes it to the fragment. Back presses go first to BackHandlerHelper,
 * and the activity closes only when that reports nothing handled them.
 */
package com.nd.ele.res.distribute.sdk.view.detail.comment;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.res.distribute.sdk.view.base.BaseSingleFragmentActivity;
import com.nd.ele.res.distribute.sdk.view.detail.BackHandlerHelper;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 发布评论页面
 */
public class EleResDistributePublishActivity extends BaseSingleFragmentActivity<EleResDistributePublishFragment> {

    @Restore("commodity_id")
    private String commodityId;

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    protected EleResDistributePublishFragment onCreateFragment() {

        return EleResDistributePublishFragment.newInstanse(commodityId);
    }

    /**
     * A null context is ignored, so nothing starts and no error is raised.
     */
    public static void start( Context context, String content_id) {
        if (context != null) {
            Intent intent = new Intent(context, EleResDistributePublishActivity.class);
            intent.putExtra("commodity_id", content_id);
            context.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // When BackHandlerHelper reports the press as handled, the default finish is skipped and
        // the screen stays open.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
