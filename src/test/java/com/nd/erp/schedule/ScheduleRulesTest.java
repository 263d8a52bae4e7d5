/*
 * Robolectric tests that drive the schedule calendar through the Phone helper and then check what
 * was stored, using the BzAffair queries. Each test taps through the add-item editor or posts a
 * sync record to the server. It then looks the item up by title with onDay, which searches a
 * single calendar day. tapRow handles the repeat screen's rows, which only answer a tap on the row
 * view itself. post builds the JSON that a colleague's device would upload; SyncBiz.SyncFromServer
 * must run after it before the change shows up locally.
 */
package com.nd.erp.schedule;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.erp.schedule.bz.BzAffair;
import com.nd.erp.schedule.bz.SyncBiz;
import com.nd.erp.schedule.entity.EnAffairLayout;
import com.nd.erp.schedule.entity.EnAlarmClock;
import com.nd.erp.schedule.entity.EnComplexAffair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nd.erp.sdk.util.DateHelper;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.Settings;
import standin.server.ScheduleHandler;

import static com.nd.erp.schedule.ScheduleJobsTest.calendar;
import static com.nd.erp.schedule.ScheduleJobsTest.idle;
import static com.nd.erp.schedule.ScheduleJobsTest.inAnHour;
import static com.nd.erp.schedule.ScheduleJobsTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: repeats, and changes of other persons reaching this device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScheduleRulesTest {

    /**
     * Reads the current user's layouts from midnight of the given day to midnight of the next.
     * Returns the first one whose title matches and whose start is not before that midnight, or
     * null if none does.
     */
    static EnAffairLayout onDay(String title, Date day) {
        Date begin = DateHelper.getDate(day);
        List<EnAffairLayout> list = BzAffair.getAffairLayoutList(ErpUserConfig.getInstance().getUserCode(), begin,
                DateHelper.Add(begin, Calendar.DATE, 1));
        for (EnAffairLayout a : list) {
            // an item begun the day before and running past midnight is that day's, not this one's
            if (title.equals(a.getTitle()) && !a.getBeginTime().before(begin)) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void dailyRepeatFillsTheFollowingDaysAndOneDayCanBeDropped() throws Exception {
        Phone phone = calendar();
        phone.tap("#sys_TitleBar_rightBtn");
        idle(phone);
        phone.type("#addEvent_txtTitle", "晨读");
        phone.tap("重复");
        idle(phone);
        tapRow(phone, "每天");
        phone.tap("确定");
        idle(phone);
        phone.tap("保存");
        idle(phone);
        // Tomorrow and three days on must both hold an occurrence of a daily repeat; only
        // tomorrow's is dropped below.
        Date tomorrow = DateHelper.Add(new Date(), Calendar.DATE, 1);
        Date later = DateHelper.Add(new Date(), Calendar.DATE, 3);
        EnAffairLayout next = onDay("晨读", tomorrow);
        assertNotNull(next);
        assertNotNull(onDay("晨读", later));

        // Wraps the single occurrence so that only the given day is removed. The later day must
        // still be found afterwards.
        EnComplexAffair one = new EnComplexAffair();
        one.setAffair(next);
        assertTrue(BzAffair.delRepeatAffairOneDay(one, DateHelper.getDate(tomorrow)));
        assertEquals(null, onDay("晨读", tomorrow));
        assertNotNull(onDay("晨读", later));
    }

    /** A monthly item on another day of the month moves to its first such day; its reminder goes with it. */
    @Test
    public void aMonthlyRepeatsReminderComesBeforeItsFirstDay() throws Exception {
        Phone phone = calendar();
        phone.tap("#sys_TitleBar_rightBtn");
        idle(phone);
        phone.type("#addEvent_txtTitle", "月度总结");
        phone.tap("重复");
        idle(phone);
        Calendar first = Calendar.getInstance();
        // Picks the 1st of the month, or the 2nd when today is the 1st, so the chosen day always
        // differs from today. For example, on the 15th this gives day = 1.
        int day = first.get(Calendar.DATE) == 1 ? 2 : 1;
        // The row label carries today's day of the month, e.g. "每月(15日)" on the 15th.
        tapRow(phone, "每月(" + first.get(Calendar.DATE) + "日)");
        phone.tap(day + "日").tap("确定");
        phone.tap("确定");
        idle(phone);
        phone.tap("提醒").tap("提前15分钟");
        phone.tap("保存");
        idle(phone);
        // If the chosen day has already passed this month, the first occurrence falls next month.
        // On the 15th with day 1, it is the 1st of next month; on the 1st with day 2, it stays in
        // this month.
        if (day < first.get(Calendar.DATE)) {
            first.add(Calendar.MONTH, 1);
        }
        first.set(Calendar.DATE, day);
        EnAffairLayout affair = onDay("月度总结", first.getTime());
        assertNotNull(affair);
        List<EnAlarmClock> alarms = BzAffair.getList(affair);
        // Fifteen minutes is 15 × 60000 = 900000 ms before the item's begin time. Only the first
        // alarm is compared.
        assertEquals(affair.getBeginTime().getTime() - 15 * 60000L, alarms.get(0).getClockTime().getTime());
    }

    /** The day handed back after saving carries the new item's start; the timeline still begins on the hour. */
    @Test
    public void aDayGivenWithATimeStartsOnTheHour() throws Exception {
        Phone phone = calendar();
        // The frame is captured before the editor opens, so its fragment can still be read after
        // the editor closes.
        com.nd.erp.schedule.view.tm.TMFrameActivity frame = (com.nd.erp.schedule.view.tm.TMFrameActivity) phone.top();
        Date today = DateHelper.getDate(new Date());
        phone.tap("#sys_TitleBar_rightBtn");
        idle(phone);
        // the editor saved an item at 10:30 and hands back its start, as AddEvent does
        phone.top().setResult(android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("viewDate", DateHelper.DateFormat(today) + " 10:30:00"));
        // Finishing the editor delivers the result set above back to the frame.
        phone.top().finish();
        idle(phone);
        Date day = ((com.nd.erp.schedule.view.tm.BaseFragment) frame.getSupportFragmentManager()
                .findFragmentById(R.id.lytViews)).getViewDate();
        // The view date must be today's midnight, not 10:30, even though the time was handed back.
        assertEquals(today, day);
    }

    /** The rows of the repeat screen answer a tap on the row, not on its text. */
    static void tapRow(Phone phone, String label) {
        // Climbs from the label's view to the ancestor whose parent is the LinearLayout with id
        // repeatlyt, and clicks that ancestor.
        android.view.View v = ScheduleJobsTest.text(phone.top().getWindow().getDecorView(), label);
        while (!(v.getParent() instanceof android.widget.LinearLayout
                && ((android.view.View) v.getParent()).getId() == R.id.repeatlyt)) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
        phone.settle();
    }

    @Test
    public void aColleaguesChangeAndDeletionReachThisDevice() throws Exception {
        Phone phone = calendar();
        // The colleague's item runs one hour (3600000 ms) from an hour from now, so it lands on
        // the same day that onDay searches.
        Date begin = inAnHour();
        ScheduleJobsTest.colleaguePosts("E0003", "教研组长会", begin, new Date(begin.getTime() + 3600000L));
        SyncBiz.SyncFromServer(phone.top());
        assertNotNull(onDay("教研组长会", begin));

        JSONObject body = new JSONObject();
        // Type 2 replaces the colleague's affair 7 with this body. After the sync, the old title
        // must be gone and the new one present at the same time.
        body.put("AffairCode", 7);
        body.put("Title", "教研组长会(改)");
        body.put("UserID", "E0003");
        post("E0003", 2, body);
        SyncBiz.SyncFromServer(phone.top());
        assertEquals(null, onDay("教研组长会", begin));
        assertNotNull(onDay("教研组长会(改)", begin));

        // Type 3 deletes the affair; no entity is given, so the string "null" is sent as its JSON.
        post("E0003", 3, null);
        SyncBiz.SyncFromServer(phone.top());
        assertEquals(null, onDay("教研组长会(改)", begin));
    }

    /** The colleague's device uploads a change (2) or deletion (3) of its affair 7. */
    static void post(String colleague, int type, JSONObject entity) throws Exception {
        // Builds one change of record "7" in table 0, wrapped in sync record 2. Both the colleague
        // and the current user are listed as persons, so the change is meant for this device too.
        JSONObject slave = new JSONObject();
        slave.put("lTableNameCode", 0);
        slave.put("sTableCode", "7");
        slave.put("lType", type);
        slave.put("jSONEntityString", entity == null ? "null" : entity.toJSONString());
        JSONArray slaves = new JSONArray();
        slaves.add(slave);
        JSONObject record = new JSONObject();
        record.put("lSyncMainCode", 2);
        record.put("sPersonCode", colleague);
        record.put("enMobileSyncClientSlaveList", slaves);
        JSONArray persons = new JSONArray();
        for (String p : new String[]{colleague, ErpUserConfig.getInstance().getUserCode()}) {
            JSONObject person = new JSONObject();
            person.put("sPersonCode", p);
            persons.add(person);
        }
        record.put("syncPersonCodeList", persons);
        JSONArray records = new JSONArray();
        records.add(record);
        String json = records.toJSONString();
        // The token is the MD5 of the exact JSON string posted, so the body must not change after
        // it is hashed.
        Request r = new Request.Builder()
                .url(Settings.server() + "/ServiceHost/AsyncTask/json/PostSyncInfo?sPersonCode=" + colleague
                        + "&dbGuid=colleague&token=" + ScheduleHandler.md5(json))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        String answer = new OkHttpClient().newCall(r).execute().body().string();
        // The answer must not list sync record 2 among the failures; the whole answer is shown if
        // it does.
        assertFalse(answer, answer.contains("\"FailList\":[2]"));
    }
}
