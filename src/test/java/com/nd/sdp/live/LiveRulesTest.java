/*
 * Checks live rules, most of them below the screens: booking by live state, the org's closed
 * functions, application audit on the server, form checks, the chat list limit, server time
 * parsing and page routing. Most tests start a Phone first so the app is set up before a DAO or
 * RbacFactory is called. LiveRx makes io work run at once, so toBlocking().first() returns without
 * waiting.
 */
package com.nd.sdp.live;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.sdp.live.core.list.dao.AppointBroadcastWithJudgeDao;
import com.nd.sdp.live.core.list.dao.resp.AppointBroadcastResp;
import com.nd.sdp.live.core.mapply.dao.req.ApplySubmitRequest;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.impl.mapply.ui.ApplyAddActivity;
import com.nd.sdp.live.impl.mmyzone.ui.MyLiveZoneActivity;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.torsavio.chatroom.core.im.bean.LimitList;
import com.torsavio.smartbaseutils.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest {
    @Before
    public void setUp() {
        LiveRx.install();
    }

    @After
    public void tearDown() {
        LiveRx.reset();
    }

    @Test
    public void aReminderIsBookedOnlyBeforeTheLiveBegins() {
        new Phone().start();
        // bid 1 is living: no request, a null answer
        AppointBroadcastResp begun = new AppointBroadcastWithJudgeDao().getObservable("1", false).toBlocking().first();
        assertNull(begun);
        // bid 3 has not begun, so the DAO sends the request. The second argument false books and
        // true cancels, and each answer's status gives the new state.
        AppointBroadcastResp booked = new AppointBroadcastWithJudgeDao().getObservable("3", false).toBlocking().first();
        assertTrue(booked.getStatus());
        AppointBroadcastResp cancelled = new AppointBroadcastWithJudgeDao().getObservable("3", true).toBlocking().first();
        assertFalse(cancelled.getStatus());
    }

    @Test
    public void theOrgsClosedFunctionsAreRefusedToTheUser() throws Exception {
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.videolive/live_list");
        // check returns an Observable of Boolean; both rights hold for the user signed in at
        // start, before the switch below.
        assertTrue(RbacFactory.Instance.check("pass").toBlocking().first());
        assertTrue(RbacFactory.Instance.check("close_live_push").toBlocking().first());
        // user 10003's live push is closed by the org: no live zone for them
        CurrentUser me = UCManager.getInstance().getCurrentUser();
        signIn(new CurrentUser(UCManager.getInstance().getUserById(10003, "", false)));
        try {
            assertFalse(RbacFactory.Instance.check("close_live_push").toBlocking().first());
            MyLiveZoneActivity.startThisActivity(phone.top());
            phone.settle();
            // The zone refuses this user, so after settle the list opened above is still on top.
            assertTrue(phone.screen(), phone.screen().contains("SmartLiveListActivity"));
        } finally {
            signIn(me);
        }
    }

    /** Signs in another user of the directory, as the sign-in client would. */
    private static void signIn(CurrentUser user) throws ReflectiveOperationException {
        // Writes UCManager's private currentUser field by reflection; no account request is made,
        // so only code that reads getCurrentUser sees the change.
        Field f = UCManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(UCManager.getInstance(), user);
    }

    @Test
    public void onlyTheOrgsAuditorsAuditAndOnlyOnce() throws Exception {
        new Phone().start();
        // User 10002 applies; the aid in the answer builds the audit path.
        JsonNode a = LiveServer.call("POST", "/api/applies", 10002,
                "{\"name\":\"读书会\",\"begin_time\":\"2099-01-01T10:00:00.000+0800\",\"duration\":60}");
        String path = "/api/applies/" + a.path("aid").asText() + "/actions/audit";
        // 10002 gets 403. 10001 audits with status 2 and gets that status back. A second audit of
        // the same application gets 409 whatever the new status, so an application is audited
        // once.
        assertEquals(403, LiveServer.call("PUT", path, 10002, "{\"summary\":\"同意\",\"status\":1}").path("error").asInt());
        assertEquals(2, LiveServer.call("PUT", path, 10001, "{\"summary\":\"拒绝\",\"status\":2}").path("status").asInt());
        assertEquals(409, LiveServer.call("PUT", path, 10001, "{\"summary\":\"同意\",\"status\":1}").path("error").asInt());
        // a refused application makes no broadcast, and only its anchor may push one
        assertTrue(LiveServer.get("/api/applies/" + a.path("aid").asText()).path("bid").isMissingNode());
        // Broadcast 1's begin is refused with 403 to 10001, who is not its anchor.
        assertEquals(403, LiveServer.call("PUT", "/api/broadcasts/1/actions/begin", 10001, "").path("error").asInt());
    }

    @Test
    public void anApplicationNeedsTitleBeginTimeDurationAndPushType() {
        ApplySubmitRequest r = new ApplySubmitRequest();
        // checkRequest returns the string resource of the first missing field, or 0 when nothing
        // is missing. Each setter moves the result on to the next field, in this order: name,
        // begin time, duration, push type.
        assertEquals(com.nd.sdp.live.R.string.ndl_apply_form_title_empty, ApplyAddActivity.checkRequest(r));
        r.setName("开学典礼");
        assertEquals(com.nd.sdp.live.R.string.ndl_apply_form_begin_empty, ApplyAddActivity.checkRequest(r));
        r.setBeginCalendar(Calendar.getInstance());
        assertEquals(com.nd.sdp.live.R.string.ndl_apply_form_duration_empty, ApplyAddActivity.checkRequest(r));
        r.setDuration(90);
        assertEquals(com.nd.sdp.live.R.string.ndl_apply_form_push_type_empty, ApplyAddActivity.checkRequest(r));
        r.setAnchor_type(1);
        assertEquals(0, ApplyAddActivity.checkRequest(r));
    }

    @Test
    public void theChatKeepsOnlyTheNewestMessages() {
        // Capacity 2: the third add drops the oldest, so adding a, b and c leaves b and c.
        LimitList<String> list = new LimitList<>(2);
        list.add("a");
        list.add("b");
        list.add("c");
        assertEquals(Arrays.asList("b", "c"), list);
    }

    @Test
    public void serverTimesReadWithAnyZoneForm() throws Exception {
        // The three inputs are the same instant: 02:00 UTC equals 10:00 at +08:00, whether the
        // zone is written with a colon, without one, or as Z.
        String p = "yyyy-MM-dd'T'HH:mm:ss.SSSz";
        long utc = TimeUtils.getMillis("2025-12-01T02:00:00.000Z", p);
        assertEquals(utc, TimeUtils.getMillis("2025-12-01T10:00:00.000+08:00", p));
        assertEquals(utc, TimeUtils.getMillis("2025-12-01T10:00:00.000+0800", p));
        // 2,700,000 ms is 45 minutes and has no hour field; 3,600,000 ms is one hour and shows as
        // 1:00:00.
        assertEquals("45:00", TimeUtils.millis2TimeString(2700000L));
        assertEquals("1:00:00", TimeUtils.millis2TimeString(3600000L));
    }

    @Test
    public void theLiveComponentsPagesGoThroughItsPageFactory() {
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.videolive/test_tab");
        assertTrue(phone.screen(), phone.screen().contains("SmartLiveTestTabActivity"));
        // Waits here because the tab's button opens the play page.
        LiveRx.playPageReady();
        // type fills the input found by view id with bid 1, and the button opens that live's play
        // page.
        phone.type("#et_s_id", "1").tap("进入直播");
        assertTrue(phone.screen(), phone.screen().contains("#tv_live_title \"高一数学公开课\""));
        // an unknown page opens nothing
        phone.open("cmp://com.nd.sdp.component.videolive/no_such_page");
        // An unknown page leaves the play page on top.
        assertTrue(phone.screen(), phone.screen().contains("SmartLivePlayActivity"));
        // the host shows a page the component gives by getPage
        phone.page("cmp://com.nd.sdp.component.videolive/live_list");
        assertTrue(phone.screen(), phone.screen().contains("SmartLiveListActivity"));
    }
}
