package com.nd.cloudoffice.announcement;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.cloudoffice.announcement.entity.Announcement;
import com.nd.cloudoffice.announcement.http.AnnounceBz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The notice rules the list and the edit screen rest on, through AnnounceBz against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnnounceRulesTest {

    private static Object[] publishTop(String title, boolean sure) {
        Announcement ac = new Announcement();
        ac.setTitle(title);
        ac.setContent(title);
        ac.setVisibleRange("all");
        ac.setStatus(1);
        ac.setIsTop(1);
        ac.setIsure(sure);
        return AnnounceBz.addAnnouncement(ac);
    }

    @Test
    public void aFourthTopNoticeNeedsConfirmationThenTakesTheOldestOffTop() {
        new Phone().start();
        for (int i = 1; i <= 3; i++) {
            Object[] r = publishTop("置顶" + i, false);
            assertEquals(1, r[0]);
            assertNull(r[1]);
        }
        assertEquals(-600, publishTop("置顶4", false)[0]);
        assertEquals(1, publishTop("置顶4", true)[0]);
        Map<String, Object> params = new HashMap<>();
        params.put("currPage", 1);
        params.put("lState", 1);
        List<Announcement> list = AnnounceBz.getAnnouncementList(params);
        int tops = 0;
        for (Announcement a : list) {
            tops += a.getIsTop();
            if ("置顶1".equals(a.getTitle())) {
                assertEquals(0, a.getIsTop());
            }
        }
        assertEquals(3, tops);
    }

    @Test
    public void drafts_areListedApartFromPublishedNotices() {
        new Phone().start();
        Announcement ac = new Announcement();
        ac.setTitle("草稿一");
        ac.setVisibleRange("all");
        ac.setStatus(0);
        assertEquals(1, AnnounceBz.addAnnouncement(ac)[0]);
        Map<String, Object> params = new HashMap<>();
        params.put("currPage", 1);
        params.put("lState", 0);
        assertEquals("草稿一", AnnounceBz.getAnnouncementList(params).get(0).getTitle());
        params.put("lState", 1);
        for (Announcement a : AnnounceBz.getAnnouncementList(params)) {
            if ("草稿一".equals(a.getTitle())) {
                throw new AssertionError("a draft is listed as published");
            }
        }
    }
}
