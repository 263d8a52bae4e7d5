package com.nd.erp.todo;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.PostTaskResult;
import com.nd.erp.todo.entity.TaskItem;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.MainTodoFragment;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** One test per job of the task component, each started from the host as a user would. */
@RunWith(RobolectricTestRunner.class)
public class TodoJobsTest {
    static final String ME = "E0001";
    static final String LIHUA = "E0002";
    static final String WANGFANG = "E0003";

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

    // ---------------------------------------------------------------- helpers

    static String uniq(String title) {
        return title + System.nanoTime() % 100000;
    }

    /** A task placed through the app's own API (for the jobs that act on an existing task). */
    static String task(String title, String placer, String receiver, boolean accepted) {
        return task(title, placer, receiver, accepted, "");
    }

    /** A task of a project (the people of 信息中心 must name one). */
    static String task(String title, String placer, String receiver, boolean accepted, String project) {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 3);
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(end.getTime());
        PostTaskResult r = ApiWrapper.addToDoTask(placer, title, "工作内容", Collections.singletonList(receiver),
                new ArrayList<String>(), "", date, new ArrayList<>(), project, "", "一般", false);
        assertNotNull(r);
        if (accepted) {
            assertEquals("Y", ApiWrapper.affirmTask(r.getCode(), "", true, receiver).getcode());
        }
        return r.getCode();
    }

    static EnPeopleOrder order(String code) {
        EnTaskDetail d = ApiWrapper.getTaskDetail(code);
        return d.getTask();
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

    void awaitText(String text) {
        await(() -> phone.screen().contains("\"" + text + "\""));
    }

    /** Waits for the field itself: the pickers' answers are read on a background thread, and the
     * page's rows of frequent people may show the same name before. */
    void awaitField(String id, String text) {
        await(() -> phone.find(id) instanceof TextView && text.equals(String.valueOf(((TextView) phone.find(id)).getText())));
    }

    void awaitScreen(String activity) {
        await(() -> phone.top() != null && phone.top().getClass().getSimpleName().equals(activity));
    }

    void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list row showing this text. */
    static View row(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = row(g.getChildAt(i), text);
                if (found != null) {
                    return g instanceof RecyclerView || g instanceof AdapterView ? g.getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    View rowOf(String text) {
        View v = row(phone.top().getWindow().getDecorView(), text);
        assertNotNull(text + " not on\n" + phone.screen(), v);
        return v;
    }

    static ViewGroup list(View v) {
        if (v instanceof RecyclerView && v.getVisibility() == View.VISIBLE && ((RecyclerView) v).getAdapter() != null
                || v instanceof android.widget.ListView && v.getVisibility() == View.VISIBLE) {
            return (ViewGroup) v;
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewGroup r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Scrolls the list until a row shows this text (the screen holds only a few rows). */
    void awaitRow(String text) {
        await(() -> {
            View root = phone.top().getWindow().getDecorView();
            ViewGroup rv = list(root);
            if (rv == null) {
                return false;
            }
            int count = rv instanceof RecyclerView ? ((RecyclerView) rv).getAdapter().getItemCount()
                    : ((android.widget.ListView) rv).getCount();
            for (int i = 0; i < count; i++) {
                if (row(root, text) != null) {
                    return true;
                }
                if (rv instanceof RecyclerView) {
                    ((RecyclerView) rv).scrollToPosition(i);
                } else {
                    ((android.widget.ListView) rv).setSelection(i);
                }
                phone.settle();
            }
            return row(root, text) != null;
        });
    }

    void tapButtonOfRow(String text, String button) {
        View r = rowOf(text);
        View b = row(r, button);
        assertNotNull(button, b);
        b.performClick();
        phone.settle();
    }

    void tapListItem(String text) {
        View r = rowOf(text);
        AdapterView<?> list = (AdapterView<?>) r.getParent();
        int pos = list.getPositionForView(r);
        list.performItemClick(r, pos, list.getItemIdAtPosition(pos));
        phone.settle();
    }

    void tapDialogButton(int which) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        android.widget.Button b = d instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which);
        b.performClick();
        phone.settle();
    }

    /** The key the add page keeps its attachments under, as the attachment page got it. */
    String hostKey() {
        return phone.top().getIntent().getStringExtra(com.nd.erp.todo.view.activity.TodoAttachmentActivity.KEY_PAGE);
    }

    void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        View v = row(d.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
        phone.settle();
    }

    // ---------------------------------------------------------------- jobs

    /** A task typed on the add page (title, receiver, content) is placed on the server. */
    @Test
    public void createTask() {
        String title = uniq("准备家长会材料");
        phone.open("cmp://com.nd.erp.todo/todo");
        awaitScreen("TodoContainerActivity");
        phone.tap("#tv_title");
        awaitScreen("TodoEditTextActivity");
        phone.type("#et_text", title).tap("#btn_right");
        awaitScreen("TodoContainerActivity");
        phone.tap("#tv_receiver");
        awaitScreen("ImPickerActivity");
        phone.tap("李华").tap("确定");
        awaitField("#tv_receiver", "李华");
        phone.tap("#tv_source");
        awaitScreen("ImPickerActivity");
        phone.tap("王芳");
        awaitField("#tv_source", "王芳");
        phone.type("#et_content", "整理家长会签到表").tap("#btn_save");
        awaitToast("下单成功");
        List<EnPeopleOrder> placed = ApiWrapper.searchToDo(1, 1, ME, title, "10", 1);
        assertEquals(1, placed.size());
        assertEquals(LIHUA, placed.get(0).getsOuPersonCode());
        assertEquals(WANGFANG, placed.get(0).getsInPersoncode());
        assertEquals("整理家长会签到表", placed.get(0).getDepDemandTemp());
    }

    /** The fastPlaceOrder page opens the add page with the content and receiver it was given. */
    @Test
    public void fastPlaceOrderPage() {
        phone.open("cmp://com.nd.erp.todo/fastPlaceOrder?title=请帮忙代课&uid=10002&uname=李华");
        awaitScreen("TodoContainerActivity");
        awaitField("#et_content", "请帮忙代课");
        awaitField("#tv_receiver", "李华");
    }

    /** "My placed orders" syncs from the server into the local tables and lists the placed tasks. */
    @Test
    public void placedOrdersList() {
        String title = uniq("统计教师课时");
        task(title, ME, LIHUA, false);
        phone.open("cmp://com.nd.erp.todo/todo");
        awaitScreen("TodoContainerActivity");
        phone.tap("我的下单");
        awaitRow(title);
    }

    /** "My tasks" lists the tasks received; a row's swipe action accepts the task. */
    @Test
    public void myTasksSwipeAccept() {
        String title = uniq("填写教研记录");
        String code = task(title, LIHUA, ME, false);
        phone.open("cmp://com.nd.erp.todo/todo");
        awaitScreen("TodoContainerActivity");
        phone.tap("我的任务");
        awaitRow(title);
        tapButtonOfRow(title, "接单");
        await(() -> "40".equals(order(code).getMark()));
    }

    /** The filter's placer choice narrows "my tasks" to the tasks that person placed. */
    @Test
    public void myTasksFilterByPlacer() {
        String fromLihua = uniq("整理图书角");
        String fromWangfang = uniq("检查消防栓");
        task(fromLihua, LIHUA, ME, false);
        task(fromWangfang, WANGFANG, ME, false, "P001");
        phone.open("cmp://com.nd.erp.todo/todo");
        awaitScreen("TodoContainerActivity");
        phone.tap("我的任务");
        awaitRow(fromLihua);
        awaitRow(fromWangfang);
        phone.tap("#tv_filter").tap("下单人");
        awaitText("王芳");
        phone.tap("王芳");
        awaitRow(fromWangfang);
        assertEquals(null, row(phone.top().getWindow().getDecorView(), fromLihua));
    }

    /** The filter's 无项目 keeps the tasks that have no project (the seed's exam task has one). */
    @Test
    public void myTasksFilterWithoutProject() {
        String noProject = uniq("打扫办公室");
        task(noProject, LIHUA, ME, false);
        phone.open("cmp://com.nd.erp.todo/todo");
        awaitScreen("TodoContainerActivity");
        phone.tap("我的任务");
        awaitRow("整理期末考试考场安排");
        phone.tap("#tv_filter").tap("项目");
        awaitText("无项目");
        phone.tap("无项目");
        awaitRow(noProject);
        assertEquals(null, row(phone.top().getWindow().getDecorView(), "整理期末考试考场安排"));
    }

    /** The search of "my tasks" finds the tasks placed to the user, not those the user placed. */
    @Test
    public void myTasksSearchFindsTasksPlacedToMe() {
        String other = uniq("收齐作业本");
        String placedByMe = uniq("核对考场座位");
        task(other, LIHUA, ME, false);
        task(placedByMe, ME, LIHUA, false);
        phone.open("cmp://com.nd.erp.todo/todo");
        awaitScreen("TodoContainerActivity");
        phone.tap("我的任务");
        awaitRow(other);
        phone.tap("#iv_search").type("#txv_mytodoSearch", "考场").tap("搜索");
        await(() -> row(phone.top().getWindow().getDecorView(), other) == null);
        awaitRow("整理期末考试考场安排");
        assertEquals(null, row(phone.top().getWindow().getDecorView(), placedByMe));
    }

    /** A leader picks a subordinate and sees that person's tasks. */
    @Test
    public void subordinatesTasks() {
        String title = uniq("更新机房台账");
        task(title, ME, WANGFANG, false);
        phone.open("cmp://com.nd.erp.todo/todo");
        await(() -> phone.find("#iv_subordinate") != null);
        phone.tap("#iv_subordinate");
        awaitScreen("SelectSubordinate");
        awaitText("王芳");
        tapListItem("王芳");
        awaitScreen("TodoContainerActivity");
        awaitText("王芳的任务");
        awaitRow(title);
    }

    /** The detail page shows the task the server holds. */
    @Test
    public void taskDetail() {
        String title = uniq("核对成绩单");
        String code = task(title, LIHUA, ME, false);
        phone.open("cmp://com.nd.erp.todo/todoDetail?code=" + code);
        awaitScreen("TodoDetailActivity");
        awaitText(title);
        awaitText("李华");
        awaitText("工作内容");
    }

    /** The receiver accepts one task and refuses another with a reason. */
    @Test
    public void acceptAndRefuse() {
        String accepted = task(uniq("布置考场"), LIHUA, ME, false);
        phone.open("cmp://com.nd.erp.todo/todoDetail?code=" + accepted);
        awaitText("接单");
        phone.tap("接单");
        await(() -> "40".equals(order(accepted).getMark()));
        awaitText("反馈");

        String refused = task(uniq("代课安排"), LIHUA, ME, false);
        phone.open("cmp://com.nd.erp.todo/todoDetail?code=" + refused);
        awaitText("拒绝接单");
        phone.tap("拒绝接单");
        awaitScreen("TodoActionRefuseActivity");
        phone.type("#et_reason", "本周外出培训").tap("#btn_right");
        await(() -> "20".equals(order(refused).getMark()));
    }

    /** Progress feedback with a note. */
    @Test
    public void progressFeedback() {
        String code = task(uniq("编写校本教材"), LIHUA, ME, true);
        phone.open("cmp://com.nd.erp.todo/todoDetail?code=" + code);
        awaitText("反馈");
        phone.tap("反馈");
        awaitScreen("TodoFeedbackActivity");
        ((SeekBar) phone.find("#sb_progress")).setProgress(60);
        phone.type("#et_content", "已完成第一章").tap("#btn_right");
        await(() -> order(code).getlXMPercent() == 60);
        assertEquals("已完成第一章", ApiWrapper.getTaskDetail(code).getLastFeedback().getsMemo());
    }

    /** The receiver finishes the task, the placer accepts it: the task is done. */
    @Test
    public void finishAndAcceptance() {
        String code = task(uniq("整理图书角"), ME, ME, true);
        phone.open("cmp://com.nd.erp.todo/todoDetail?code=" + code);
        awaitText("完成");
        phone.tap("完成");
        tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        await(() -> "60".equals(order(code).getMark()));
        awaitText("验收完成");
        phone.tap("验收完成");
        await(() -> "90".equals(order(code).getMark()));
    }

    /** The placer urges a task from the placed list, picking a quick memo. */
    @Test
    public void urge() {
        String title = uniq("提交教学计划");
        String code = task(title, ME, LIHUA, false);
        phone.open("cmp://com.nd.erp.todo/todo");
        awaitScreen("TodoContainerActivity");
        phone.tap("我的下单");
        awaitRow(title);
        tapButtonOfRow(title, "催办");
        awaitScreen("TodoActionUrgeActivity");
        awaitText("请尽快处理");
        tapListItem("请尽快处理");
        phone.tap("#btn_right");
        await(() -> ApiWrapper.getTaskDetail(code).getLastFeedback() != null
                && "请尽快处理".equals(ApiWrapper.getTaskDetail(code).getLastFeedback().getsMemo()));
    }

    /** The placer stops a task with a reason picked from the reasons used before. */
    @Test
    public void stop() {
        String code = task(uniq("订购实验器材"), ME, LIHUA, false);
        phone.open("cmp://com.nd.erp.todo/todoDetail?code=" + code);
        awaitText("中止");
        phone.tap("中止");
        awaitScreen("TodoActionStopActivity");
        awaitText("任务已取消");
        tapListItem("任务已取消");
        phone.tap("#btn_right");
        await(() -> "99".equals(order(code).getMark()));
    }

    /** A delay is asked and accepted (the end moves a week), then asked again and refused. */
    @Test
    public void delays() {
        String code = task(uniq("修订课程表"), ME, ME, true);
        long end = order(code).getDemDate().getTime();
        phone.open("cmp://com.nd.erp.todo/todoDetail?code=" + code);
        awaitText("申请延期");
        phone.tap("申请延期");
        awaitScreen("TodoActionApplyDelayActivity");
        phone.tap("1周").type("#et_reason", "等待教务处排课").tap("#btn_right");
        await(() -> "06001".equals(order(code).getState()));
        awaitScreen("TodoDetailActivity");
        awaitText("接受延期");
        phone.tap("接受延期");
        awaitScreen("TodoActionAcceptDelayActivity");
        awaitText("等待教务处排课");
        phone.tap("#btn_right");
        await(() -> "06002".equals(order(code).getState()));
        assertEquals((end + 7L * 24 * 3600 * 1000) / 60000, order(code).getDemDate().getTime() / 60000);

        awaitScreen("TodoDetailActivity");
        awaitText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(order(code).getDemDate()));
        awaitText("申请延期");
        phone.tap("申请延期");
        awaitScreen("TodoActionApplyDelayActivity");
        phone.type("#et_reason", "还需要两天").tap("#btn_right");
        await(() -> "06001".equals(order(code).getState()));
        awaitScreen("TodoDetailActivity");
        awaitText("拒绝延期");
        phone.tap("拒绝延期");
        awaitScreen("TodoActionRefuseDelayActivity");
        phone.type("#et_reason", "任务紧急").tap("#btn_right");
        await(() -> "06003".equals(order(code).getState()));
    }

    /** The placer asks for rework of a finished task; the receiver accepts the rework. */
    @Test
    public void rework() {
        String code = task(uniq("校对试卷"), ME, ME, true);
        assertEquals("Y", ApiWrapper.endTask(ME, code).getcode());
        phone.open("cmp://com.nd.erp.todo/todoDetail?code=" + code);
        awaitText("重做");
        phone.tap("重做");
        awaitScreen("TodoActionReworkActivity");
        phone.type("#et_reason", "第三题答案有误").tap("#btn_right");
        await(() -> "70".equals(order(code).getMark()));
        awaitScreen("TodoDetailActivity");
        awaitText("接受重做");
        phone.tap("接受重做");
        await(() -> "80".equals(order(code).getMark()));
    }

    /** The placer edits a task's title with a reason. */
    @Test
    public void edit() {
        String code = task(uniq("安排值日"), ME, LIHUA, true);
        String title = uniq("安排下周值日");
        phone.open("cmp://com.nd.erp.todo/todoDetail?code=" + code);
        awaitText("修改");
        phone.tap("修改");
        awaitScreen("TodoEditActivity");
        phone.tap("#tv_title");
        awaitScreen("TodoEditTextActivity");
        phone.type("#et_text", title).tap("#btn_right");
        awaitScreen("TodoEditActivity");
        phone.tap("#tv_reason");
        awaitScreen("TodoEditTextActivity");
        phone.type("#et_text", "时间调整").tap("#btn_right");
        awaitScreen("TodoEditActivity");
        phone.tap("#btn_right");
        await(() -> title.equals(order(code).getXmName()));
    }

    /** The edit page shows the task's own source and the save keeps her. */
    @Test
    public void editShowsAndKeepsTheSource() {
        String code = editPage(new ArrayList<String>(), WANGFANG);
        awaitField("#tv_source", "王芳");
        saveEdit(code);
        assertEquals(WANGFANG, order(code).getsInPersoncode());
    }

    /** The edit page keeps the task's CCs: a save that picks none leaves them on the task. */
    @Test
    public void editKeepsTheCCs() {
        String code = editPage(Collections.singletonList(WANGFANG), "");
        awaitField("#tv_cc", "王芳");
        saveEdit(code);
        assertEquals(Collections.singletonList(WANGFANG), ApiWrapper.getTaskDetail(code).getCopyList());
    }

    /** A task from me to 李华 with the CCs and source given, accepted by her, open on its edit page. */
    private String editPage(List<String> ccs, String source) {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 3);
        String code = ApiWrapper.addToDoTask(ME, uniq("整理实验室"), "工作内容", Collections.singletonList(LIHUA),
                ccs, source, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        .format(end.getTime()), new ArrayList<>(), "", "", "一般", false).getCode();
        assertEquals("Y", ApiWrapper.affirmTask(code, "", true, LIHUA).getcode());
        phone.open("cmp://com.nd.erp.todo/todoDetail?code=" + code);
        awaitText("修改");
        phone.tap("修改");
        awaitScreen("TodoEditActivity");
        return code;
    }

    /** Saves the edit page and waits for the task's 修改任务 feedback on the server. */
    private void saveEdit(String code) {
        phone.tap("#btn_right");
        await(() -> ApiWrapper.getTaskDetail(code).getLastFeedback() != null
                && ApiWrapper.getTaskDetail(code).getLastFeedback().getsMemo().startsWith("修改任务"));
    }

    /** The receiver distributes a task: the child tasks page lists what it was split into. */
    @Test
    public void distributeAndChildTasks() {
        String code = task(uniq("迎新晚会筹备"), LIHUA, ME, true);
        phone.open("cmp://com.nd.erp.todo/todoDetail?code=" + code);
        awaitText("分配");
        phone.tap("分配");
        awaitScreen("TodoChildrenTasksActivity");
        phone.tap("#btn_right");
        awaitScreen("TodoDistributionActivity");
        phone.tap("#tv_receiver");
        awaitScreen("ImPickerActivity");
        phone.tap("王芳").tap("确定");
        awaitScreen("TodoDistributionActivity");
        phone.type("#et_content", "负责节目单").tap("#btn_right");
        await(() -> ApiWrapper.getTaskChildTasks(ME, code).size() == 1);
        assertEquals(WANGFANG, ApiWrapper.getTaskChildTasks(ME, code).get(0).getsOuPersonCode());
        awaitScreen("TodoChildrenTasksActivity");
        awaitText("王芳");
    }

    /** A message on a task. */
    @Test
    public void message() {
        String code = task(uniq("校园安全检查"), ME, LIHUA, true);
        phone.open("cmp://com.nd.erp.todo/todoDetail?code=" + code);
        awaitText("验收");
        phone.tap("验收");
        awaitScreen("TodoAcceptanceActivity");
        phone.type("#et_content", "已检查一号楼").tap("#btn_right");
        await(() -> "已检查一号楼".equals(ApiWrapper.getTaskDetail(code).getLastFeedback().getsMemo()));
    }

    /** A document put on the phone, picked from the files, is uploaded with a new task and downloads back. */
    @Test
    public void attachments() throws Exception {
        byte[] put = java.nio.file.Files.readAllBytes(phone.put("plan.txt").toPath());
        String title = uniq("上传课程计划");
        phone.open("cmp://com.nd.erp.todo/todo");
        awaitScreen("TodoContainerActivity");
        phone.tap("#tv_attachment");
        awaitScreen("TodoAttachmentActivity");
        phone.tap("#btn_right");
        tapInDialog("文件");
        awaitScreen("LocalFileExplorerActivity");
        phone.tap("plan.txt");
        awaitScreen("TodoAttachmentActivity");
        awaitText("plan.txt");
        await(() -> com.nd.erp.todo.view.AttachmentManager.INSTANCE.getAttachment(hostKey()).size() == 1
                && com.nd.erp.todo.view.AttachmentManager.INSTANCE.getAttachment(hostKey()).get(0).getUploadResult() != null);
        phone.back();
        awaitScreen("TodoContainerActivity");
        phone.tap("#tv_title");
        awaitScreen("TodoEditTextActivity");
        phone.type("#et_text", title).tap("#btn_right");
        awaitScreen("TodoContainerActivity");
        phone.tap("#tv_receiver");
        awaitScreen("ImPickerActivity");
        phone.tap("李华").tap("确定");
        awaitField("#tv_receiver", "李华");
        phone.tap("#tv_source");
        awaitScreen("ImPickerActivity");
        phone.tap("王芳");
        awaitField("#tv_source", "王芳");
        phone.type("#et_content", "见附件").tap("#btn_save");
        awaitToast("下单成功");
        String code = ApiWrapper.searchToDo(1, 1, ME, title, "10", 1).get(0).getCode();
        assertEquals(1, ApiWrapper.getTaskDetail(code).getAttaches().size());

        // The detail page's attachment list downloads the file the server holds to where the app looks.
        phone.open("cmp://com.nd.erp.todo/todoDetail?code=" + code);
        awaitText(title);
        phone.tap("#tv_attachment");
        awaitScreen("TodoAttachmentActivity");
        awaitText("plan.txt");
        com.nd.erp.todo.view.AttachmentManager.Attachment got =
                com.nd.erp.todo.view.AttachmentManager.INSTANCE.getAttachment(code).get(0);
        File saved = com.nd.erp.todo.view.DownloadWrapper.INSTANCE.getDownloadFile(phone.top(), got);
        rowOf("plan.txt").performClick();
        await(() -> saved.exists());
        assertArrayEquals(put, java.nio.file.Files.readAllBytes(saved.toPath()));
        // a downloaded attachment opens in another app, through a uri it may read (a file:// one throws from Android 7 on)
        rowOf("plan.txt").performClick();
        android.content.Intent open = org.robolectric.Shadows.shadowOf(phone.top()).getNextStartedActivity();
        assertEquals("content", open.getData().getScheme());
        assertTrue((open.getFlags() & android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** A picture on the phone, picked in the gallery (相册), and a photo the camera takes (拍照)
     * become attachments uploaded to the task's file server. */
    @Test
    public void attachesAPictureFromTheGallery() throws Exception {
        File picture = phone.put("DCIM/操场.jpg");
        com.nd.erp.todo.view.AttachmentManager.Attachment a = attachThrough("相册", "GalleryActivity", "操场.jpg");
        assertArrayEquals(java.nio.file.Files.readAllBytes(picture.toPath()), java.nio.file.Files.readAllBytes(a.getLocalFile().toPath()));
    }

    @Test
    public void attachesAPhotoFromTheCamera() {
        com.nd.erp.todo.view.AttachmentManager.Attachment a = attachThrough("拍照", "CameraActivity", "拍照");
        assertTrue(a.getLocalFile().getName(), a.getLocalFile().getName().endsWith(".jpg") && a.getLocalFile().length() > 0);
    }

    /** Opens a new task's attachments, adds one through the menu item and the device's screen, and
     * waits for its upload. */
    com.nd.erp.todo.view.AttachmentManager.Attachment attachThrough(String item, String screen, String tap) {
        phone.open("cmp://com.nd.erp.todo/todo");
        awaitScreen("TodoContainerActivity");
        phone.tap("#tv_attachment");
        awaitScreen("TodoAttachmentActivity");
        phone.tap("#btn_right").tap(item);
        awaitScreen(screen);
        phone.tap(tap);
        awaitScreen("TodoAttachmentActivity");
        List<com.nd.erp.todo.view.AttachmentManager.Attachment> added = com.nd.erp.todo.view.AttachmentManager.INSTANCE.getAttachment(hostKey());
        await(() -> added.size() == 1 && added.get(0).getUploadResult() != null);
        awaitText(added.get(0).getLocalFile().getName());
        return added.get(0);
    }

    /** The workbench widget lists the open tasks. */
    @Test
    public void workbenchWidget() {
        String title = uniq("检查作业");
        task(title, LIHUA, ME, false);
        phone.page("cmp://com.nd.erp.todo/MainTodoFragment");
        FragmentActivity host = (FragmentActivity) phone.top();
        MainTodoFragment widget = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainTodoFragment) {
                widget = (MainTodoFragment) f;
            }
        }
        assertNotNull(phone.screen(), widget);
        widget.onSelectedChange();
        awaitRow(title);
    }

    /** The signed-out todo list. */
    @Test
    public void signedOutList() {
        String title = uniq("签到表汇总");
        task(title, LIHUA, ME, false);
        phone.open("cmp://com.nd.erp.todo/todoList");
        awaitScreen("ToDoListSignOutActivity");
        awaitRow(title);
    }

    /** The app-wide search asks the task provider, which finds the task by a word of its title. */
    @Test
    public void globalSearch() {
        String title = uniq("春季运动会报名");
        task(title, LIHUA, ME, false);
        ISearchProvider provider = SearchManager.INSTANCE.getSearchProvider("erp_task");
        assertNotNull(provider);
        @SuppressWarnings("unchecked")
        List<TaskItem> items = (List<TaskItem>) provider.getSearchObservable(new ISearchCondition() {
            @Override
            public String getKeyword() {
                return title;
            }

            @Override
            public int getOffset() {
                return 0;
            }

            @Override
            public int getCount() {
                return 10;
            }
        }).toBlocking().first();
        assertEquals(1, items.size());
        assertEquals(title, items.get(0).getsXmName());
    }

    /** The fast place order event opens the add page filled in; fast handle sent with a task's code accepts it. */
    @Test
    public void fastEvents() {
        Map<String, Object> place = new HashMap<>();
        place.put("uid", LIHUA);
        place.put("uname", "李华");
        place.put("title", "请帮忙代课");
        phone.event("com.nd.erp.todo/goFastPlaceOrder", place);
        awaitScreen("TodoContainerActivity");
        awaitText("请帮忙代课");

        String code = task(uniq("快速接单"), LIHUA, ME, false);
        Map<String, Object> handle = new HashMap<>();
        handle.put("action", "affirm");
        handle.put("code", code);
        handle.put("userID", ME);
        phone.event("com.nd.erp.todo/fastHandleOrder", handle);
        await(() -> "40".equals(order(code).getMark()));
    }
}
