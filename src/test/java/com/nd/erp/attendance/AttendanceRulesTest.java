package com.nd.erp.attendance;

import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import static com.nd.erp.attendance.AttendanceJobsTest.shows;
import static com.nd.erp.attendance.AttendanceJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the attendance jobs rest on, and their error paths. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AttendanceRulesTest {

    @Test
    public void atndFormTypesMapToTheirForms() {
        Phone out = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/atndForm?type=55");
        assertTrue(out.screen(), shows(out, "#type \"Out of office\""));
        Phone page = AttendanceJobsTest.started().page("cmp://com.nd.erp.atnd/attendance");
        assertEquals("AttendanceMainActivity", page.top().getClass().getSimpleName());
        Phone any = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/atndForm?type=999");
        assertTrue(any.screen(), org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        Phone annual = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=5");
        waitFor(annual, () -> shows(annual, "Annual leave left: ") && shows(annual, "#hourcount"));
    }

    @Test
    public void missedClockTimesMustBeTwoDigitHoursAndMinutes() {
        String day = AttendanceJobsTest.pastWorkday(14, 9, 10)[0];
        Phone phone = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/atndForm?type=61&dateStr=" + day);
        phone.tap("Work start");
        phone.tap("Work end");
        android.widget.ListView rows = phone.top().findViewById(R.id.listView);
        ((android.widget.TextView) rows.getChildAt(3).findViewById(R.id.time)).setText("9:05");
        phone.type("#reason", "Card reader broken");
        assertEquals("Times must be HH:mm", AttendanceJobsTest.save(phone));
        ((android.widget.TextView) rows.getChildAt(3).findViewById(R.id.time)).setText("17:55");
        assertEquals("Missed clock-in form submitted", AttendanceJobsTest.save(phone));
        // the form's detail lists the times filed on that day
        Phone detail = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/atndMain");
        detail.tap("My forms");
        AttendanceJobsTest.showPeriodOf(detail, day);
        waitFor(detail, () -> shows(detail, "#type \"Missed clock-in\""));
        String times = "#end \"" + day + " 08:30\\n" + day + " 17:55\"";
        boolean found = false;
        for (android.view.View row : AttendanceJobsTest.allWithText(detail.top().getWindow().getDecorView(),
                "Missed clock-in", new java.util.ArrayList<>())) {
            AttendanceJobsTest.tapRow(detail, row);
            found |= shows(detail, times);
            detail.back();
        }
        assertTrue(found);
    }

    @Test
    public void aLeaveFormIsCheckedBeforeItIsSent() {
        Phone phone = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=2");
        waitFor(phone, () -> shows(phone, "Working time: 8 hours") && shows(phone, "13800000001"));
        phone.tap("#save");
        assertEquals("Enter the reason", ShadowToast.getTextOfLatestToast());
        phone.type("#reason", "Family matter");
        phone.tap("#save");
        assertEquals("Enter the handover", ShadowToast.getTextOfLatestToast());
        phone.type("#content", "Li Hua");
        phone.tap("#save");
        assertEquals("Choose the approver", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFormTheServerRefusesStaysOpenWithTheServerReason() {
        String day = AttendanceJobsTest.daysAhead(28);
        assertTrue(fileLieu(day).endsWith("submitted"));
        assertTrue(fileLieu(day).startsWith("The time overlaps form"));
    }

    /** Fills a lieu leave form for the day as suggested, and gives the toast it ends with. */
    static String fileLieu(String day) {
        Phone phone = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=1&dateStr=" + day);
        waitFor(phone, () -> shows(phone, "Time off in lieu left: ") && shows(phone, "Working time: 8 hours") && shows(phone, "13800000001"));
        phone.type("#reason", "Rest");
        phone.type("#content", "none");
        phone.tap("#person");
        waitFor(phone, () -> shows(phone, "李华"));
        phone.tap(AttendanceJobsTest.firstRowWith(phone, "李华"));
        waitFor(phone, () -> shows(phone, "李华("));
        return AttendanceJobsTest.save(phone);
    }
}
