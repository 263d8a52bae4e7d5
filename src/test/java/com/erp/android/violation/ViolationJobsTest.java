package com.erp.android.violation;

import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** The violations part from the host's page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ViolationJobsTest {

    static void waitFor(Phone phone, java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            phone.settle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out on:\n" + phone.screen());
    }

    /** This month is clean for the user: one clean month, and more clean months than the colleague who has one. */
    @Test
    public void monthOverviewShowsTheCleanStreakAndRank() {
        Phone phone = new Phone().start().open("cmp://com.nd.erp.violation/main");
        waitFor(phone, () -> phone.screen().contains("的小伙伴"));
        String screen = phone.screen();
        assertTrue(screen, screen.contains("连续1个月没有违规"));
        assertTrue(screen, screen.contains("打败了"));
    }
}
