package com.nd.erp.attendance;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import standin.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One test per job of the attendance part, each from the host's page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AttendanceJobsTest {
    /**
     * The yyyy-MM-dd pattern makes string order match date order, which showPeriodOf relies on
     * when it compares days as strings.
     */
    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /** Lets the background calls answer: idles the screen until the condition holds. */
    static void waitFor(Phone phone, BooleanSupplier done) {
        // The check is polled about every 20 ms for up to 90 seconds. On timeout, the screen dump
        // goes into the AssertionError so the failure shows what was on screen.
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

    /** The app started, with the screens its start opens (the start page, a role choice) all shown. */
    static Phone started() {
        // This returns once the top activity has stayed the same for 1.5 seconds, or after 10
        // seconds at most. For example, if the start page gives way to a role choice at 0.8 s, the
        // 1.5 s count restarts from then.
        Phone phone = new Phone().start();
        long end = System.currentTimeMillis() + 10000;
        android.app.Activity top = phone.top();
        long since = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - since < 1500) {
            phone.settle();
            if (phone.top() != top) {
                top = phone.top();
                since = System.currentTimeMillis();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return phone;
    }

    static boolean shows(Phone phone, String text) {
        // This is a plain substring search of the dump, so a text also matches inside a longer
        // one.
        return phone.screen().contains(text);
    }

    /** Taps a view of the dialog on top by its id name. */
    static void tapInDialog(Phone phone, String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The id name is resolved in the dialog's own package, then clicked. The settle afterwards
        // lets the click's results show before the next check.
        int resId = dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName());
        View v = dialog.findViewById(resId);
        v.performClick();
        phone.settle();
    }

    /** Calls the attendance server stand-in directly (for setting up and reading its state). */
    static String call(String action, String query, String body) {
        try {
            // When body is null the request stays a GET, which is HttpURLConnection's default. Any
            // I/O failure becomes an unchecked IllegalStateException.
            URL url = new URL(Settings.server() + "/Ajax/A0_frmAjaxKQApp.aspx?action=" + action + "&" + query);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String q(String s) {
        try {
            // This encodes a value for the query string, so "D 09:00" becomes "D+09%3A00". The
            // checked exception cannot occur for UTF-8 but must still be caught.
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A workday at least a week back, with the given hours, as yyyy-MM-dd HH:mm. */
    static String[] pastWorkday(int fromHour, int toHour) {
        // The day is always at least 7 days back. For example, pastWorkday(9, 12) gives that day
        // with 09:00 and 12:00.
        return pastWorkday(7, fromHour, toHour);
    }

    static String[] pastWorkday(int daysBack, int fromHour, int toHour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        // Weekend days are stepped back over. If 7 days back is a Sunday, the loop moves to
        // Saturday and then to Friday, 9 days back.
        while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        String day = DAY.format(c.getTime());
        // The returned array holds the day, then the start time, then the end time, each time in
        // "day HH:00" form.
        return new String[]{day, String.format("%s %02d:00", day, fromHour), String.format("%s %02d:00", day, toHour)};
    }

    static String daysAhead(int days) {
        // days is multiplied by a long, so a large number of days cannot overflow int.
        return DAY.format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** The first workday (Monday to Friday) from the given days ahead, as yyyy-MM-dd. */
    static String workdayAhead(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Unlike pastWorkday, this moves forward: a Saturday becomes the following Monday.
        while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return DAY.format(c.getTime());
    }

    /** On "My forms", goes back to the period (21st to 20th) that holds the day. */
    static void showPeriodOf(Phone phone, String day) {
        Calendar start = Calendar.getInstance();
        // Periods run from the 21st to the 20th. On the 10th of a month the current period began
        // on the 21st of the month before; on the 25th it began on the 21st of this month.
        if (start.get(Calendar.DAY_OF_MONTH) <= 20) {
            start.add(Calendar.MONTH, -1);
        }
        start.set(Calendar.DAY_OF_MONTH, 21);
        // The screen is moved back only one period, so this handles only a day in the current or
        // the previous period.
        if (day.compareTo(DAY.format(start.getTime())) < 0) {
            phone.tap("#pre");
        }
    }

    static JSONArray billsOf(String from, String to) {
        // The reply's Data field is itself a JSON string, so it is parsed a second time into the
        // array of forms.
        JSONObject notice = JSON.parseObject(call("MGetKQBillList", "sPersonCode=E0001&dSDate=" + from + "&dEDate=" + to, null));
        return JSON.parseArray(notice.getString("Data"));
    }

    static JSONObject billOf(String day, int code) {
        // Only the forms of that one day are searched, and the first whose AutoCode matches is
        // returned. No match fails the test.
        for (Object o : billsOf(day, day)) {
            if (((JSONObject) o).getIntValue("AutoCode") == code) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no form " + code);
    }

    /** Files a personal leave form for the seed user through the server, and gives its code. */
    static int fileLeave(String[] span) {
        // The form is filed directly for the seed user E0001 with KCode 14, and the free-text
        // values are URL-encoded.
        JSONObject notice = JSON.parseObject(call("MAddEventBill", "UserId=E0001&DepCode=1&UserName=x&KCode=14&Reason=" + q("family")
                + "&dDate=" + span[0] + "&SDate=" + q(span[1]) + "&EDate=" + q(span[2]), null));
        // The server must answer with Code 1; otherwise the whole reply becomes the failure
        // message.
        assertEquals(notice.toJSONString(), 1, notice.getIntValue("Code"));
        return JSON.parseObject(notice.getString("Data")).getIntValue("AutoCode");
    }

    @Test
    public void summaryShowsTheMonthFromTheClockRecords() {
        Calendar c = Calendar.getInstance();
        // A period ending on the 20th is named by its end month, so on the 25th of January the
        // summary shows February. Calendar.MONTH counts from 0, which is why 1 is added before
        // formatting as two digits.
        if (c.get(Calendar.DAY_OF_MONTH) > 20) {
            c.add(Calendar.MONTH, 1);
        }
        JSONObject month = JSON.parseObject(JSON.parseObject(callService("MGetKQMonthInfo", "sPersonCode=E0001&sYear="
                + c.get(Calendar.YEAR) + "&sMonth=" + String.format("%02d", c.get(Calendar.MONTH) + 1))).getString("Data"));
        Phone phone = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/atndMain");
        // The expected total uses one decimal and the device locale, so 160 hours is searched as
        // "160.0H" on #textView3.
        String total = String.format(Locale.getDefault(), "#textView3 \"%.1fH\"", month.getDoubleValue("TotalHours"));
        waitFor(phone, () -> shows(phone, total));
        // The exceptions marker is awaited only when the server's month lists exceptions.
        if (!month.getJSONArray("YCList").isEmpty()) {
            waitFor(phone, () -> shows(phone, "\"异常签卡\""));
        }
    }

    @Test
    public void attendancePagesReadInChinese() {
        Phone phone = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/atndMain");
        waitFor(phone, () -> shows(phone, "#my \"我的考勤\"") && shows(phone, "#right \"填单\"") && shows(phone, "\"考勤\""));
        phone.tap("考勤日历");
        String today = new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date()) + " 周"
                + "日一二三四五六".charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
        waitFor(phone, () -> shows(phone, "#date \"" + today + "\""));
    }

    static String callService(String method, String query) {
        // This is a separate GET path from call and has no query encoding, so callers must pass
        // values that need none.
        try (InputStream in = new URL(Settings.server() + "/ServiceHost/WorkAttendance/json/" + method + "?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void calendarShowsTheFormsOfTheDayTapped() {
        String[] span = pastWorkday(9, 12);
        fileLeave(span);
        Phone phone = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/atndMain");
        phone.tap("考勤日历");
        waitFor(phone, () -> shows(phone, "#month"));
        // tap the cell of the day the leave is on
        Calendar c = Calendar.getInstance();
        View cell = null;
        try {
            // Parsing the yyyy-MM-dd day puts c at local midnight, which is the form dayOf gives
            // each cell.
            c.setTime(DAY.parse(span[0]));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        com.nd.erp.attendance.view.CalendarView calendar = (com.nd.erp.attendance.view.CalendarView)
                phone.top().findViewById(R.id.container).findViewById(R.id.calendar);
        for (int i = 0; i < calendar.getChildCount(); i++) {
            View v = calendar.getChildAt(i);
            // All children are scanned, and the last one whose day matches wins.
            if (Long.valueOf(c.getTimeInMillis()).equals(dayOf(v))) {
                cell = v;
            }
        }
        // The leave can fall in the month before the one shown. In that case the calendar is moved
        // back once and searched again.
        if (cell == null) {
            phone.tap("#pre");
            waitFor(phone, () -> shows(phone, "#month"));
            for (int i = 0; i < calendar.getChildCount(); i++) {
                if (Long.valueOf(c.getTimeInMillis()).equals(dayOf(calendar.getChildAt(i)))) {
                    cell = calendar.getChildAt(i);
                }
            }
        }
        final View day = cell;
        // The tap goes through performItemClick with the cell's child index, as a real tap on the
        // calendar would.
        calendar.performItemClick(day, calendar.indexOfChild(day), 0);
        waitFor(phone, () -> shows(phone, "事假已提交"));
    }

    static Long dayOf(View cell) {
        Object tag = cell.getTag();
        // Cells without a Long tag give null, so they never equal a day.
        if (!(tag instanceof Long)) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis((Long) tag);
        // The tag's time is cut to local midnight, so a tag anywhere within the day matches the
        // parsed day.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void myFormsShowsADetailThatCanBeWithdrawn() {
        String[] span = pastWorkday(14, 16);
        int code = fileLeave(span);
        Phone phone = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/atndMain");
        phone.tap("我的单据");
        showPeriodOf(phone, span[0]);
        // The row is found by its start time text, span[1], which is only on screen once the right
        // period is shown.
        waitFor(phone, () -> shows(phone, span[1]));
        tapRow(phone, span[1]);
        assertTrue(phone.screen(), shows(phone, "\"" + code + "\"") && shows(phone, "已提交"));
        phone.tap("#cancel");
        tapInDialog(phone, "confirm");
        waitFor(phone, () -> shows(phone, "#save"));
        // The server's lState must read 4 for this form once the withdrawal has gone through.
        assertEquals(4, billOf(span[0], code).getIntValue("lState"));
    }

    @Test
    public void leaveFormGoesToTheServerWithTheApproverPicked() {
        String day = daysAhead(21);
        Phone phone = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=2&dateStr=" + day);
        // Filling the form starts only after the suggested hours and the phone number have loaded.
        waitFor(phone, () -> shows(phone, "工作时长：8小时") && shows(phone, "13800000001"));
        phone.type("#reason", "Family matter");
        phone.type("#content", "Li Hua takes my classes");
        phone.tap("#person");
        waitFor(phone, () -> shows(phone, "李华"));
        phone.tap(firstRowWith(phone, "李华"));
        waitFor(phone, () -> shows(phone, "(E0002)") || shows(phone, "李华("));
        assertTrue(save(phone).endsWith("提交成功"));
        waitFor(phone, () -> !shows(phone, "#save"));
        // A window of three days after the day is read, and the newest form in it must carry KCode
        // 14.
        JSONArray bills = billsOf(day, daysAhead(24));
        assertEquals("14", bills.getJSONObject(bills.size() - 1).getString("sKCode"));
    }

    @Test
    public void missedClockInFormCarriesAnUploadedPhoto() throws Exception {
        String[] span = pastWorkday(9, 10);
        // The day is 7 or more days back (pastWorkday ignores 9 and 10 as hours only), so the form
        // is for a past workday.
        Phone phone = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/atndForm?type=61&dateStr=" + span[0]);
        waitFor(phone, () -> shows(phone, "#upload_btn"));
        phone.tap("上班");
        phone.put("note.jpg");
        phone.tap("#upload_btn");
        waitFor(phone, () -> phone.top() instanceof standin.device.GalleryActivity);
        phone.tap("note.jpg");
        // Submitting waits until the screen shows the upload at 100%, since save retries while an
        // upload is still running.
        waitFor(phone, () -> phone.screen().contains(".jpg 100%"));
        phone.type("#reason", "Forgot my card");
        assertEquals("异常签卡单提交成功", save(phone));
        JSONObject bill = null;
        for (Object o : billsOf(span[0], span[0])) {
            if ("2000".equals(((JSONObject) o).getString("sKCode"))) {
                bill = (JSONObject) o;
            }
        }
        // Of that day's forms, the last one with KCode 2000 must hold "08:30" as its memo.
        assertEquals("08:30", bill.getString("sMemo"));
    }

    /** Picks the approver in the IM chooser. */
    static void pickApprover(Phone phone) {
        phone.tap("#person");
        waitFor(phone, () -> shows(phone, "李华"));
        phone.tap(firstRowWith(phone, "李华"));
        waitFor(phone, () -> shows(phone, "李华("));
    }

    /** Taps Submit and gives the toast it ends with; while the form still works out the time, taps again
     * (the suggested span shows its hours at once and then asks the server for the form's time again). */
    static String save(Phone phone) {
        // Before each tap the old toast is cleared, so the next toast read is new. The three
        // "still busy" toasts lead to another tap 200 ms later. After the 52nd tap, i exceeds 50
        // and whatever toast came is returned.
        for (int i = 0; ; i++) {
            ShadowToast.reset();
            phone.tap("#save");
            waitFor(phone, () -> ShadowToast.getTextOfLatestToast() != null);
            String toast = ShadowToast.getTextOfLatestToast();
            if (i > 50 || !(toast.equals("正在计算时长") || toast.equals("正在计算加班时长")
                    || toast.equals("附件正在上传"))) {
                return toast;
            }
            long until = System.currentTimeMillis() + 200;
            waitFor(phone, () -> System.currentTimeMillis() > until);
        }
    }

    @Test
    public void theOtherFormTypesAreFiled() {
        Phone out = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=4&dateStr=" + daysAhead(35));
        waitFor(out, () -> shows(out, "工作时长：8小时"));
        out.type("#addr", "City library").type("#reason", "Book fair");
        assertEquals("外出单提交成功", save(out));

        Phone annual = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=5&dateStr=" + daysAhead(49));
        waitFor(annual, () -> shows(annual, "工作时长：8小时") && shows(annual, "13800000001"));
        annual.type("#reason", "Trip");
        annual.type("#content", "Li Hua");
        pickApprover(annual);
        assertEquals("年假提交成功", save(annual));

        Phone feed = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=6");
        feed.tap("#time");
        // The first choice of the time dialog is picked, read from the dialog shown most recently.
        org.robolectric.Shadows.shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        feed.type("#summary", "Baby born").type("#phone", "13800000001");
        pickApprover(feed);
        assertEquals("哺乳假单提交成功", save(feed));

        Phone change = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=7");
        change.tap("#time");
        // The change form picks the second choice of its time dialog.
        org.robolectric.Shadows.shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        change.type("#summary", "Afternoon suits better");
        String toast = save(change);
        while (toast.startsWith("您没有可变更的哺乳假")) {
            // the form asks for the nursing leave it changes when it opens; a tap before that answer is refused
            toast = save(change);
        }
        assertEquals("哺乳假变更单提交成功", toast);

        // a leave on a working day (a weekend's has no working time to take)
        String day = workdayAhead(56);
        // A leave from 09:00 to 12:00 is why the cancel form later waits for 3 hours once this
        // leave is picked.
        String[] span = {day, day + " 09:00", day + " 12:00"};
        int leave = fileLeave(span);
        Phone cancel = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=8");
        // the form's suggested span (the working day) comes first; a later answer would move the span picked
        waitFor(cancel, () -> shows(cancel, "工作时长：8小时"));
        cancel.tap("#cancel_order");
        // the leave list comes from the server: wait for the dialog that lists the leave filed
        waitFor(cancel, () -> leaveIndex(leave) >= 0);
        android.app.AlertDialog list = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The leave is picked by its position in the list, looked up again since the dialog has
        // now settled.
        org.robolectric.Shadows.shadowOf(list).clickOnItem(leaveIndex(leave));
        waitFor(cancel, () -> shows(cancel, "工作时长：3小时"));
        cancel.type("#reason", "Came back early");
        assertEquals("销假单提交成功", save(cancel));
    }

    private static int leaveIndex(int leave) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // -1 means there is not yet a list to search: the latest dialog is not an alert, is
        // hidden, or has no list view.
        if (!(d instanceof android.app.AlertDialog) || !d.isShowing() || ((android.app.AlertDialog) d).getListView() == null) {
            return -1;
        }
        android.widget.ListAdapter items = ((android.app.AlertDialog) d).getListView().getAdapter();
        for (int i = 0; items != null && i < items.getCount(); i++) {
            Object item = items.getItem(i);
            if (item instanceof com.nd.erp.attendance.entity.EnAppXJItem
                    && String.valueOf(leave).equals(((com.nd.erp.attendance.entity.EnAppXJItem) item).getAutoCode())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void overtimeFormCarriesTheProjectPicked() {
        Phone phone = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=3&dateStr=" + daysAhead(63));
        waitFor(phone, () -> shows(phone, "工作时长：2小时"));
        phone.tap("#project");
        // The tap must have opened the project list before its result is faked.
        assertEquals("SelectProject", phone.top().getClass().getSimpleName());
        // the project list answers as it does on a pick: the project's code and name
        phone.top().setResult(android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("XmCode", "P001").putExtra("XmName", "校园网改造"));
        // The result is set and the activity finished, and the settle then delivers it back to the
        // form, which should show the project name.
        phone.top().finish();
        phone.settle();
        assertTrue(phone.screen(), shows(phone, "#project \"校园网改造\""));
        phone.type("#reason", "Exam papers");
        assertEquals("加班单提交成功", save(phone));
    }

    /** Opens the monthly report waiting for confirmation, from the hint of the summary. */
    static Phone openReport() {
        Phone phone = AttendanceJobsTest.started().open("cmp://com.nd.erp.atnd/atndMain");
        // The report is reached through the summary's hint, so the summary must first show that a
        // report awaits confirmation.
        waitFor(phone, () -> shows(phone, "月考勤报告待您确认"));
        phone.tap("#hint");
        waitFor(phone, () -> phone.top().getClass().getSimpleName().equals("ReportsActivity") && shows(phone, "#confirm \""));
        return phone;
    }

    @Test
    public void monthlyReportIsConfirmedAndTheConfirmationWithdrawn() {
        Phone phone = openReport();
        assertTrue(phone.screen(), shows(phone, "应出勤（天）"));
        String report = phone.screen();
        phone.tap("确认");
        // the app asks first when the report holds absence, late or early-leave figures, else it
        // confirms at once (the seed's late day five weeks back is a weekend's at some dates)
        if (report.matches("(?s).*#key \"(旷工（小时）|迟到（分钟）|早退2分钟以内（次）|早退2至30分钟（次）)\"\\s*\\S+ #value \"(?!0(\\.0)?\").*")) {
            tapInDialog(phone, "confirm");
        }
        waitFor(phone, () -> shows(phone, "\"撤销确认\""));
        phone.tap("撤销确认");
        waitFor(phone, () -> shows(phone, "#confirm \"确认\""));
    }

    @Test
    public void problemsReportedWithTheMonthlyReportAreShownAndWithdrawn() {
        Phone phone = openReport();
        phone.tap("反馈问题");
        waitFor(phone, () -> phone.top().getClass().getSimpleName().equals("FeedbackActivity"));
        phone.type("#feedback", "23");
        // he takes a moment over it: the report under it is stopped meanwhile
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        phone.tap("#right");
        // back on the report, restarted: it shows the feedback
        waitFor(phone, () -> phone.top().getClass().getSimpleName().equals("ReportsActivity") && shows(phone, "\"我的反馈\""));
        phone.tap("我的反馈");
        waitFor(phone, () -> phone.top().getClass().getSimpleName().equals("FeedbackActivity") && shows(phone, "#right \"撤销\"") && shows(phone, "\"23.0\""));
        phone.tap("#right");
        tapInDialog(phone, "confirm");
        waitFor(phone, () -> "反馈已撤销".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaidOvertimeFeedbackStaysOnItsRowAndCanBeSentAgainOnceWithdrawn() {
        Phone phone = openReport();
        phone.tap("反馈问题");
        waitFor(phone, () -> phone.top().getClass().getSimpleName().equals("FeedbackActivity"));
        phone.scroll("#listView", false);
        phone.type("#feedback@7", "3");
        // he takes a moment over it: the report under it is stopped meanwhile
        long until = System.currentTimeMillis() + 1500;
        // Here the pause is real time rather than looper time, with the screen settled throughout
        // by waitFor.
        waitFor(phone, () -> System.currentTimeMillis() > until);
        phone.tap("#right");
        waitFor(phone, () -> phone.top().getClass().getSimpleName().equals("ReportsActivity") && shows(phone, "\"我的反馈\""));
        phone.tap("我的反馈");
        waitFor(phone, () -> phone.top().getClass().getSimpleName().equals("FeedbackActivity") && shows(phone, "#right \"撤销\""));
        phone.scroll("#listView", false);
        waitFor(phone, () -> shows(phone, "\"3.0\""));
        // The pattern requires the 3.0 feedback to follow the paid-overtime key and its value, so
        // it sits on that row and not on another one.
        assertTrue(phone.screen(), phone.screen().matches("(?s).*#key \"平时加班计薪（小时）\"\\s*\\S+ #value \"[^\"]*\"\\s*\\S+ #feedback \"3.0\".*"));
        phone.tap("#right");
        tapInDialog(phone, "confirm");
        waitFor(phone, () -> "反馈已撤销".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(phone.screen(), shows(phone, "#right \"提交\""));
    }

    /** Taps the row of the list on screen that shows the text. */
    static void tapRow(Phone phone, String text) {
        // The search starts from the top activity's window and taps the first TextView found whose
        // text matches exactly.
        tapRow(phone, withText(phone.top().getWindow().getDecorView(), text));
    }

    static void tapRow(Phone phone, View row) {
        // The loop climbs from the text up to the view directly inside an AdapterView, since only
        // that child has a list position.
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        phone.settle();
    }

    static java.util.List<View> allWithText(View v, String text, java.util.List<View> into) {
        // Matching needs the whole text to be equal. Matches are added depth-first in child order,
        // and the given list itself is returned.
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            into.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                allWithText(((android.view.ViewGroup) v).getChildAt(i), text, into);
            }
        }
        return into;
    }

    /**
     * The search is depth-first and stops at the first match. null means no TextView in the tree
     * has exactly this text.
     */
    static View withText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String firstRowWith(Phone phone, String name) {
        for (String line : phone.screen().split("\n")) {
            // The first line of the dump holding both a quote and the name wins, and the text
            // between its first and last quotes is returned: a line #a "李华(E0002)" gives
            // 李华(E0002).
            int i = line.indexOf('"');
            if (i >= 0 && line.contains(name)) {
                return line.substring(i + 1, line.lastIndexOf('"'));
            }
        }
        throw new AssertionError(phone.screen());
    }
}
