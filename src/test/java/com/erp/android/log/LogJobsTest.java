package com.erp.android.log;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.erp.android.log.bz.BzLog;
import com.erp.android.log.control.CalendarView;
import com.erp.android.log.entity.EnFillLog;
import com.erp.android.log.entity.EnFilledLog;
import com.erp.android.log.entity.EnLogStatus;
import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The work log part from the host's page, against the server stand-in. The tests of one run share
 * the server, so each fills a day of its own: the form's day, or a day picked on the calendar of
 * the previous period.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LogJobsTest {
    private static final String USER = "E0001";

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

    private static Phone openLog() {
        Phone phone = new Phone().start().open("cmp://com.nd.erp.worklog/main");
        waitFor(phone, () -> phone.top() instanceof LogActivity && rows(phone) > 0);
        return phone;
    }

    private static int rows(Phone phone) {
        return ((LinearLayout) phone.find("#listView")).getChildCount();
    }

    private static String text(Phone phone, String id) {
        View v = phone.find(id);
        if (!(v instanceof TextView)) {
            // a text inside a clickable layout: the first view of that id on the screen
            v = phone.top().findViewById(phone.top().getResources().getIdentifier(id.substring(1), "id", phone.top().getPackageName()));
        }
        return String.valueOf(((TextView) v).getText());
    }

    private static Date formDay(Phone phone) {
        return (Date) phone.find("#date").getTag();
    }

    /** On my logs, goes to the previous period and taps its n-th day that has a status. */
    private static Date pickPreviousPeriodDay(Phone phone, int n) {
        phone.tap("#mylog");
        String title = text(phone, "#month");
        phone.tap("#pre");
        waitFor(phone, () -> !title.equals(text(phone, "#month")) && fillable((CalendarView) phone.find("#calendar")).size() > n);
        CalendarView calendar = (CalendarView) phone.find("#calendar");
        int position = fillable(calendar).get(n);
        Date day = new Date(calendar.getItem(position).getTime());
        LinearLayout list = (LinearLayout) phone.top().findViewById(R.id.listView);
        View before = list.getChildAt(0);
        calendar.performItemClick(calendar.getChildAt(position - calendar.getFirstVisiblePosition()), position, position);
        // the form shows the day once its fetch has bound new rows
        waitFor(phone, () -> day.equals(formDay(phone)) && list.getChildCount() > 0 && list.getChildAt(0) != before);
        return day;
    }

    private static List<Integer> fillable(CalendarView calendar) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < calendar.getCount(); i++) {
            if (calendar.getAdapter().isEnabled(i) && calendar.fillAble(calendar.getItem(i))) {
                list.add(i);
            }
        }
        return list;
    }

    /** Adds the named task through the task picker and drops the empty row the form starts with. */
    private static void addTaskOnly(Phone phone, String task) {
        phone.tap("添加任务");
        waitFor(phone, () -> phone.top() instanceof LogSelectTaskActivity);
        phone.tap(task).tap("确定");
        waitFor(phone, () -> phone.top() instanceof LogActivity && rows(phone) == 2);
        phone.tap("#delete");
        assertEquals(1, rows(phone));
    }

    /** A day's log with a project, a department and content, saved and read back. */
    @Test
    public void fillDayLogSavesAndReadsBack() throws Exception {
        Phone phone = openLog();
        Date day = formDay(phone);
        // the weekly base data import fills the local project table
        waitFor(phone, () -> !BzLog.getProjectList("00", null).isEmpty());
        phone.tap("#project");
        phone.tap("全部项目").tap("教学管理");
        waitFor(phone, () -> phone.top() instanceof LogSelectChildProjectActivity);
        phone.tap("课程建设");
        waitFor(phone, () -> phone.top() instanceof LogActivity);
        assertEquals("(教学管理)课程建设", text(phone, "#project"));

        phone.tap("#department");
        waitFor(phone, () -> phone.find("信息中心") != null);
        phone.tap("信息中心");
        waitFor(phone, () -> phone.top() instanceof LogActivity && "信息中心".equals(text(phone, "#department")));

        phone.type("#task", "整理教研资料").type("#time", "8");
        phone.tap("保存");
        waitFor(phone, () -> "修改".equals(text(phone, "#text")));

        // read back from the server: the day's log with what was typed and picked
        EnFilledLog log = BzLog.GetLogByCode(USER, day);
        assertEquals(1, log.getData().size());
        EnFillLog row = log.getData().get(0);
        assertEquals("整理教研资料", row.getContent());
        assertEquals("P101", row.getsXMCode());
        assertEquals("D02", row.getsInDepCode());
        assertEquals(8f, log.getlTotalHour(), 0.001);
        assertEquals("(教学管理)课程建设", text(phone, "#project"));
        assertEquals("整理教研资料", text(phone, "#task"));
        // the picked project counts as an often used one
        assertEquals("课程建设", BzLog.getOftenProjectList(USER).get(0).get("projectName"));
    }

    /** A new row takes the user's ERP department (asked after sign-in) and saves with it, unpicked. */
    @Test
    public void newRowTakesTheUsersDepartment() throws Exception {
        Phone phone = openLog();
        Date day = pickPreviousPeriodDay(phone, 3);
        assertEquals("教务处", text(phone, "#department"));
        phone.tap("#project").tap("全部项目").tap("教学管理");
        waitFor(phone, () -> phone.top() instanceof LogSelectChildProjectActivity);
        phone.tap("教研活动");
        waitFor(phone, () -> phone.top() instanceof LogActivity);
        phone.type("#task", "安排监考").type("#time", "8").tap("保存");
        waitFor(phone, () -> "修改".equals(text(phone, "#text")));
        assertEquals("D01", BzLog.GetLogByCode(USER, day).getData().get(0).getsInDepCode());
    }

    /** A short day saved from the calendar shows as lacking on my logs' calendar and list. */
    @Test
    public void myLogsCalendarShowsTheSavedDay() {
        Phone phone = openLog();
        Date day = pickPreviousPeriodDay(phone, 0);
        addTaskOnly(phone, "编写课程大纲");
        phone.type("#time", "3");
        phone.tap("保存");
        // fewer than 8 hours: the confirm dialog asks first
        assertTrue(phone.screen(), phone.screen().contains("当日工时不足8H"));
        phone.tap("确定");
        // the server's warning comes in a dialog of its own
        waitFor(phone, () -> phone.dialog() != null && phone.screen().contains("当日工时3.0H，未满8H"));
        phone.tap("确定");

        phone.tap("#mylog");
        String warn = new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(day) + " 已填 3.0 小时，还差 5.0 小时";
        waitFor(phone, () -> phone.screen().contains(warn));
        CalendarView calendar = (CalendarView) phone.find("#calendar");
        assertEquals(EnLogStatus.LOG_STATUS_LACKING, calendar.getItem(day).getbIllegal());
        assertTrue(phone.screen(), phone.screen().contains("\"3.0H\""));
    }

    /** My logs' title names the period the calendar and the server's report cover, the 21st to the 20th. */
    @Test
    public void myLogsTitleRunsFromThe21stToThe20th() {
        Phone phone = openLog();
        phone.tap("#mylog");
        String title = text(phone, "#month");
        assertTrue(title, title.matches("\\d{4}\\.\\d{2}\\.21 - \\d{4}\\.\\d{2}\\.20"));
    }

    /** The time panel, the progress panel and its confirm dialog for a task set to 100%. */
    @Test
    public void progressAndTimePanelsFinishATask() throws Exception {
        Phone phone = openLog();
        Date day = pickPreviousPeriodDay(phone, 1);
        addTaskOnly(phone, "组织公开课");
        assertEquals("90%", text(phone, "#progress"));

        phone.find("#time").requestFocus();
        phone.settle();
        assertEquals(View.VISIBLE, phone.find("#LogFillTimeView").getVisibility());
        phone.type("#time", "4.");
        phone.tap("完成");
        assertEquals("4", text(phone, "#time"));
        assertEquals(View.GONE, phone.top().findViewById(R.id.LogFillTimeView).getVisibility());

        phone.tap("#progress");
        assertEquals(View.VISIBLE, phone.find("#LogFillProgressView").getVisibility());
        ((SeekBar) phone.find("#LogFillProgressView").findViewById(R.id.progress)).setProgress(100);
        assertEquals("100", text(phone, "#progressText"));
        phone.tap("确定");
        assertTrue(phone.screen(), phone.screen().contains("进度设为100%"));
        phone.tap("确定");
        assertEquals("100%", text(phone, "#progress"));

        phone.tap("保存").tap("确定");
        waitFor(phone, () -> "修改".equals(text(phone, "#text")));
        assertEquals(100, BzLog.GetLogByCode(USER, day).getData().get(0).getlXMPercent());
        // the finished task is no longer offered
        for (EnFillLog t : BzLog.getTaskList(new Date(), USER)) {
            assertFalse("T1002".equals(t.getCode()));
        }
    }

    /** A time cleared before the time panel's confirm leaves no hours in the day's total. */
    @Test
    public void timePanelTotalsTheFinishedTime() {
        Phone phone = openLog();
        pickPreviousPeriodDay(phone, 4);
        phone.find("#time").requestFocus();
        phone.type("#time", "4").type("#time", "").tap("完成");
        assertEquals("0.0H", text(phone, "#hour"));
    }

    /** The form refuses a log with no hours or no project, and sends no short day the user cancels. */
    @Test
    public void formRefusesIncompleteLogs() throws Exception {
        Phone phone = openLog();
        Date day = pickPreviousPeriodDay(phone, 2);
        phone.tap("保存");
        assertEquals("工时不能为0", ShadowToast.getTextOfLatestToast());
        phone.type("#time", "8").tap("保存");
        // no content and no project: the missing project is named
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
        // a short day that the user cancels in the confirm dialog is not sent
        addTaskOnly(phone, "编写课程大纲");
        phone.type("#time", "3").tap("保存").tap("取消");
        assertNull(phone.dialog());
        assertEquals("保存", text(phone, "#text"));
        assertNull(BzLog.GetLogByCode(USER, day).getData());
    }

    private static Date daysAgo(Calendar base, int n) {
        Calendar c = (Calendar) base.clone();
        c.add(Calendar.DATE, -n);
        return c.getTime();
    }

    private static List<Object> row(String type, String code, String xm, String content, float hours, int percent) {
        return new ArrayList<Object>(Arrays.asList(type, code, "P100", xm, "D01", content, hours, 0, percent, "", "", ""));
    }

    /** The server refuses what the form lets through badly, and its month report marks each day. */
    @Test
    public void serverChecksRowsAndMonthReportMarksDays() throws Exception {
        new Phone().start();
        List<List<Object>> none = new ArrayList<>();
        assertEquals("0", BzLog.saveLogs(USER, new Date(), none).get(0));
        List<List<Object>> empty = new ArrayList<>();
        empty.add(row("1", "", "P101", " ", 8, 0));
        assertEquals("0", BzLog.saveLogs(USER, new Date(), empty).get(0));
        List<List<Object>> unknownTask = new ArrayList<>();
        unknownTask.add(row("2", "T9999", "P101", "x", 8, 0));
        assertEquals("0", BzLog.saveLogs(USER, new Date(), unknownTask).get(0));
        List<List<Object>> tooLong = new ArrayList<>();
        tooLong.add(row("1", "", "P101", "a", 20, 0));
        tooLong.add(row("1", "", "P102", "b", 6, 0));
        assertEquals("0", BzLog.saveLogs(USER, new Date(), tooLong).get(0));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        List<List<Object>> ok = new ArrayList<>();
        ok.add(row("1", "", "P101", "备课", 8, 0));
        assertEquals("0", BzLog.saveLogs(USER, tomorrow.getTime(), ok).get(0));

        // three months back: a Monday filled in full (later, so patched), the Tuesday 5 hours,
        // the Wednesday not at all; the weekend before is not listed
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -3);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 10, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            c.add(Calendar.DATE, 1);
        }
        Date monday = c.getTime();
        c.add(Calendar.DATE, 1);
        Date tuesday = c.getTime();
        assertEquals(Arrays.asList("1", ""), BzLog.saveLogs(USER, monday, ok));
        List<List<Object>> shortDay = new ArrayList<>();
        shortDay.add(row("1", "", "P101", "听课", 5, 0));
        assertEquals("1", BzLog.saveLogs(USER, tuesday, shortDay).get(0));

        List<EnLogStatus> report = BzLog.getLogsMonthReport2(USER, c);
        SimpleDateFormat f = new SimpleDateFormat("yyyy/M/d H:mm:ss", Locale.getDefault());
        assertEquals(EnLogStatus.LOG_STATUS_PATCH, status(report, f.format(monday)).getbIllegal());
        EnLogStatus tue = status(report, f.format(tuesday));
        assertEquals(EnLogStatus.LOG_STATUS_LACKING, tue.getbIllegal());
        assertEquals(5f, tue.getlTime(), 0.001);
        assertEquals(3f, tue.getlNeedTime(), 0.001);
        assertEquals(EnLogStatus.LOG_STATUS_UNFILLED, status(report, f.format(daysAgo(c, -1))).getbIllegal());
        assertNull(status(report, f.format(daysAgo(c, 2))));
        assertNull(status(report, f.format(daysAgo(c, 3))));
    }

    private static EnLogStatus status(List<EnLogStatus> report, String day) {
        for (EnLogStatus s : report) {
            if (day.equals(s.getdDate())) {
                return s;
            }
        }
        return null;
    }
}
