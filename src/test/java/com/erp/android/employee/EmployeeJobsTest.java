package com.erp.android.employee;

import android.content.Intent;

import com.erp.android.employee.activity.EmployeeHomeActivity;
import com.erp.android.employee.activity.SportDetailActivity;
import com.erp.android.employee.bz.PersonInfoBz;
import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** The employee component (com.nd.erp.employee) from the host, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EmployeeJobsTest {

    /**
     * Polls every 20 ms for up to 90 seconds, calling settle before each check. On timeout it
     * fails with the current screen text, so the failure shows what was displayed.
     */
    static void waitFor(Phone phone, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 90000;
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

    /** The profile page shows the server's lines; the sport page ranks the year by score. */
    @Test
    public void profileAndSportRanksOpenFromTheHost() {
        Phone phone = new Phone().start().open("cmp://com.nd.erp.employee/main");
        waitFor(phone, () -> phone.top() instanceof EmployeeHomeActivity && phone.screen().contains("姓名  张明"));
        phone.open("cmp://com.nd.erp.employee/sportDetail?year=2025&personCode=E0001");
        // Waits for both the detail activity and the ranked name before reading the screen once
        // for the order check.
        waitFor(phone, () -> phone.top() instanceof SportDetailActivity && phone.screen().contains("张明"));
        String screen = phone.screen();
        // 李华 182 before 张明 175
        assertTrue(screen, screen.indexOf("李华") < screen.indexOf("张明") && screen.contains("182"));
    }

    /** The broadcast com.nd.erp.UserInfoGetAction reloads the profile pages for the user looked at. */
    @Test
    public void userInfoBroadcastReloadsTheLookedAtUser() {
        Phone phone = new Phone().start().open("cmp://com.nd.erp.employee/main");
        waitFor(phone, () -> phone.screen().contains("姓名  张明"));
        PersonInfoBz.setLookUid("E0002");
        try {
            phone.top().sendBroadcast(new Intent("com.nd.erp.UserInfoGetAction"));
            waitFor(phone, () -> phone.screen().contains("姓名  李华"));
            // Checks that the old user's line is gone, not only that the new one appeared.
            assertTrue(!phone.screen().contains("姓名  张明"));
        } finally {
            // Reset even when an assertion fails, so the changed uid does not carry into other
            // tests.
            PersonInfoBz.setLookUid(null);
        }
    }
}
