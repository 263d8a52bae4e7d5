package com.nd.cloudoffice.announcement;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.cloudoffice.announcement.activity.AnnounceDetailActivity;
import com.nd.cloudoffice.announcement.activity.AnnounceMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** The announcement jobs, from the component's pages, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnnounceJobsTest {

    static void await(Phone phone, BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            phone.settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        phone.settle();
        assertTrue(phone.screen(), done.getAsBoolean());
    }

    static boolean shows(Phone phone, String text) {
        return phone.screen().contains("\"" + text + "\"");
    }

    @Test
    public void listShowsThePublishedNoticesButNoAddForANonAdmin() {
        Phone phone = new Phone().start().open("cmp://com.nd.cloudoffice.announcement/announcementHome");
        await(phone, () -> phone.top() instanceof AnnounceMainActivity && shows(phone, "期末考试安排"));
        assertTrue(phone.screen(), !phone.screen().contains("#add_announce"));
    }

    @Test
    public void detailShowsTheNoticeAndTakesAComment() {
        Phone phone = new Phone().start().open("cmp://com.nd.cloudoffice.announcement/announcementHome");
        await(phone, () -> shows(phone, "期末考试安排"));
        phone.tap("#lly_data");
        await(phone, () -> phone.top() instanceof AnnounceDetailActivity && shows(phone, "期末考试于下周一开始。"));
        phone.type("#et_comment_content", "收到").tap("#iv_publish_comment");
        await(phone, () -> shows(phone, "收到") && shows(phone, "评论(1)"));
    }
}
