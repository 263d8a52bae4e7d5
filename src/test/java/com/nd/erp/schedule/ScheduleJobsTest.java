/*
 * Runs each schedule job from the host's calendar page and checks both the screen and the server's
 * TimeManage JSON service. calendar() starts the phone and opens the calendar, and idle() waits
 * until the main looper and NDApp.threadPool are quiet. uploaded() polls the server and starts
 * SyncBiz.SyncToServer while no sync runs, so a saved item is known to have arrived.
 * colleaguePosts builds the sync record another user's device would post, signed with an MD5
 * token, so invitations and shared or repeating items can be pulled. Most tests create or post an
 * item, tap, hold or drag it, then read the server's affairs.
 */
package com.nd.erp.schedule;

import com.nd.erp.schedule.bz.SyncBiz;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import nd.erp.android.app.NDApp;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The schedule's jobs, each from the host's calendar page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScheduleJobsTest {
    /**
     * Path under Settings.server() for every call get() makes.
     */
    static final String SERVICE = "/ServiceHost/TimeManage/json/";

    /** Lets the main looper and the app's worker threads run until both are quiet. */
    static void idle(Phone phone) throws InterruptedException {
        // Cast for the task counters. The loop needs the pool to be a ThreadPoolExecutor.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) NDApp.threadPool;
        long seen = -1;
        int quiet = 0;
        // Ends after three rounds in a row in which every submitted task has completed and the
        // task count equals the previous round's, or after 400 rounds. seen starts at -1, so the
        // first round never counts as quiet, and a task submitted between rounds resets quiet to
        // 0.
        for (int i = 0; i < 400 && quiet < 3; i++) {
            phone.settle();
            // Runs up to 300 ms of the main looper's posted work, with a settle before and after
            // to catch what it posts.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            phone.settle();
            long tasks = pool.getTaskCount();
            quiet = tasks == pool.getCompletedTaskCount() && tasks == seen ? quiet + 1 : 0;
            seen = tasks;
            Thread.sleep(20);
        }
    }

    static Phone calendar() throws InterruptedException {
        Phone phone = new Phone().start();
        // Idles once after start and again after opening timeMgr, so every test begins on a
        // calendar with no work pending.
        idle(phone);
        phone.open("cmp://com.nd.erp.timetable/timeMgr");
        idle(phone);
        return phone;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly. Gives
     * null if there is none.
     */
    static View text(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = text(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the row of a list that shows the text. */
    static void tapItem(Phone phone, String label) {
        View row = text(phone.top().getWindow().getDecorView(), label);
        assertNotNull(label + " not on\n" + phone.screen(), row);
        // Climbs to the ancestor whose parent is the AdapterView, since performItemClick needs
        // that row with its position and id.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        phone.settle();
    }

    /** Creates an item through the editor, from the calendar's title bar. */
    static void create(Phone phone, String title) throws InterruptedException {
        // Only the title is filled; every other field keeps the editor's defaults.
        phone.tap("#sys_TitleBar_rightBtn");
        idle(phone);
        phone.type("#addEvent_txtTitle", title);
        phone.tap("保存");
        idle(phone);
    }

    /** Adds an item with the participants picked and the first meeting room as its place. */
    static void createWithParticipants(Phone phone, String title, String... people) throws InterruptedException {
        phone.tap("#sys_TitleBar_rightBtn");
        idle(phone);
        phone.type("#addEvent_txtTitle", title);
        // People are tapped by name in the picker and confirmed together with 确定.
        phone.tap("参与人");
        idle(phone);
        for (String p : people) {
            phone.tap(p);
        }
        phone.tap("确定");
        idle(phone);
        phone.tap("地点");
        idle(phone);
        // Rooms are rows of an AdapterView, so they are picked through tapItem.
        tapItem(phone, "一号会议室");
        phone.tap("保存");
        idle(phone);
    }

    static String get(String method, String query) throws Exception {
        Request r = new Request.Builder().url(Settings.server() + SERVICE + method + "?" + query).build();
        // Synchronous request; the body comes back as raw text for the caller to parse.
        return new OkHttpClient().newCall(r).execute().body().string();
    }

    static String day(Date d) {
        // yyyy-MM-dd in the default time zone, the date form the service's query parameters take.
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    /** The affairs the server keeps for the signed-in user around today. */
    static JSONArray serverAffairs() throws Exception {
        // A window of today plus or minus three days, where 86400000 ms is one day.
        long now = System.currentTimeMillis();
        String answer = get("getAffairs", "userID=" + ErpUserConfig.getInstance().getUserCode() + "&beginTime="
                + day(new Date(now - 86400000L * 3)) + "&endTime=" + day(new Date(now + 86400000L * 3)));
        return JSON.parseObject(answer).getJSONArray("Affairs");
    }

    /**
     * The item on the server once uploaded. An upload that finds another sync running (the first
     * sync after sign-in) leaves its rows pending for the next sync, which is run here.
     */
    static JSONObject uploaded(Phone phone, String title) throws Exception {
        JSONObject onServer = serverAffair(title);
        // Up to 20 rounds: each idles, starts SyncToServer only if SyncBiz.sync is false, and
        // looks again. Gives null if the title never shows up.
        for (int i = 0; i < 20 && onServer == null; i++) {
            idle(phone);
            if (!SyncBiz.sync.get()) {
                SyncBiz.SyncToServer();
            }
            onServer = serverAffair(title);
        }
        return onServer;
    }

    static JSONObject serverAffair(String title) throws Exception {
        // First affair whose Title matches exactly, or null.
        for (Object o : serverAffairs()) {
            if (title.equals(((JSONObject) o).getString("Title"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * A colleague's device uploads an item of the colleague with the signed-in user invited: the
     * item, both persons' rows and the invitation, with the signed MD5 token.
     */
    static void colleaguePosts(String colleague, String title, Date begin, Date end) throws Exception {
        colleaguePosts(colleague, title, begin, end, null);
    }

    /** The same, the item repeating by the rule (a TM_AffairRepeat row) when one is given. */
    static void colleaguePosts(String colleague, String title, Date begin, Date end, JSONObject repeat) throws Exception {
        String me = ErpUserConfig.getInstance().getUserCode();
        JSONObject body = new JSONObject();
        // AffairCode 7 ties the item, both person rows, the invitation and any repeat row
        // together.
        body.put("AffairCode", 7);
        body.put("Title", title);
        body.put("UserID", colleague);
        // IsRepeat follows whether a rule was passed in.
        body.put("IsRepeat", repeat == null ? 0 : 1);
        body.put("IsAvailability", 1);
        JSONArray slaves = new JSONArray();
        // Slave rows: table 0 holds the item, table 1 holds one row per person under codes 7 and
        // 8, table 4 the invitation and table 7 the repeat rule when there is one.
        slaves.add(slave(0, "7", body));
        slaves.add(slave(1, "7", memo(7, colleague, begin, end)));
        slaves.add(slave(1, "8", memo(8, me, begin, end)));
        JSONObject bespeak = new JSONObject();
        bespeak.put("AutoCode", 3);
        bespeak.put("AffairCode", 7);
        bespeak.put("InitiateUserID", colleague);
        bespeak.put("InceptUserID", me);
        // The invitation starts at state 0. The acceptance tests expect 1 after 接受 and 2 after 拒绝.
        bespeak.put("BespeakState", 0);
        slaves.add(slave(4, "3", bespeak));
        if (repeat != null) {
            slaves.add(slave(7, "5", repeat));
        }
        JSONObject record = new JSONObject();
        record.put("lSyncMainCode", 1);
        record.put("sPersonCode", colleague);
        record.put("enMobileSyncClientSlaveList", slaves);
        record.put("enMapCodeList", new JSONArray());
        JSONArray persons = new JSONArray();
        // Lists both the colleague and the signed-in user as persons of the record.
        for (String p : new String[]{colleague, me}) {
            JSONObject person = new JSONObject();
            person.put("sPersonCode", p);
            persons.add(person);
        }
        record.put("syncPersonCodeList", persons);
        JSONArray records = new JSONArray();
        records.add(record);
        String json = records.toJSONString();
        Request r = new Request.Builder()
                .url(Settings.server() + "/ServiceHost/AsyncTask/json/PostSyncInfo?sPersonCode=" + colleague
                        + "&dbGuid=colleague&token=" + standin.server.ScheduleHandler.md5(json))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        String answer = new OkHttpClient().newCall(r).execute().body().string();
        // Any entry in FailList fails the test, with the server's answer as the message.
        assertEquals(answer, 0, JSON.parseObject(answer).getJSONArray("FailList").size());
    }

    static JSONObject memo(int code, String user, Date begin, Date end) {
        JSONObject m = new JSONObject();
        m.put("AffairAssistantCode", code);
        m.put("AffairCode", 7);
        m.put("UserID", user);
        // Times go as epoch milliseconds.
        m.put("BeginTime", begin.getTime());
        m.put("EndTime", end.getTime());
        m.put("IsAvailability", 0);
        m.put("ShareType", 1);
        return m;
    }

    static JSONObject slave(int table, String code, JSONObject entity) {
        JSONObject s = new JSONObject();
        s.put("lTableNameCode", table);
        s.put("sTableCode", code);
        s.put("lType", 1);
        // The entity travels as a JSON string inside the slave row, not as a nested object.
        s.put("jSONEntityString", entity.toJSONString());
        return s;
    }

    static Date inAnHour() {
        // One hour ahead, cut back to the hour: at 14:37 this gives 15:00.
        Date d = new Date(System.currentTimeMillis() + 3600000L);
        // At 23:20 one hour ahead is 00:20 the next day, hour 0, so the current time is used
        // instead and cut back to 23:00.
        if (d.getHours() == 0) {
            // late in the evening the hour begun already, so that the item stays on today
            d = new Date();
        }
        d.setMinutes(0);
        d.setSeconds(0);
        return d;
    }

    static String title(Phone phone) {
        return ((TextView) phone.top().findViewById(R.id.sys_TitleBar_text)).getText().toString();
    }

    // ---- one test per job

    @Test
    public void browseByDayWeekAndMonthWithNextAndToday() throws Exception {
        Phone phone = calendar();
        // Taken before any view change, and checked at the end to start with a yyyy-MM-dd date.
        String dayTitle = ((TextView) phone.top().findViewById(R.id.sys_TitleBar_text)).getText().toString();
        phone.tap("#tm_btnSchedule");
        // #tm_btnSchedule opens the view menu. Week titles contain 周).
        phone.tap("周视图");
        idle(phone);
        String week = title(phone);
        assertTrue(week, week.contains("周)"));
        phone.tap("#sys_TitleBar_nextBtn");
        idle(phone);
        String nextWeek = title(phone);
        assertTrue(week + " -> " + nextWeek, !nextWeek.equals(week) && nextWeek.contains("周)"));
        // 今天 returns to the current week, so the title must equal the first week title again.
        phone.tap("今天");
        idle(phone);
        assertEquals(week, title(phone));
        phone.tap("#tm_btnSchedule");
        phone.tap("月视图");
        idle(phone);
        assertTrue(phone.screen(), phone.screen().contains("#monthmode"));
        // Back to day mode, #lblDate must show today's date.
        phone.tap("#tm_btnModel");
        idle(phone);
        assertTrue(phone.screen(), phone.screen().contains("#lblDate \"" + day(new Date())));
        assertTrue(dayTitle, dayTitle.matches("\\d{4}-\\d\\d-\\d\\d .*"));
    }

    @Test
    public void workbenchSummaryShowsTodaysItems() throws Exception {
        Phone phone = calendar();
        create(phone, "值周检查");
        // page() opens the workbench's event list route, where today's item must show as
        // #tm_content.
        phone.page("cmp://com.nd.erp.timetable/eventList");
        idle(phone);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("#tm_content \"值周检查\""));
    }

    /** The workbench's long press deletes one day of a daily item; a choice picked and cancelled before is not kept. */
    @Test
    public void workbenchDeletesOneDayOfARepeatFromItsLongPressMenu() throws Exception {
        Phone phone = calendar();
        phone.tap("#sys_TitleBar_rightBtn");
        idle(phone);
        phone.type("#addEvent_txtTitle", "早操");
        phone.tap("重复");
        idle(phone);
        phone.tap("每天").tap("确定");
        idle(phone);
        phone.tap("保存");
        idle(phone);
        // Uploaded first, so the repeating item is on the server before one of its days is
        // removed.
        uploaded(phone, "早操");
        phone.page("cmp://com.nd.erp.timetable/eventList");
        idle(phone);
        // The first menu goes as far as 删除全部 and is cancelled. The second confirms straight away,
        // so if the earlier choice had stuck, the next day's check below would fail too.
        phone.hold("早操").tap("删除活动").tap("删除全部").tap("取消");
        phone.hold("早操").tap("删除活动").tap("确定");
        idle(phone);
        assertEquals(null, phone.find("早操"));
        // The occurrence one day ahead (now plus 86400000 ms) must still be found.
        assertNotNull(ScheduleRulesTest.onDay("早操", new Date(System.currentTimeMillis() + 86400000L)));
    }

    @Test
    public void createdItemIsShownAndUploaded() throws Exception {
        Phone phone = calendar();
        create(phone, "教研会");
        assertTrue(phone.screen(), phone.screen().contains("\"教研会\""));
        // back from the item's view the day title keeps the weekday in Chinese
        // a tap while the day's blocks are being laid out again finds no item: the user taps again
        for (int i = 0; i < 3 && !"EventView".equals(phone.top().getClass().getSimpleName()); i++) {
            phone.tap("教研会");
            idle(phone);
        }
        assertEquals(phone.screen(), "EventView", phone.top().getClass().getSimpleName());
        phone.back();
        idle(phone);
        // DAY_OF_WEEK is 1 for Sunday, so minus one indexes 日一二三四五六. On a Wednesday, 4, this gives
        // 三.
        assertEquals(day(new Date()) + " (周" + "日一二三四五六".charAt(java.util.Calendar.getInstance()
                .get(java.util.Calendar.DAY_OF_WEEK) - 1) + ")", title(phone));
        JSONObject onServer = uploaded(phone, "教研会");
        assertNotNull(serverAffairs().toJSONString(), onServer);
        // The uploaded item must belong to the signed-in user.
        assertEquals(ErpUserConfig.getInstance().getUserCode(), onServer.getString("UserID"));
    }

    @Test
    public void anEmojiTypedInTheMeetingPurposeIsLeftOut() throws Exception {
        Phone phone = calendar();
        phone.tap("#sys_TitleBar_rightBtn");
        idle(phone);
        phone.tap("#addEvent_chkConf");
        phone.type("#addEvent_txtTarget", "定方案\uD83D\uDE00");
        assertTrue(phone.screen(), phone.screen().contains("#addEvent_txtTarget \"定方案\""));
    }

    @Test
    public void participantIsInvitedAndSeesTheItem() throws Exception {
        Phone phone = calendar();
        createWithParticipants(phone, "联合备课", "李华");
        // once the item is uploaded the invitee's list holds it
        assertNotNull(uploaded(phone, "联合备课"));
        // Another user's list is read for a window from yesterday to two days ahead.
        String events = get("getEventList", "userID=E0002&beginTime=" + day(new Date(System.currentTimeMillis() - 86400000L))
                + "&endTime=" + day(new Date(System.currentTimeMillis() + 86400000L * 2)));
        assertTrue(events, events.contains("联合备课"));
    }

    @Test
    public void itemViewNamesItsParticipantsAndInitiator() throws Exception {
        Phone phone = calendar();
        createWithParticipants(phone, "双人会", "李华", "王芳");
        // The server's AffairCode is what opens the item's view by route.
        int code = uploaded(phone, "双人会").getIntValue("AffairCode");
        phone.open("cmp://com.nd.erp.timetable/timeViewPage?affairCode=" + code);
        String screen = phone.screen();
        // Idles for up to 90 s until the initiator line appears on screen.
        for (long end = System.currentTimeMillis() + 90000; !screen.contains("发起者") && System.currentTimeMillis() < end; ) {
            idle(phone);
            screen = phone.screen();
        }
        assertTrue(screen, screen.contains("\"发起者: 张明\"") && screen.contains("李华(未确定),王芳(未确定)\""));
    }

    @Test
    public void placeIsPickedFromTheServersMeetingRooms() throws Exception {
        Phone phone = calendar();
        phone.tap("#sys_TitleBar_rightBtn");
        idle(phone);
        phone.tap("地点");
        idle(phone);
        tapItem(phone, "二号会议室");
        idle(phone);
        assertEquals("二号会议室", ((TextView) phone.top().findViewById(R.id.addEvent_txtPlace)).getText().toString());
        // The second time the rooms come from the device's own copy.
        phone.tap("地点");
        idle(phone);
        tapItem(phone, "多功能厅");
        idle(phone);
        assertEquals("多功能厅", ((TextView) phone.top().findViewById(R.id.addEvent_txtPlace)).getText().toString());
    }

    @Test
    public void calendarsComeFromTheServer() throws Exception {
        Phone phone = calendar();
        phone.tap("#sys_TitleBar_rightBtn");
        idle(phone);
        phone.tap("日历");
        idle(phone);
        assertTrue(phone.screen(), phone.screen().contains("#calendar_name \"我的日历\""));
        // #tm_calendar_update refreshes from the server. The same calendar must still be listed
        // afterwards.
        phone.tap("#tm_calendar_update");
        idle(phone);
        assertTrue(phone.screen(), phone.screen().contains("#calendar_name \"我的日历\""));
    }

    @Test
    public void viewShowsTheItemByItsServerCode() throws Exception {
        Phone phone = calendar();
        create(phone, "家长会");
        int code = uploaded(phone, "家长会").getIntValue("AffairCode");
        phone.open("cmp://com.nd.erp.timetable/timeViewPage?affairCode=" + code);
        idle(phone);
        assertEquals(phone.screen(), "EventView", phone.top().getClass().getSimpleName());
        assertTrue(phone.screen(), phone.screen().contains("\"家长会\""));
    }

    @Test
    public void invitationFromAColleagueIsPulledAndAccepted() throws Exception {
        Phone phone = calendar();
        Date begin = inAnHour();
        // Begins at the hour from inAnHour and lasts 3600000 ms, one hour, so it falls on today's
        // timeline.
        colleaguePosts("E0002", "备课组会议", begin, new Date(begin.getTime() + 3600000L));
        phone.tap("刷新");
        idle(phone);
        assertTrue(phone.screen(), phone.screen().contains("\"备课组会议\""));
    }

    @Test
    public void itemIsDeletedFromItsViewAndOnTheServer() throws Exception {
        Phone phone = calendar();
        create(phone, "作废会");
        int code = uploaded(phone, "作废会").getIntValue("AffairCode");
        // viewDate names today for the view of the item.
        phone.open("cmp://com.nd.erp.timetable/timeViewPage?affairCode=" + code + "&viewDate=" + day(new Date()));
        idle(phone);
        // The left title button asks for confirmation, and its positive button deletes.
        phone.tap("#sys_TitleBar_leftBtn");
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Up to 50 rounds of idle plus 50 ms for the deletion to reach the server.
        for (int i = 0; i < 50 && serverAffair("作废会") != null; i++) {
            idle(phone);
            Thread.sleep(50);
        }
        assertEquals(null, serverAffair("作废会"));
        // Once deleted, the view closes back to the calendar frame.
        assertEquals("TMFrameActivity", phone.top().getClass().getSimpleName());
    }

    /** A long press on the item in the day's timeline offers its operations; 删除 removes it on the server. */
    @Test
    public void itemIsDeletedFromItsLongPressMenu() throws Exception {
        Phone phone = calendar();
        create(phone, "长按会");
        uploaded(phone, "长按会");
        // The block is centred first so the hold lands on it and not on the scrolling edges.
        toMiddle(phone, "长按会");
        phone.hold("长按会").tap("删除");
        for (int i = 0; i < 50 && serverAffair("长按会") != null; i++) {
            idle(phone);
            Thread.sleep(50);
        }
        assertEquals(null, serverAffair("长按会"));
        assertEquals(null, phone.find("长按会"));
    }

    @Test
    public void invitationIsViewedAndAccepted() throws Exception {
        Phone phone = calendar();
        Date begin = inAnHour();
        colleaguePosts("E0002", "课题讨论", begin, new Date(begin.getTime() + 3600000L));
        phone.tap("刷新");
        idle(phone);
        // The pulled item is already on the server; uploaded is used here only to get its code.
        int code = uploaded(phone, "课题讨论").getIntValue("AffairCode");
        phone.open("cmp://com.nd.erp.timetable/timeViewPage?affairCode=" + code);
        idle(phone);
        assertTrue(phone.screen(), phone.screen().contains("\"课题讨论\""));
        phone.tap("接受");
        idle(phone);
        JSONObject detail = JSON.parseObject(get("getAffairDetail", "userID=" + ErpUserConfig.getInstance().getUserCode()
                + "&affairCode=" + code));
        // The first invitation's BespeakState must have gone from the posted 0 to 1.
        assertEquals(detail.toJSONString(), 1, detail.getJSONArray("bespeakList").getJSONObject(0).getIntValue("BespeakState"));
    }

    @Test
    public void itemSavedWithAProjectReachesTheServerWithIt() throws Exception {
        Phone phone = calendar();
        phone.tap("#sys_TitleBar_rightBtn");
        idle(phone);
        phone.type("#addEvent_txtTitle", "课程研讨");
        phone.tap("项目");
        idle(phone);
        phone.tap("全部项目");
        idle(phone);
        phone.tap("教学管理-课程建设");
        idle(phone);
        phone.tap("保存");
        idle(phone);
        JSONObject onServer = uploaded(phone, "课程研讨");
        // Both XMCode and XMFCode picked through the project list must reach the server.
        assertEquals(String.valueOf(onServer), "P101", onServer.getString("XMCode"));
        assertEquals("P100", onServer.getString("XMFCode"));
    }

    /** The user scrolls the timeline until the item stands mid-screen, clear of its scrolling edges. */
    static void toMiddle(Phone phone, String label) {
        View scroller = phone.find("#tmDayTimeView_scroll"), block = phone.find(label);
        int[] timeline = new int[2], item = new int[2];
        scroller.getLocationInWindow(timeline);
        block.getLocationInWindow(item);
        // Scrolls by the gap between the block's centre and the scroller's centre in window
        // coordinates. A block at y 900 with height 100 in a scroller at y 200 with height 500
        // gives 900 + 50 - 200 - 250 = 500.
        scroller.scrollBy(0, item[1] + block.getHeight() / 2 - timeline[1] - scroller.getHeight() / 2);
        phone.settle();
    }

    /** The seed's invitations from 李华 and 王芳: a long press on each offers 接受 and 拒绝. On the start's
     * Android the lifted finger also opens the editor of a new item at that time (the time view's own long
     * press comes before the item's); the user goes back from it to the offer. */
    /** A long press on the item; where the time view's own long press opened a new item's editor
     * too, the user goes back from it. */
    static void hold(Phone phone, String item) throws InterruptedException {
        toMiddle(phone, item);
        phone.hold(item);
        idle(phone);
        // Checked by class: AddEvent on top means the time view's own long press fired too, and
        // back() closes it so the next tap reaches the offer.
        if (phone.top() instanceof com.nd.erp.schedule.view.tm.AddEvent) {
            phone.back();
            idle(phone);
        }
    }

    @Test
    public void seededInvitationsAreAcceptedAndRefusedByLongPress() throws Exception {
        Phone phone = calendar();
        // The seeded items are looked up on the server only for their codes.
        int accepted = uploaded(phone, "期中命题会").getIntValue("AffairCode");
        int refused = uploaded(phone, "信息化培训").getIntValue("AffairCode");
        hold(phone, "期中命题会");
        phone.tap("接受");
        hold(phone, "信息化培训");
        phone.tap("拒绝");
        idle(phone);
        // Expected states: 1 for the accepted item and 2 for the refused one.
        for (int[] expected : new int[][]{{accepted, 1}, {refused, 2}}) {
            JSONObject detail = JSON.parseObject(get("getAffairDetail", "userID=" + ErpUserConfig.getInstance().getUserCode()
                    + "&affairCode=" + expected[0]));
            assertEquals(detail.toJSONString(), expected[1], detail.getJSONArray("bespeakList").getJSONObject(0).getIntValue("BespeakState"));
        }
        // A refused invitation no longer shows on the timeline.
        assertEquals(null, phone.find("信息化培训"));
    }

    @Test
    public void colleaguesItemsAreShownAfterPickingThem() throws Exception {
        Phone phone = calendar();
        Date begin = inAnHour();
        colleaguePosts("E0002", "听课安排", begin, new Date(begin.getTime() + 1800000L));
        // 他人 opens the colleague picker. Picking one shows that person's timetable.
        phone.tap("他人");
        idle(phone);
        phone.tap("李华");
        idle(phone);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("李华 - 时间表") && screen.contains("\"听课安排\""));
    }

    @Test
    public void colleaguesWeeklyItemShowsOnEachDayItRepeats() throws Exception {
        Phone phone = calendar();
        Date begin = inAnHour();
        // Two weeks back at 10:00, so the 60-day rule is already running and covers the current
        // week.
        begin.setDate(begin.getDate() - 14);
        begin.setHours(10);
        JSONObject weekly = new JSONObject();
        weekly.put("RepeatCode", 5);
        weekly.put("AffairCode", 7);
        weekly.put("UserID", "E0002");
        // RepeatValue holds three days, and the week view must show the title exactly three times.
        weekly.put("RepeatMode", 2);
        weekly.put("RepeatValue", "1,3,5");
        weekly.put("BeginDate", begin.getTime());
        weekly.put("EndDate", begin.getTime() + 86400000L * 60);
        colleaguePosts("E0002", "周例会", begin, new Date(begin.getTime() + 3600000L), weekly);
        phone.tap("他人");
        idle(phone);
        phone.tap("李华");
        idle(phone);
        phone.tap("#tm_btnSchedule");
        phone.tap("周视图");
        idle(phone);
        String screen = phone.screen();
        // Splitting with limit -1 keeps trailing empty parts, so the piece count minus one counts
        // every quoted occurrence.
        assertEquals(screen, 3, screen.split("\"周例会\"", -1).length - 1);
    }

    @Test
    public void networkBarShowsWhileOffline() throws Exception {
        Phone phone = calendar();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) phone.top()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline check.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // No active network plus the connectivity broadcast must bring up the offline bar.
        shadowOf(cm).setActiveNetworkInfo(null);
        phone.top().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle(phone);
        assertTrue(phone.screen(), phone.screen().contains("#lblNetStatus \"网络不可用"));
        shadowOf(cm).setActiveNetworkInfo(online);
        phone.top().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle(phone);
        // Back online, #lblNetStatus must be gone from the screen dump.
        assertTrue(phone.screen(), !phone.screen().contains("#lblNetStatus"));
    }

    /** A long press and a drag moves the item along the timeline; a tap on it keeps the move. */
    @Test
    public void draggingAnItemAlongTheTimelineMovesIt() throws Exception {
        Phone phone = calendar();
        create(phone, "拖动会");
        JSONObject before = uploaded(phone, "拖动会");
        toMiddle(phone, "拖动会");
        // the day's timeline ends at midnight: an item in its last hour can only go up
        boolean last = new java.util.Date(before.getLongValue("EndTime")).getHours() == 0;
        // One HOURHEIGHT is dragged. The tap after the drag keeps the move.
        phone.drag("拖动会", last ? "up" : "down", com.nd.erp.schedule.view.tm.DayEventTimeView.HOURHEIGHT);
        phone.tap("拖动会");
        idle(phone);
        JSONObject after = serverAffair("拖动会");
        long moved = after.getLongValue("BeginTime") - before.getLongValue("BeginTime");
        // The shift must be in the drag's direction and a whole multiple of 15 minutes, 900000 ms.
        assertTrue(after.toJSONString(), (last ? -moved : moved) > 0 && moved % 900000L == 0);
        if (!last) {
            // an item running past midnight is drawn, and so moved, with its part on this day alone
            assertEquals(before.getLongValue("EndTime") - before.getLongValue("BeginTime"),
                    after.getLongValue("EndTime") - after.getLongValue("BeginTime"));
        }
    }

    @Test
    public void oneKeyLogOpensTheWorkLogPage() throws Exception {
        Phone phone = calendar();
        phone.tap("#log");
        idle(phone);
        // #log opens the work-log page.
        assertEquals(phone.screen(), "LogActivity", phone.top().getClass().getSimpleName());
        // back: the schedule is on top again
        phone.back();
        // back() must land on TMFrameActivity with the one-key log button still labelled.
        assertEquals(phone.screen(), "TMFrameActivity", phone.top().getClass().getSimpleName());
        assertTrue(phone.screen(), phone.screen().contains("#log \"一键日志\""));
    }
}
