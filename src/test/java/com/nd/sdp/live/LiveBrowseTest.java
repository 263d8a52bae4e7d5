/*
 * Robolectric tests of the live list page on a 360x640dp screen. Each test starts a Phone, opens
 * the list by its component URL and asserts on the text dump that screen() returns. setUp installs
 * LiveRx so io work runs at once, and tearDown clears the Rx hooks so none of that state reaches
 * the next test class.
 */
package com.nd.sdp.live;

import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LiveBrowseTest {
    @Before
    public void setUp() {
        LiveRx.install();
    }

    @After
    public void tearDown() {
        LiveRx.reset();
    }

    @Test
    public void liveListShowsCategoriesBroadcastsAndReplays() {
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.videolive/live_list");
        String screen = phone.screen();
        // Each assertion passes the whole screen dump as its message, so a failure shows what was
        // on screen.
        assertTrue(screen, screen.contains("\"公开课\"") && screen.contains("\"校园活动\""));
        // broadcasts newest begin time first: the live that began shows as broadcasting
        assertTrue(screen, screen.indexOf("#tvTitle \"期末考试动员会\"") < screen.indexOf("#tvTitle \"校园艺术节开幕式\"")
                && screen.indexOf("#tvTitle \"校园艺术节开幕式\"") < screen.indexOf("#tvTitle \"高一数学公开课\""));
        assertTrue(screen, screen.contains("#tvStatus \"直播中\""));
        // The replay shows its duration in minutes and seconds: 45:00 is 2,700,000 ms, the same
        // form LiveRulesTest checks.
        assertTrue(screen, screen.contains("\"化学实验课回放\"") && screen.contains("#tvDuring \"45:00\""));
    }

    @Test
    public void aCategoryListsOnlyItsBroadcasts() {
        // tap finds a visible text, here a category tab, and returns the same Phone, so the steps
        // chain.
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.videolive/live_list").tap("校园活动");
        String screen = phone.screen();
        // One title of the category must be present and two others absent, so a filter that shows
        // everything fails, and so does one that shows nothing.
        assertTrue(screen, screen.contains("校园艺术节开幕式") && !screen.contains("高一数学公开课")
                && !screen.contains("期末考试动员会"));
    }
}
