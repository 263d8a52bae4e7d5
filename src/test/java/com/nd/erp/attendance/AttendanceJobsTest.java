package com.nd.erp.attendance;

import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {

    /** Lets the background calls answer: idles the screen until the condition holds. */
    static void waitFor(Phone phone, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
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

    @Test
    public void summaryShowsTheMonthFromTheClockRecords() {
        Phone phone = new Phone().start().open("cmp://com.nd.erp.atnd/atndMain");
        waitFor(phone, () -> phone.screen().contains("#textView3") && phone.screen().matches("(?s).*#textView3 \"\\d+\\.\\dH\".*"));
        System.out.println(phone.screen());
    }
}
