package com.nd.erp.attendance;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.erp.attendance.util.BzAttendance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static com.nd.erp.attendance.AttendanceJobsTest.shows;
import static com.nd.erp.attendance.AttendanceJobsTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules the attendance jobs rest on, and their error paths. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AttendanceRulesTest {

    @Test
    public void atndFormTypesMapToTheirForms() {
        Phone out = new Phone().start().open("cmp://com.nd.erp.atnd/atndForm?type=55");
        assertTrue(out.screen(), shows(out, "#type \"Out of office\""));
        Phone page = new Phone().start().page("cmp://com.nd.erp.atnd/attendance");
        assertTrue(page.screen(), page.top() instanceof AttendanceMainActivity);
        Phone any = new Phone().start().open("cmp://com.nd.erp.atnd/atndForm?type=999");
        assertTrue(any.screen(), org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        Phone annual = new Phone().start().open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=5");
        waitFor(annual, () -> shows(annual, "Annual leave left: ") && shows(annual, "#hourcount"));
    }

    @Test
    public void phoneNumbersTakeElevenDigitsOrAnAreaCodeForm() {
        assertTrue(AbstractFillOrderFragment.validPhone("13800000001"));
        assertTrue(AbstractFillOrderFragment.validPhone("0591-1234567"));
        assertTrue(AbstractFillOrderFragment.validPhone("1234567-12"));
        assertFalse(AbstractFillOrderFragment.validPhone("123-45"));
        assertFalse(AbstractFillOrderFragment.validPhone(null));
    }

    @Test
    public void formCodesAndNamesFollowTheFormAndSubType() {
        assertEquals("2000", BzAttendance.getCodeByIndex(0, 0));
        assertEquals("13", BzAttendance.getCodeByIndex(2, 1));
        assertEquals("14", BzAttendance.getCodeByIndex(2, 9));
        assertEquals(null, BzAttendance.getCodeByIndex(3, 3));
        assertEquals("Sick leave", BzAttendance.getOrderName("13"));
        assertEquals("Unknown form", BzAttendance.getOrderName("99"));
    }

    @Test
    public void missedClockTimesMustBeTwoDigitHoursAndMinutes() {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.getDefault());
        FillAbnormalOrderFragment.checkTimeFormat(f, "09:05", RuntimeEnvironment.getApplication());
        for (String bad : new String[]{"9:05", "24:00", "ab:cd"}) {
            try {
                FillAbnormalOrderFragment.checkTimeFormat(f, bad, RuntimeEnvironment.getApplication());
                fail(bad);
            } catch (IllegalArgumentException e) {
                assertEquals("Times must be HH:mm", e.getMessage());
            }
        }
        OrderDetailActivity detail = new OrderDetailActivity();
        assertArrayEquals(new int[]{9, 5}, detail.getHHMM(" 09:05 "));
        assertArrayEquals(new int[]{0, 0}, detail.getHHMM("8:30"));
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 2);
        assertEquals("2026-03-02 08:30\n2026-03-02 18:00", detail.getAbnormalTimes(day.getTime(), "08:30,18:00"));
    }

    @Test
    public void aLeaveFormIsCheckedBeforeItIsSent() {
        Phone phone = new Phone().start().open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=2");
        waitFor(phone, () -> shows(phone, "Working time: 8 hours") && shows(phone, "13800000001"));
        phone.tap("#save");
        assertEquals("Enter the reason", ShadowToast.getTextOfLatestToast());
        phone.type("#reason", "Family matter");
        phone.tap("#save");
        assertEquals("Enter the handover", ShadowToast.getTextOfLatestToast());
        ((android.widget.TextView) phone.top().findViewById(R.id.content)).setText("Li Hua");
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
        Phone phone = new Phone().start().open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=1&dateStr=" + day);
        waitFor(phone, () -> shows(phone, "Time off in lieu left: ") && shows(phone, "Working time: 8 hours") && shows(phone, "13800000001"));
        phone.type("#reason", "Rest");
        ((android.widget.TextView) phone.top().findViewById(R.id.content)).setText("none");
        phone.tap("#person");
        waitFor(phone, () -> shows(phone, "李华"));
        phone.tap(AttendanceJobsTest.firstRowWith(phone, "李华"));
        waitFor(phone, () -> shows(phone, "李华("));
        ShadowToast.reset();
        phone.tap("#save");
        waitFor(phone, () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
