/*
 * Builds and fires the explicit intents that open the appraisal writing screen and the picture
 * viewer, and that start the server time service. Each method copies its arguments into extras
 * under fixed keys, which the target components must read back by the same names.
 */
package com.nd.sdp.android.appraise.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.appraise.activity.PictureExplorerActivity;
import com.nd.sdp.android.appraise.activity.WriteAppraisalActivity;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;
import com.nd.sdp.android.appraise.service.ServerTimeService;

import java.util.ArrayList;

/**
 * Intent Utils
 */

public class IntentUtils {
    public IntentUtils() {
    }

    /**
     * 评论
     *
     * @param context        activity
     * @param biz_id         业务id
     * @param object_id      对象id
     * @param object_name    对象名称
     * @param is_edit        是否是修改
     * @param appraiseItem   评论详情
     * @param appraiseTemplate 评论模版
     */
    public static void startCommentActivity(Context context, String biz_id, String object_id, String object_name, boolean is_edit, AppraisalList.Item appraiseItem, AppraisalList.Tmp appraiseTemplate) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context is expected to be an Activity.
        Intent mIntentActivity = new Intent(context, WriteAppraisalActivity.class);
        mIntentActivity.putExtra("biz_id", biz_id);
        mIntentActivity.putExtra("object_id", object_id);
        mIntentActivity.putExtra("object_name", object_name);
        mIntentActivity.putExtra("is_edit", is_edit);
        // The item and template travel as intent extras, so their types must be ones that putExtra
        // accepts.
        mIntentActivity.putExtra("appraise_item_tag", appraiseItem);
        mIntentActivity.putExtra("appraise_temp_tag", appraiseTemplate);
        context.startActivity(mIntentActivity);
    }

    /**
     * 打开图片浏览界面
     *
     * @param context activity
     * @param images  url list
     * @param index   position
     */
    public static void startPictureExplorerActivity(Context context, ArrayList<String> images, int index) {
        Intent mIntentActivity = new Intent();
        mIntentActivity.setClass(context, PictureExplorerActivity.class);
        // index is the position in images to show first; it is not checked against the list size
        // here.
        mIntentActivity.putStringArrayListExtra("EXTRA_PICTURE_URLS", images);
        mIntentActivity.putExtra("EXTRA_PICTURE_INDEX", index);
        context.startActivity(mIntentActivity);
    }

    /**
     * 启动获取服务器时间的服务
     */
    public static void startServerTimeService(Context context) {
        Intent service = new Intent(context, ServerTimeService.class);
        // Started with startService rather than bound, so the service runs independently of the
        // caller.
        context.startService(service);
    }
}
