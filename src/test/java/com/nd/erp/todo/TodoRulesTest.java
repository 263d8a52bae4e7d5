package com.nd.erp.todo;

import android.content.Context;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.service.bz.BzPeopleOrder;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import nd.erp.sdk.ErpUserConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules and error paths the task jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class TodoRulesTest {
    private Phone phone;

    @Before
    public void start() {
        phone = new Phone().start();
        // Pages the other components open at start (on a background answer) come up first.
        for (int i = 0; i < 15; i++) {
            phone.settle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    void await(BooleanSupplier done) {
        for (int i = 0; i < 4500; i++) {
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
        fail("timed out on\n" + phone.screen());
    }

    void awaitPicker(boolean shown) {
        await(() -> phone.top().getClass().getSimpleName().equals("ImPickerActivity") == shown);
    }

    void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Saving without a receiver is refused on the page, and nothing reaches the server. */
    @Test
    public void addWithoutReceiverIsRefused() {
        String title = TodoJobsTest.uniq("无接收人任务");
        phone.open("cmp://com.nd.erp.todo/todo");
        await(() -> phone.find("#tv_title") != null);
        phone.tap("#tv_title");
        await(() -> phone.find("#et_text") != null);
        phone.type("#et_text", title).tap("#btn_right");
        await(() -> phone.find("#btn_save") != null);
        phone.type("#et_content", "内容").tap("#btn_save");
        awaitToast("请选择接收人");
        assertTrue(ApiWrapper.searchToDo(1, 1, TodoJobsTest.ME, title, "10", 1).isEmpty());
    }

    /** A department that must name a project (the seed's 信息中心): its people's task without one is refused on the page. */
    @Test
    public void projectNeededByTheUsersDepartment() {
        phone.logout();
        UCManager.getInstance().login(10003);
        try {
            String title = TodoJobsTest.uniq("无项目任务");
            // the ERP department is asked for after sign-in
            await(() -> "D02".equals(ErpUserConfig.getInstance().getErpDepartmentCode()));
            phone.open("cmp://com.nd.erp.todo/todo");
            await(() -> phone.find("#tv_title") != null);
            phone.tap("#tv_title");
            await(() -> phone.find("#et_text") != null);
            phone.type("#et_text", title).tap("#btn_right");
            await(() -> phone.find("#btn_save") != null);
            phone.tap("#tv_receiver");
            awaitPicker(true);
            phone.tap("李华").tap("确定");
            awaitPicker(false);
            phone.tap("#tv_source");
            awaitPicker(true);
            phone.tap("李华");
            awaitPicker(false);
            phone.type("#et_content", "内容").tap("#btn_save");
            awaitToast("请选择所属项目");
            assertTrue(ApiWrapper.searchToDo(1, 1, TodoJobsTest.WANGFANG, title, "10", 1).isEmpty());
            // the page asked for its user's department (张明's 教务处 needs none: his tasks are placed without)
            assertEquals(1, ApiWrapper.beNeedXM().getData());
        } finally {
            phone.logout();
            UCManager.getInstance().login();
        }
    }

    /** The time filter's 完成 with no dates says that both are needed. */
    @Test
    public void timeFilterNeedsBothDates() {
        phone.open("cmp://com.nd.erp.todo/todo");
        await(() -> phone.find("我的任务") != null);
        phone.tap("我的任务");
        // the list has come (its loading dialog has closed)
        await(() -> phone.find("整理期末考试考场安排") != null && phone.dialog() == null);
        phone.tap("#tv_filter").tap("要求完成时间");
        await(() -> phone.find("#btn_completed") != null);
        phone.tap("完成");
        awaitToast("请选择开始日期和结束日期");
    }

    /** An operation without a reason is stopped on the page; the task keeps its mark. */
    @Test
    public void stopWithoutReasonIsRefused() {
        String code = TodoJobsTest.task(TodoJobsTest.uniq("无原因中止"), TodoJobsTest.ME, TodoJobsTest.LIHUA, false);
        phone.open("cmp://com.nd.erp.todo/todoDetail?code=" + code);
        await(() -> phone.find("中止") != null);
        phone.tap("中止");
        await(() -> phone.find("#et_reason") != null);
        phone.tap("#btn_right");
        awaitToast("请输入原因");
        assertEquals("10", TodoJobsTest.order(code).getMark());
    }

    /** A refusal from the server (the task was accepted meanwhile) shows the server's message. */
    @Test
    public void serverRefusalShowsItsMessage() {
        String code = TodoJobsTest.task(TodoJobsTest.uniq("已被接单"), TodoJobsTest.LIHUA, TodoJobsTest.ME, false);
        phone.open("cmp://com.nd.erp.todo/todoDetail?code=" + code);
        await(() -> phone.find("接单") != null);
        ApiWrapper.affirmTask(code, "", true, TodoJobsTest.ME);
        phone.tap("接单");
        awaitToast("任务已接单或已结束");
    }

    /** Holidays come back as a quoted "d1;d2;" text and are split into days. */
    @Test
    public void holidaysAreTheWeekendDays() {
        Calendar friday = Calendar.getInstance();
        friday.set(2026, Calendar.DECEMBER, 18);
        Calendar monday = Calendar.getInstance();
        monday.set(2026, Calendar.DECEMBER, 21);
        assertEquals(Arrays.asList("2026-12-19", "2026-12-20"),
                ApiWrapper.getHolidayList(friday.getTime(), monday.getTime()));
    }

    /** The local tables take only what changed since the last sync, and a change updates the row. */
    @Test
    public void syncIsIncrementalAndUpdatesRows() {
        String title = TodoJobsTest.uniq("同步测试");
        String code = TodoJobsTest.task(title, TodoJobsTest.LIHUA, TodoJobsTest.ME, false);
        List<EnPeopleOrder> first = BzPeopleOrder.syncToDoData(true, 1, 0, "1,4", "", "0,,,,", 0, null);
        assertEquals("10", find(first, code).getMark());
        ApiWrapper.affirmTask(code, "", true, TodoJobsTest.ME);
        List<EnPeopleOrder> second = BzPeopleOrder.syncToDoData(true, 1, 0, "1,4", "", "0,,,,", 0, null);
        assertEquals("40", find(second, code).getMark());
        List<EnPeopleOrder> local = BzPeopleOrder.syncToDoData(false, 1, 0, "1,4", title, "0,,,,", 0, null);
        assertEquals(1, local.size());
    }

    private static EnPeopleOrder find(List<EnPeopleOrder> list, String code) {
        for (EnPeopleOrder o : list) {
            if (code.equals(o.getCode())) {
                return o;
            }
        }
        throw new AssertionError("no " + code + " in " + list.size());
    }

    /** More than three receivers show the first three and the count. */
    @Test
    public void receiversDisplayCutsAtThree() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<UserWrapper> four = Arrays.asList(UserWrapper.wrap("1", "甲"), UserWrapper.wrap("2", "乙"),
                UserWrapper.wrap("3", "丙"), UserWrapper.wrap("4", "丁"));
        assertEquals("甲,乙,丙等4人", UserWrapper.getDisplayUserName(four, ctx));
        assertEquals("甲,乙", UserWrapper.getDisplayUserName(four.subList(0, 2), ctx));
    }

    /** A fast handle the server refuses shows its message; the task stays as it was. */
    @Test
    public void fastHandleRefusalShowsMessage() {
        String code = TodoJobsTest.task(TodoJobsTest.uniq("快速处理"), TodoJobsTest.LIHUA, TodoJobsTest.ME, true);
        com.nd.smartcan.appfactory.nativejs.util.MapScriptable<String, Object> handle =
                new com.nd.smartcan.appfactory.nativejs.util.MapScriptable<>();
        handle.put("action", "affirm");
        handle.put("code", code);
        com.nd.smartcan.appfactory.AppFactory.instance().triggerEvent(phone.top(), "com.nd.erp.todo/fastHandleOrder", handle);
        awaitToast("任务已接单或已结束");
        assertFalse("10".equals(TodoJobsTest.order(code).getMark()));
    }

    /** A fast handle whose sender left its note empty (a null value) still accepts the task. */
    @Test
    public void fastHandleWithoutNoteAccepts() {
        String code = TodoJobsTest.task(TodoJobsTest.uniq("快速接单无备注"), TodoJobsTest.LIHUA, TodoJobsTest.ME, false);
        com.nd.smartcan.appfactory.nativejs.util.MapScriptable<String, Object> handle =
                new com.nd.smartcan.appfactory.nativejs.util.MapScriptable<>();
        handle.put("action", "affirm");
        handle.put("code", code);
        handle.put("userID", TodoJobsTest.ME);
        handle.put("content", null);
        com.nd.smartcan.appfactory.AppFactory.instance().triggerEvent(phone.top(), "com.nd.erp.todo/fastHandleOrder", handle);
        await(() -> "40".equals(TodoJobsTest.order(code).getMark()));
    }
}
