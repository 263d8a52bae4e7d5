/*
 * Books and then cancels the reminder of a live that has not begun. The booking is made on its
 * play page and cancelled from the list, and the test checks the toast and the subscribe button
 * text after each step. setUp waits through playPageReady because the test opens the play page.
 */
package com.nd.sdp.live;

import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LiveReminderTest {
    @Before
    public void setUp() {
        LiveRx.install();
        LiveRx.playPageReady();
    }

    @After
    public void tearDown() {
        LiveRx.reset();
    }

    @Test
    public void bookingAndCancellingTheReminderOfAnUpcomingLive() {
        // bid=2 is a live whose text gives a future start, which the next line checks before
        // booking.
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.videolive/go_live?bid=2");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("#tv_text \"直播将于"));
        phone.tap("预约");
        // ShadowToast keeps only the newest toast, so each check must come right after the tap it
        // belongs to.
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.screen(), phone.screen().contains("#btn_subscribe \"已预约\""));
        // the list shows the booking too
        phone.back().open("cmp://com.nd.sdp.component.videolive/live_list");
        assertTrue(phone.screen(), phone.screen().contains("#btn_subscribe \"已预约\""));
        // tap finds the button by its current label, which the booking changed.
        phone.tap("已预约");
        assertEquals("已取消预约", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.screen(), phone.screen().contains("#btn_subscribe \"预约\"")
                && !phone.screen().contains("已预约"));
    }
}
