/*
 * Watches live 1 from its play page and checks the stream, the chat, the anchor card, full-screen
 * danmaku, and the reward and share links. watch opens the page, runs the timers already due with
 * LiveRx.tick and settles, so the first chat read has happened before any assertion. Another
 * viewer's messages are posted straight to the server as user 10003. They show only after the test
 * moves LiveRx.CLOCK by ChatRoomClient.POLL_SECONDS and settles again.
 */
package com.nd.sdp.live;

import android.content.res.Configuration;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.torsavio.chatroom.core.im.ChatRoomClient;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LiveWatchTest {
    @Before
    public void setUp() {
        LiveRx.install();
        LiveRx.playPageReady();
    }

    @After
    public void tearDown() {
        LiveRx.reset();
    }

    private Phone watch() {
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.videolive/go_live?bid=1");
        // The first read is a timer on the computation scheduler, which LiveRx points at the test
        // clock; without tick it never runs.
        LiveRx.tick();
        phone.settle();
        return phone;
    }

    @Test
    public void watchingALivePlaysItsStreamAndChats() {
        Phone phone = watch();
        String screen = phone.screen();
        assertTrue(screen, screen.contains("SmartLivePlayActivity"));
        assertTrue(screen, screen.contains("#tv_live_title \"高一数学公开课\""));
        assertTrue(screen, screen.matches("(?s).*player\\[playing\\] http://localhost:\\d+/live/1\\.flv.*"));
        assertTrue(screen, screen.contains("#tv_members \"1人\""));
        // The sent message shows at once, with the sender's name before the text, without waiting
        // for a poll.
        phone.type("#et_input", "老师好").tap("发送");
        screen = phone.screen();
        assertTrue(screen, screen.contains("#tv_message \"张明：老师好\""));
    }

    @Test
    public void aMessageSentBeforeTheNextReadKeepsTheOthersBeforeIt() throws Exception {
        Phone phone = watch();
        // Posted straight to the server as 10003, so the page can learn of it only through its
        // poll.
        LiveServer.call("POST", "/api/chatrooms/1/messages", 10003, "{\"type\":\"text\",\"text\":\"精彩\"}");
        String screen = phone.type("#et_input", "老师好").tap("发送").screen();
        assertTrue(screen, screen.contains("#tv_message \"张明：老师好\""));
        // the other viewer's message, sent first, comes with the next read
        LiveRx.CLOCK.advanceTimeBy(ChatRoomClient.POLL_SECONDS, TimeUnit.SECONDS);
        phone.settle();
        assertTrue(phone.screen(), phone.screen().contains("#tv_message \"王芳：精彩\""));
    }

    @Test
    public void tappingAChatNicknameTellsTheHost() throws Exception {
        Phone phone = watch();
        // Registered after the page opens, through LiveEvents.listen, which adds the listener to
        // the host by reflection.
        LiveEvents events = LiveEvents.listen("vlc_click_person_nickname");
        phone.type("#et_input", "提问").tap("发送");
        // findText searches the decor view for the TextView with this text.
        TextView message = (TextView) LiveApplyTest.findText(phone.top().getWindow().getDecorView(), "张明：提问");
        Spanned text = (Spanned) message.getText();
        // Clicks the first clickable span, the nickname, as a tap would; the event carries the
        // sender's uid 10001 as a long.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        assertEquals(1, events.received.size());
        assertEquals(10001L, events.received.get(0).get("uid"));
    }

    @Test
    public void theAnchorShowsWithRegionAndCanBeFollowed() {
        Phone phone = watch();
        String screen = phone.screen();
        assertTrue(screen, screen.contains("#tv_anchor_name \"李华\"") && screen.contains("#tv_anchor_area \"福建省 福州市\""));
        // Following adds one to the follower count and a second tap takes it back, so the label
        // must go 1, 2, 1.
        assertTrue(screen, screen.contains("#btn_follow \"关注 (1粉丝)\""));
        screen = phone.tap("#btn_follow").screen();
        assertTrue(screen, screen.contains("#btn_follow \"已关注 (2粉丝)\""));
        screen = phone.tap("#btn_follow").screen();
        assertTrue(screen, screen.contains("#btn_follow \"关注 (1粉丝)\""));
    }

    private static void landscape(Phone phone) {
        SmartLivePlayActivity page = (SmartLivePlayActivity) phone.top();
        page.orientation();
        // A copy of the current configuration with only the orientation changed goes straight to
        // onConfigurationChanged, so the page changes layout without being recreated.
        Configuration c = new Configuration(page.getResources().getConfiguration());
        c.orientation = Configuration.ORIENTATION_LANDSCAPE;
        page.onConfigurationChanged(c);
        phone.settle();
    }

    @Test
    public void inFullScreenTheRoomsMessagesFlyAsDanmaku() throws Exception {
        Phone phone = watch();
        landscape(phone);
        // another viewer sends text and a reward to the room
        LiveServer.call("POST", "/api/chatrooms/1/messages", 10003, "{\"type\":\"text\",\"text\":\"精彩\"}");
        // The reward is a custom message whose raw field is itself JSON. It is escaped once for
        // the outer JSON and once for Java, and names sender 10003 and an amount of 3.
        LiveServer.call("POST", "/api/chatrooms/1/messages", 10003, "{\"type\":\"custom\",\"raw\":"
                + "\"{\\\"cmd\\\":\\\"reward\\\",\\\"message\\\":{\\\"sender\\\":\\\"10003\\\",\\\"type\\\":\\\"gift\\\",\\\"amount\\\":\\\"3\\\"}}\"}");
        LiveRx.CLOCK.advanceTimeBy(ChatRoomClient.POLL_SECONDS, TimeUnit.SECONDS);
        phone.settle();
        String screen = phone.screen();
        // The danmaku text holds the plain message and then the reward, shown with the sender's
        // name and amount. The \\\\n in the pattern matches the backslash and n the dump writes
        // for a newline.
        assertTrue(screen, screen.matches("(?s).*#danmaku_view \"[^\"]*精彩\\\\n王芳送出3个礼物.*"));
    }

    @Test
    public void rewardAndShareOpenTheHostsPages() {
        Phone phone = watch();
        String screen = phone.tap("#iv_extra").screen();
        // The reward link carries the anchor uid 10002 and an object id URL-encoded, so %3A is the
        // colon.
        assertTrue(screen, screen.contains("cmp://com.nd.social.reward/reward?type=")
                && screen.contains("&receiver_uid=10002&") && screen.contains("&object_id=1%3Alive_1&"));
        // back returns to the play page before the share check.
        phone.back();
        // the share button shows as the page opens, in portrait
        assertTrue(phone.screen(), phone.tap("#iv_share").screen().contains("cmp://com.nd.social.share/share?title="));
    }
}
