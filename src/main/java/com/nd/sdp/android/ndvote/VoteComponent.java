/*
 * The vote component as the app factory sees it. onInit registers each vote event name,
 * receiveEvent hands incoming events to EventProcessor, and goPage maps a case-insensitive page
 * name to the list, detail or publish screen, passing the URL-decoded query parameters.
 * goPageForResult opens only the publish page for a result, using the listener's activity and
 * request code. Any other page opens as a plain goPage.
 */
package com.nd.sdp.android.ndvote;

import android.app.Activity;
import android.content.Context;

import com.nd.sdp.android.ndvote.module.PageSkipHelper;
import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

/**
 * 投票组件: 页面 VoteList, VoteDetail?voteId=, VotePublish?scopeType=&bizType=&scopeId=;
 * 接收其他模块的投票事件(见EventProcessor)
 */
public class VoteComponent extends ComponentBase {
    public static final String PAGE_VOTE_LIST = "VoteList";
    public static final String PAGE_VOTE_DETAIL = "VoteDetail";
    public static final String PAGE_VOTE_PUBLISH = "VotePublish";

    /**
     * These are the event names registered in onInit. Each one must be one that
     * EventProcessor.receiveEvent handles.
     */
    private static final String[] EVENTS = {
            EventProcessor.HANDLER_VOTE_CREATE_VOTE,
            EventProcessor.HANDLER_VOTE_GET_VOTES,
            EventProcessor.HANDLER_VOTE_GET_REFRESH_VOTE_VIEW,
            EventProcessor.HANDLER_VOTE_DELETE_VOTES,
            EventProcessor.HANDLER_VOTE_GET_REFRESH_VOTE_VIEW_OLD,
            EventProcessor.HANDLER_VOTE_DELETE_VOTES_OLD,
    };

    @Override
    public void onInit() {
        for (String event : EVENTS) {
            // Each name is passed in both name positions, together with this component's id.
            AppFactory.instance().getIApfEvent().registerEvent(getContext(), event, getId(), event, true);
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Parameters are URL-decoded, so "a%20b" arrives as "a b".
        Map<String, String> params = pageUri.getParamHaveURLDecoder();
        String page = pageUri.getPageName();
        // A page name matching none of the three branches opens nothing.
        if (PAGE_VOTE_DETAIL.equalsIgnoreCase(page)) {
            // If the URI has no voteId, null is passed on.
            PageSkipHelper.goPageVoteDetail(context, params.get("voteId"));
        } else if (PAGE_VOTE_PUBLISH.equalsIgnoreCase(page)) {
            PublishHelper.goVotePublishWithLimit(context, params);
        } else if (PAGE_VOTE_LIST.equalsIgnoreCase(page)) {
            PageSkipHelper.goPageVoteList(context, params);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // The listener's activity is used so a result can come back to it.
        Activity activity = callBackListener.getActivityContext();
        if (PAGE_VOTE_PUBLISH.equalsIgnoreCase(pageUri.getPageName())) {
            PageSkipHelper.goPageVotePublishForResult(activity, pageUri.getParamHaveURLDecoder(),
                    callBackListener.getRequestCode());
        } else {
            // Other pages cannot return a result and open normally.
            goPage(activity, pageUri);
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventMethod, MapScriptable param) {
        // All registered events are routed through this single dispatcher.
        return EventProcessor.receiveEvent(context, eventMethod, param);
    }
}
