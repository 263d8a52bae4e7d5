/*
 * Covers broadcasting from the device. zoneWith files an application through LiveApplyTest.apply,
 * has user 10001 approve it on the server, and opens my live zone from the list's more menu. The
 * tests then start a push and check the server's broadcast status through pause, resume and end: 1
 * while pushing, 2 when paused and 3 when ended. They also check that the member count follows on
 * the test clock, and that neither a failed poll nor a recreate stops the live.
 */
package com.nd.sdp.live;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.test.platform.app.InstrumentationRegistry;

import com.nd.app.factory.fjsygzxx.Phone;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LiveZonePushTest {
    @Before
    public void setUp() {
        LiveRx.install();
    }

    @After
    public void tearDown() {
        LiveRx.reset();
    }

    /** An approved live of the signed-in user, in my live zone. */
    private Phone zoneWith(String title) throws Exception {
        Phone phone = LiveApplyTest.apply(title);
        // aidOf finds the new application by its title; auditing it as 10001 with status 1
        // approves it.
        LiveServer.call("PUT", "/api/applies/" + LiveServer.aidOf(title) + "/actions/audit", 10001,
                "{\"summary\":\"同意\",\"status\":1}");
        // back leaves the application page for the list, whose more menu holds the zone.
        phone.back();
        phone.tap("更多").tap("我的直播");
        return phone;
    }

    @Test
    public void myLiveZoneListsMyCurrentAndArchivedLives() throws Exception {
        Phone phone = zoneWith("班会直播");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("MyLiveZoneActivity") && screen.contains("\"当前直播\"")
                && screen.contains("\"历史直播\""));
        // Both the new live and this user's existing one show with their not-yet-begun label.
        assertTrue(screen, screen.contains("\"班会直播 · 未开始\"") && screen.contains("\"期末考试动员会 · 未开始\""));
    }

    @Test
    public void broadcastingFromTheDevice() throws Exception {
        // tap takes the row's whole label, the title and then the status.
        Phone phone = zoneWith("社团招新直播").tap("社团招新直播 · 未开始");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("LivePushMainActivity") && screen.contains("camera[back]"));
        screen = phone.tap("开始直播").screen();
        assertTrue(screen, screen.matches("(?s).*camera\\[back\\] pushing rtmp://localhost:\\d+/live/\\d+ 640x360.*"));
        assertTrue(screen, screen.contains("#tv_push_state \"直播中\"") && screen.contains("#tv_live_members \"0人在看\""));
        // The broadcast id is the run of digits after /live/ in the pushed rtmp URL.
        String bid = screen.replaceAll("(?s).*/live/(\\d+).*", "$1");
        assertEquals(1, LiveServer.get("/api/broadcasts/" + bid).path("status").asInt());
        assertTrue(screen, screen.contains(" watermark"));
        // a viewer comes: the member count follows within a minute
        LiveServer.call("GET", "/api/broadcasts/" + bid, 10003, null);
        LiveRx.CLOCK.advanceTimeBy(60, TimeUnit.SECONDS);
        phone.settle();
        assertTrue(phone.screen(), phone.screen().contains("#tv_live_members \"1人在看\""));
        screen = phone.tap("#iv_switch_camera").screen();
        assertTrue(screen, screen.contains("camera[front] pushing"));
        // leaving the page pauses the live, coming back resumes it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(phone.top());
        phone.settle();
        assertEquals(2, LiveServer.get("/api/broadcasts/" + bid).path("status").asInt());
        assertTrue(phone.screen(), phone.screen().contains("#tv_push_state \"直播暂停\""));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(phone.top());
        phone.settle();
        assertEquals(1, LiveServer.get("/api/broadcasts/" + bid).path("status").asInt());
        assertTrue(phone.screen(), phone.screen().contains("camera[front] pushing"));
        // Tapping the info bar asks for confirmation, and the dialog's positive button ends the
        // live.
        phone.tap("#layout_live_info_bar");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        assertTrue(phone.screen(), phone.screen().contains("#tv_push_state \"直播已结束\"")
                && phone.screen().contains("#tv_account_members \"观看1人\""));
        assertEquals(3, LiveServer.get("/api/broadcasts/" + bid).path("status").asInt());
    }

    @Test
    public void theMemberCountFollowsAgainAfterAFailedPoll() throws Exception {
        Phone phone = zoneWith("读书会直播").tap("读书会直播 · 未开始").tap("开始直播");
        String bid = phone.screen().replaceAll("(?s).*/live/(\\d+).*", "$1");
        // This setting names the server host the component uses; with it at localhost:1, the poll
        // due at 60 seconds fails.
        String host = "component.com.nd.sdp.component.videolive.live_server_host";
        Settings.set(host, "http://localhost:1");
        try {
            LiveRx.CLOCK.advanceTimeBy(60, TimeUnit.SECONDS);
        } finally {
            // Restored in finally so that a failing step does not leave the host broken for the
            // rest of the test.
            Settings.set(host, "${server}");
        }
        // The clock does not move after this, so the new count must come from a read made when the
        // page resumes, which shows that polling goes on after a failed read.
        LiveServer.call("GET", "/api/broadcasts/" + bid, 10003, null);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(phone.top());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(phone.top());
        phone.settle();
        assertTrue(phone.screen(), phone.screen().contains("#tv_live_members \"1人在看\""));
    }

    @Test
    public void turningThePhoneWhileBroadcastingKeepsTheLiveGoing() throws Exception {
        Phone phone = zoneWith("家长课堂直播").tap("家长课堂直播 · 未开始").tap("开始直播");
        // recreate rebuilds the activity as a rotation would; the push must go on and the start
        // button must not come back.
        phone.top().recreate();
        phone.settle();
        String screen = phone.screen();
        assertTrue(screen, screen.matches("(?s).*camera\\[back\\] pushing rtmp://.*")
                && screen.contains("#tv_push_state \"直播中\"") && !screen.contains("开始直播"));
    }
}
