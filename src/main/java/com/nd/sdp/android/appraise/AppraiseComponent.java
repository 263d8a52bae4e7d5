/*
 * Registers this component's two events when it starts and opens its pages by name. goPage
 * compares the page name without regard to case and reads URL-decoded parameters. The comment page
 * goes to IntentUtils, and the appraisal list page starts AppraisalContainerActivity with a built
 * config. Received events are handed to a new EventHandler each time.
 */
package com.nd.sdp.android.appraise;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.appraise.activity.AppraisalContainerActivity;
import com.nd.sdp.android.appraise.fragment.AppraisalContainerFragment;
import com.nd.sdp.android.appraise.utils.EventHandler;
import com.nd.sdp.android.appraise.utils.IntentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

/**
 * 评价组件(elearning-appraise-pro): 页面 comment?biz_id=&object_id=&object_name= (写评价),
 * appraisal_list?biz_id=&object_id=&container_type=&show_entrance= (评价列表);
 * 事件 APPRAISE_EVENT_NESTED_WJT, APPRAISE_PRO_EVENT_HAVE_BEEN_COMMENTED 交给EventHandler
 */
public class AppraiseComponent extends ComponentBase {
    public static final String PAGE_COMMENT = "comment";
    public static final String PAGE_APPRAISAL_LIST = "appraisal_list";
    private static final String[] EVENTS = {"APPRAISE_EVENT_NESTED_WJT", "APPRAISE_PRO_EVENT_HAVE_BEEN_COMMENTED"};

    @Override
    public void onInit() {
        for (String event : EVENTS) {
            // Each event name is passed both as the event and as the method name, bound to this
            // component's id.
            AppFactory.instance().getIApfEvent().registerEvent(getContext(), event, getId(), event, true);
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A parameter missing from the uri reads as null.
        Map<String, String> p = pageUri.getParamHaveURLDecoder();
        if (PAGE_COMMENT.equalsIgnoreCase(pageUri.getPageName())) {
            // The two trailing nulls and the false flag are passed exactly as shown.
            IntentUtils.startCommentActivity(context, p.get("biz_id"), p.get("object_id"), p.get("object_name"),
                    false, null, null);
        } else if (PAGE_APPRAISAL_LIST.equalsIgnoreCase(pageUri.getPageName())) {
            int containerType = 0;
            try {
                // Integer.parseInt throws NumberFormatException for null as well, so a missing
                // container_type or a value like "abc" gives 0.
                containerType = Integer.parseInt(p.get("container_type"));
            } catch (NumberFormatException e) {
                containerType = 0;
            }
            Intent intent = new Intent(context, AppraisalContainerActivity.class);
            intent.putExtra(AppraisalContainerActivity.EXTRA_CONFIG, new AppraisalContainerFragment.Config.Builder()
                    .setBizId(p.get("biz_id"))
                    .setObjectId(p.get("object_id"))
                    .setObjectName(p.get("object_name"))
                    .setContainerType(containerType)
                    .setShowAppraiseEntrance(Boolean.parseBoolean(p.get("show_entrance")))
                    .build());
            // Page names other than the two known ones open nothing.
            context.startActivity(intent);
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventMethod, MapScriptable param) {
        // A fresh handler is made for each event, so no state carries over from one event to the
        // next.
        return new EventHandler().receiveEvent(context, eventMethod, param);
    }
}
