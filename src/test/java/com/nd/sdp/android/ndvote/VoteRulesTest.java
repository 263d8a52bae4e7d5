/*
 * Checks the rules the vote pages and events rest on, without touching the server: when the detail
 * page may open, which publish parameters form a request, which events answer nothing, and how a
 * group card reads its vote id and title from message markup.
 */
package com.nd.sdp.android.ndvote;

import android.app.Activity;
import android.content.Intent;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.sdp.android.ndvote.external.VoteGroupStickViewManager;
import com.nd.sdp.android.ndvote.module.PageSkipHelper;
import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;
import com.nd.sdp.android.ndvote.module.votepublish.Request;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the vote pages and events rest on. */
@RunWith(RobolectricTestRunner.class)
public class VoteRulesTest {

    @Test
    public void anEndedVoteTheUserNeverJoinedOpensNoDetail() {
        Activity a = new Phone().start().top();
        // Status 5 with voted false shows the ended toast and starts no activity. The same vote
        // with voted true opens the detail with voteId 7.
        VoteInfo ended = PublishHelper.toObject("{\"id\":\"7\",\"status\":5,\"voted\":false}", VoteInfo.class);
        PageSkipHelper.toVoteDetail(a, ended);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("投票已结束", ShadowToast.getTextOfLatestToast());
        VoteInfo votedEnded = PublishHelper.toObject("{\"id\":\"7\",\"status\":5,\"voted\":true}", VoteInfo.class);
        PageSkipHelper.toVoteDetail(a, votedEnded);
        assertEquals("7", shadowOf(a).getNextStartedActivity().getSerializableExtra("voteId"));
    }

    @Test
    public void publishRequestsNeedAScopeAndAnImScopeNeedsItsId() {
        Activity a = new Phone().start().top();
        Map<String, String> params = new HashMap<>();
        params.put("scopeType", "2");
        // Scope type 2 without scopeId gives a null request. With scopeId 2001, the request
        // carries that id and does not show the range choice. A non-numeric scope type gives null
        // again.
        Intent im = PublishHelper.getVotePublishIntent(a, params);
        assertNull(PublishHelper.getRequest(a, im));
        params.put("scopeId", "2001");
        Request r = PublishHelper.getRequest(a, PublishHelper.getVotePublishIntent(a, params));
        assertEquals("2001", r.getScopeId());
        assertEquals(false, r.isShowRange());
        params.put("scopeType", "x");
        assertNull(PublishHelper.getRequest(a, PublishHelper.getVotePublishIntent(a, params)));
    }

    @Test
    public void eventsWithUnknownNamesOrNoVoteIdAnswerNothing() {
        Activity a = new Phone().start().top();
        assertNull(EventProcessor.receiveEvent(a, "event_ndvote_unknown", new MapScriptable()));
        MapScriptable noId = new MapScriptable();
        // An Integer voteId counts as no id, so this event answers null. The batch delete without
        // voteIds answers an empty map instead.
        noId.put("voteId", 12);
        assertNull(EventProcessor.receiveEvent(a, "onDeleteVoteMethod", noId));
        assertEquals(0, EventProcessor.receiveEvent(a, "event_ndvote_delete_votes", new MapScriptable()).size());
    }

    @Test
    public void groupCardReadsItsVoteFromTheMessageLinkAndShortensTheTitle() {
        // The &amp; entity is decoded before the link is split, so title comes out as its own
        // parameter. The six-character title is cut to five characters plus "...", while a
        // two-character title is kept whole, and text without the link gives an empty map.
        Map<String, String> p = VoteGroupStickViewManager.getParams(
                "<div data-href=\"cmp://com.nd.social.component.ndvote/VoteDetail?voteId=3&amp;title=春游地点投票\"/>");
        assertEquals("3", p.get("voteId"));
        assertEquals("春游地点投...", VoteGroupStickViewManager.getVoteTitle(p.get("title")));
        assertEquals("春游", VoteGroupStickViewManager.getVoteTitle("春游"));
        assertEquals(0, VoteGroupStickViewManager.getParams("not markup").size());
    }
}
