/*
 * Checks the attendance forms' rules through the host app, opening a fresh route from
 * AttendanceJobsTest.started() in each step and driving it with taps, typed text and direct view
 * edits. The tests cover form routes and the screens they reach, the HH:mm check on missed-clock
 * times, the order in which a leave form's fields are checked, and one day filed twice. fileLieu
 * is the shared path: it fills a lieu form, picks an approver and returns the toast the save ends
 * with.
 */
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
        // A known type code opens its form with the matching type label shown.
        Phone out = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/atndForm?type=55");
        assertTrue(out.screen(), shows(out, "#type \"外出\""));
        // page() rather than open(): this route is checked by the class of the activity on top,
        // not by text on screen.
        Phone page = AttendanceJobsTest.started().page("cmp://com.nd.erp.atnd/attendance");
        assertEquals("AttendanceMainActivity", page.top().getClass().getSimpleName());
        // An unknown code such as 999 is expected to end on a showing dialog instead of a form.
        Phone any = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/atndForm?type=999");
        assertTrue(any.screen(), org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // The wait passes only once both the annual-leave balance label and the #hourcount field
        // are on screen.
        Phone annual = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=5");
        waitFor(annual, () -> shows(annual, "可用年假：") && shows(annual, "#hourcount"));
    }

    @Test
    public void missedClockTimesMustBeTwoDigitHoursAndMinutes() {
        // Only the first entry of the returned array, a day string, is used, as the form's
        // dateStr.
        String day = AttendanceJobsTest.pastWorkday(14, 9, 10)[0];
        Phone phone = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/atndForm?type=61&dateStr=" + day);
        phone.tap("上班");
        phone.tap("下班");
        android.widget.ListView rows = phone.top().findViewById(R.id.listView);
        ((android.widget.TextView) rows.getChildAt(3).findViewById(R.id.time)).setText("9:05");
        phone.type("#reason", "Card reader broken");
        assertEquals("时间格式须为HH:mm", AttendanceJobsTest.save(phone));
        ((android.widget.TextView) rows.getChildAt(3).findViewById(R.id.time)).setText("17:55");
        assertEquals("异常签卡单提交成功", AttendanceJobsTest.save(phone));
        // the form's detail lists the times filed on that day
        Phone detail = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/atndMain");
        detail.tap("我的单据");
        AttendanceJobsTest.showPeriodOf(detail, day);
        waitFor(detail, () -> shows(detail, "#type \"异常签卡\""));
        // The \\n in the literal is a backslash and an n, the way the screen dump writes a line
        // break inside the two-line #end text.
        String times = "#end \"" + day + " 08:30\\n" + day + " 17:55\"";
        boolean found = false;
        // Each 异常签卡 row in the period is opened in turn and closed with back(). found is or-ed
        // across them, so any one row showing both times passes.
        for (android.view.View row : AttendanceJobsTest.allWithText(detail.top().getWindow().getDecorView(),
                "异常签卡", new java.util.ArrayList<>())) {
            AttendanceJobsTest.tapRow(detail, row);
            found |= shows(detail, times);
            detail.back();
        }
        assertTrue(found);
    }

    @Test
    public void aLeaveFormIsCheckedBeforeItIsSent() {
        Phone phone = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=2");
        waitFor(phone, () -> shows(phone, "工作时长：8小时") && shows(phone, "13800000001"));
        // Each save reports only the first empty field, in the order reason, handover, approver.
        // Filling one field at a time therefore walks through all three messages.
        phone.tap("#save");
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        phone.type("#reason", "Family matter");
        phone.tap("#save");
        assertEquals("请填写工作交接", ShadowToast.getTextOfLatestToast());
        phone.type("#content", "Li Hua");
        phone.tap("#save");
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFormTheServerRefusesStaysOpenWithTheServerReason() {
        String day = AttendanceJobsTest.daysAhead(28);
        // The same day 28 days ahead is filed twice. The first save succeeds and the second ends
        // on a different message, starting 时间与单据.
        assertTrue(fileLieu(day).endsWith("提交成功"));
        assertTrue(fileLieu(day).startsWith("时间与单据"));
    }

    /** Fills a lieu leave form for the day as suggested, and gives the toast it ends with. */
    static String fileLieu(String day) {
        // dateStr presets the day. Typing waits until the lieu balance, the work-hours line and
        // the contact field are all shown.
        Phone phone = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=1&dateStr=" + day);
        waitFor(phone, () -> shows(phone, "可用调休：") && shows(phone, "工作时长：8小时") && shows(phone, "13800000001"));
        phone.type("#reason", "Rest");
        phone.type("#content", "none");
        // #person opens the approver list. The pick counts once the form shows the name followed
        // by "(". Without it the save would stop at the missing-approver check.
        phone.tap("#person");
        waitFor(phone, () -> shows(phone, "李华"));
        phone.tap(AttendanceJobsTest.firstRowWith(phone, "李华"));
        waitFor(phone, () -> shows(phone, "李华("));
        // Gives the toast text the save ends with, which is success or refusal.
        return AttendanceJobsTest.save(phone);
    }
}
