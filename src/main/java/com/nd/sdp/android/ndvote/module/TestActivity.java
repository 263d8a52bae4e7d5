/*
 * A manual test screen whose buttons drive the vote component through AppFactory: they open detail
 * and publish pages by cmp URI and fire synchronous events to create, render, delete and fetch
 * votes. The Weibo publish flow carries state. gotoPublishForWeibo opens the publish page for a
 * result. onActivityResult stores the returned draft id and vote JSON and fires the create event
 * at once. The "publish" and "get view" buttons later reuse those stored values, while the
 * preview's delete listener clears them.
 */
package com.nd.sdp.android.ndvote.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.HashMap;
import java.util.Map;

public class TestActivity extends Activity {
    private static final String TAG = "TestActivity";

    /**
     * Handed to goPageForResult through ICallBackListener and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_PUBLISH_VOTE = 100;

    /**
     * The application context, not the activity, is what the buttons pass to goPage and to most
     * triggerEventSync calls.
     */
    private Context mContext;

    private View mVoteView;
    private LinearLayout mVoteViewContainer;
    /**
     * An empty string means no draft yet; set from a successful publish result and reset by the
     * preview's delete listener.
     */
    private String mDraftId = "";
    private String mVoteInfoJson = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getApplicationContext();

        setContentView(R.layout.ndvote_vote_activity_test);

        // Holds at most one vote preview, since every render removes all children before adding.
        mVoteViewContainer = (LinearLayout) findViewById(R.id.vote_view);

        findViewById(R.id.goto_vote_detail).setOnClickListener(view -> {
            AppFactory.instance().getIApfPage().goPage(mContext, "cmp://com.nd.social.component.ndvote/VoteDetail?voteId=5b617fd5a31095e778abc24e");
        });

        findViewById(R.id.goto_vote_detail_fail).setOnClickListener(view -> {
            AppFactory.instance().getIApfPage().goPage(mContext, "cmp://com.nd.social.component.ndvote/VoteDetail?voteId=1");
        });

        findViewById(R.id.goto_vote_publish_im).setOnClickListener(view -> {
            // scopeId and bizType are sent as the literal ${...} placeholder text; nothing in this
            // class substitutes them.
            AppFactory.instance().getIApfPage().goPage(mContext, "cmp://com.nd.social.component.ndvote/VotePublish?scopeType=2&bizType=${componentId}&scopeId=${群id}");
        });

        findViewById(R.id.goto_vote_publish_weibo).setOnClickListener(view -> {
            gotoPublishForWeibo();
        });

        findViewById(R.id.goto_vote_publish_normal).setOnClickListener(view -> {
            AppFactory.instance().getIApfPage().goPage(mContext, "cmp://com.nd.social.component.ndvote/VotePublish?scopeType=1");
        });

        findViewById(R.id.publish_vote).setOnClickListener(view -> {
            // Publishing needs a draft id returned by an earlier publish-page result; without one
            // only a toast is shown.
            if (PublishHelper.isEmpty(mDraftId)) {
                Toast.makeText(TestActivity.this, "Draft id  is empty.", Toast.LENGTH_SHORT).show();
            } else {
                MapScriptable<String, Object> params = new MapScriptable<>();
                params.put("voteId", mDraftId);
                // triggerEventSync returns an array of result maps; only the first is read, and a
                // null or empty array logs nothing.
                MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(getApplicationContext(), "event_ndvote_create_vote", params);
                if (null != results && results.length > 0) {
                    MapScriptable<String, Object> result = results[0];
                    String voteId = (String) result.get("voteId");
                    String s = (String) result.get("voteInfo");
                    Log.d(TAG, "publish vote success ,  voteId = " + voteId);
                }
            }
        });

        findViewById(R.id.get_vote_view).setOnClickListener(view -> {
            if (PublishHelper.isEmpty(mVoteInfoJson)) {
                Toast.makeText(TestActivity.this, "vote info is empty.", Toast.LENGTH_SHORT).show();
            } else {
                MapScriptable<String, Object> params = new MapScriptable<>();
                params.put("voteInfo", mVoteInfoJson);
                // The listeners travel inside the map so the returned view can call back: delete
                // clears the stored draft and container, a click reopens the publish page.
                params.put("deleteListener", mOnDeleteVotePreviewListener);
                params.put("viewClickListener", mOnGoPublishListener);
                params.put("showDelete", true);

                MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(getApplicationContext(), "event_ndvote_get_refresh_vote_view", params);
                if (null != results && results.length > 0) {
                    MapScriptable<String, Object> result = results[0];
                    mVoteView = (View) result.get("view");
                    // The old preview is removed even when no new view comes back, leaving the
                    // container empty in that case.
                    mVoteViewContainer.removeAllViews();
                    if (null != mVoteView) {
                        mVoteViewContainer.addView(mVoteView);
                    }
                }
            }
        });

