package com.nd.cloudoffice.announcement;

import com.nd.app.factory.fjsygzxx.Phone;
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
        return phone.screen().contains(text);
    }

    @Test
    public void listShowsThePublishedNotices() {
        Phone phone = new Phone().start().open("cmp://com.nd.cloudoffice.announcement/announcementHome");
        await(phone, () -> phone.top() instanceof AnnounceMainActivity && shows(phone, "期末考试安排"));
    }
}
