package com.example.integral;

import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** The points part from the host's page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class IntegralJobsTest {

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

    /** Overview: 12 gained, 10 spent, 2 left for the signed-in person. */
    @Test
    public void overviewShowsTheTotals() {
        Phone phone = new Phone().start().open("cmp://com.nd.erp.integral/main");
        waitFor(phone, () -> phone.screen().contains("#jilei \"12\""));
        String screen = phone.screen();
        assertTrue(screen, screen.contains("#xiaofei \"10\""));
        assertTrue(screen, screen.contains("#income_money \"2\""));
    }
}