        findViewById(R.id.delete_vote).setOnClickListener(view -> {
            MapScriptable<String, Object> params = new MapScriptable<>();
            String[] ids = new String[]{"5b98b674ad6843905aa625d5", "5b98b0d0ad6843905aa625d3", "5b99bdedad6843aed9650b06"};
            params.put("voteIds", ids);
            MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(getApplicationContext(), "event_ndvote_delete_votes", params);
            if (null != results && results.length > 0) {
                MapScriptable<String, Object> result = results[0];
                // The loop walks delete.length but indexes ids, so it relies on one Boolean per id
                // in the same order.
                Boolean[] delete = (Boolean[]) result.get("deleteResult");
                for (int i = 0; i < delete.length; i++) {
                    Log.d(TAG, "delete vote id = " + ids[i] + " ,result = " + delete[i]);
                }
            }
        });

        findViewById(R.id.get_votes).setOnClickListener(view -> {
            MapScriptable<String, Object> params = new MapScriptable<>();
            String[] ids = new String[]{"5bd9629bad338b2b1dcb8852", "5bd96170ad338b2b1dcb8851", "5bbdd506ad338b1f47c86e63"};
            params.put("voteIds", ids);
            MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(getApplicationContext(), "event_ndvote_get_votes", params);
            if (null != results && results.length > 0) {
                MapScriptable<String, Object> result = results[0];
                // The vote list is read as a raw Map and only logged.
                Map votes = (Map) result.get("voteList");
                Log.d(TAG, "delete vote ids = " + ids + " ,votes = " + votes);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a result Intent there is nothing to read, so only super runs.
        if (null == data) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Only an OK result for this request code updates state; either string becomes null if its
        // extra is absent.
        if (REQUEST_CODE_PUBLISH_VOTE == requestCode && resultCode == RESULT_OK) {
            mDraftId = data.getStringExtra("draftId");
            mVoteInfoJson = data.getStringExtra("voteInfo");
            Log.d(TAG, "onActivityResult draftId: " + mDraftId + ", voteInfo json: " + mVoteInfoJson);

            MapScriptable<String, Object> param = new MapScriptable<String, Object>();
            param.put("voteId", mDraftId);
            // Here the activity itself is the event context, unlike the button handlers.
            MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(this, "event_ndvote_create_vote", param);
            if (null != results && results.length > 0) {
                MapScriptable<String, Object> result = results[0];
                String voteId = (String) result.get("voteId");
                Log.d(TAG, "publish result voteId = " + voteId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears both stored values and the preview, so "publish" and "get view" fall back to their
     * empty-value toasts.
     */
    private View.OnClickListener mOnDeleteVotePreviewListener = view -> {
        mDraftId = "";
        mVoteInfoJson = "";
        mVoteViewContainer.removeAllViews();
    };

    private View.OnClickListener mOnGoPublishListener = view -> {
        gotoPublishForWeibo();
    };

    /**
     * Opens the publish page with scopeType "3", bizType "weibo", drafts switched on and the
     * current draft id, which is "" before the first result.
     */
    private void gotoPublishForWeibo() {
        PageUri page = new PageUri("cmp://com.nd.social.component.ndvote/VotePublish");
        Map<String, String> params = new HashMap<>();
        params.put("scopeType", "3");
        params.put("bizType", "weibo");
        params.put("draftOnOff", "true");
        params.put("draftId", mDraftId);
        page.setParam(params);
        // The listener supplies this activity and REQUEST_CODE_PUBLISH_VOTE, so the publish result
        // returns to onActivityResult here.
        AppFactory.instance().getIApfPage().goPageForResult(page, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return REQUEST_CODE_PUBLISH_VOTE;
            }

            @Override
            public Activity getActivityContext() {
                return TestActivity.this;
            }
        });
    }
}
