package com.nd.sdp.android.todoui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todoui.common.constant.TDLEnumEndTime;
import com.nd.sdp.android.todoui.common.constant.TDLEnumRemindTime;
import com.nd.sdp.android.todoui.presenter.ITDLTodoListItemPresenter;
import com.nd.sdp.android.todoui.presenter.impl.TDLTodoListItemPresenter;
import com.nd.sdp.android.todoui.view.activity.TDLEditTaskActivity;
import com.nd.sdp.android.todoui.view.activity.TDLTodoListActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import nd.sdp.android.todoui.R;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static com.nd.sdp.android.todoui.TDLTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the todo list jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class TDLTodoListRulesTest {
    @Before
    public void setUp() {
        // Without this hook, work subscribed on Schedulers.io() would run on other threads, and
        // the toasts and rows checked right after settle() might not be there yet.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        // Clears the io hook so the immediate scheduler does not carry over into other tests run
        // in the same JVM.
        RxJavaHooks.reset();
    }

    /**
     * Fires an app-factory event at the current top activity with a single key/value parameter,
     * then settles so the handler's toast and list refresh are there for the caller's assertions.
     */
    private static void event(Phone phone, String name, String key, Object value) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put(key, value);
        AppFactory.instance().triggerEvent(phone.top(), name, param);
        phone.settle();
    }

    /** A received task can't be finished before it is accepted; refused, it goes with the finished ones. */
    @Test
    public void receivedTaskMustBeAcceptedBeforeItIsFinished() throws Exception {
        // Created by LI with ME as receiver, so for ME this is a received task that has not been
        // accepted yet (receiver status 0, as asserted below).
        long seq = createTask(LI, "规则-布置考场", ME);
        Phone phone = new Phone().start().open(TODO_LIST);
        // Finishing a received task that was never accepted fails: the progress-change-failed
        // toast shows and the server still holds status 0.
        row(phone, "规则-布置考场").findViewById(R.id.ll_do_finish).performClick();
        phone.settle();
        assertEquals("修改进度失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, receiver(serverTask(ME, "规则-布置考场"), ME).getInt("status"));

        // Refusing moves ME's receiver status from 0 to 2, and the row is redrawn with the
        // finished-item view class.
        event(phone, "todolist_refuse_task", "seqId", String.valueOf(seq));
        assertEquals("已拒绝待办", ShadowToast.getTextOfLatestToast());
        assertEquals(2, receiver(serverTask(ME, "规则-布置考场"), ME).getInt("status"));
        assertEquals("TDLTodoListFinishedItemView", row(phone, "规则-布置考场").getClass().getSimpleName());

        // Once refused, the task can't be accepted any more, so the event yields the accept-failed
        // toast.
        event(phone, "todolist_accept_task", "seqId", String.valueOf(seq));
        assertEquals("接受待办失败", ShadowToast.getTextOfLatestToast());
    }

    /** A task the user can't see is reported as not existing, from a page and from an event. */
    @Test
    public void unknownTaskIsReportedMissing() throws Exception {
        // Assigned to WANG, not ME, so the seq id is real but ME has no access to the task.
        long seq = createTask(LI, "规则-别人的待办", WANG);
        // Opening the detail page by seq id shows the missing-task toast and does not leave the
        // info page on top.
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.todolist/taskDetail?seqId=" + seq);
        assertEquals("该待办不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.top().getClass().getSimpleName().equals("TDLTaskInfoActivity"));
        // A seq id that matches no task gives the same toast through the event path.
        event(phone, "todolist_accept_task", "seqId", "999999");
        assertEquals("该待办不存在", ShadowToast.getTextOfLatestToast());
    }

    /** The user switches to the tasks of the colleague who named him agent, and back. */
    @Test
    public void agentSwitchesToTheClientsTasks() throws Exception {
        Phone phone = new Phone().start().open(TODO_LIST);
        // The user spinner holds two entries: position 0 is the user's own list, position 1 the
        // client's.
        Spinner users = (Spinner) phone.top().findViewById(R.id.spr_todo_user);
        assertEquals(2, users.getCount());
        // Calling the listener directly drives the switch; with position 1 the screen shows the
        // client's heading and task and no longer the user's own task.
        users.getOnItemSelectedListener().onItemSelected(users, null, 1, 1);
        phone.settle();
        String screen = phone.screen();
        assertTrue(screen, screen.contains("\"李华的待办\"") && screen.contains("\"准备教研会材料\""));
        assertFalse(screen, screen.contains("\"写本周工作小结\""));
        // Position 0 switches back, and the user's own task shows again.
        users.getOnItemSelectedListener().onItemSelected(users, null, 0, 0);
        phone.settle();
        assertTrue(phone.screen(), phone.screen().contains("\"写本周工作小结\""));
    }

    /** Shared content: a file that isn't there opens nothing; a picture is named md5.mime. */
    @Test
    public void sharedContentNeedsAnExistingFile() throws Exception {
        Phone phone = new Phone().start();
        // An IMAGE share whose local_path does not exist must not open the task editor.
        JSONObject missing = new JSONObject().put("content_type", "IMAGE").put("content", new JSONObject()
                .put("image", new JSONObject().put("local_path", "/no/such/file.png").put("md5", "m1")));
        event(phone, "todolist_create_task", "json", missing.toString());
        assertFalse(phone.top() instanceof TDLEditTaskActivity);

        // A real temporary file with four bytes, so the path check passes; mime png and md5 c0ffee
        // should give the attachment name c0ffee.png.
        File picture = File.createTempFile("pic", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        JSONObject image = new JSONObject().put("content_type", "IMAGE").put("content", new JSONObject().put("mime", "png")
                .put("image", new JSONObject().put("local_path", picture.getPath()).put("md5", "c0ffee")));
        event(phone, "todolist_create_task", "json", image.toString());
        // The share opens the editor; a title is typed and the task saved so the attachment
        // reaches the server.
        top(phone, TDLEditTaskActivity.class);
        phone.type("#et_task_title", "规则-看图片");
        phone.tap("#tdl_action_finish");
        phone.settle();
        // The first attachment is named md5 + "." + mime, here c0ffee.png, and carries type 3.
        JSONObject file = serverTask(ME, "规则-看图片").getJSONArray("attachments").getJSONObject(0);
        assertEquals("c0ffee.png", file.getString("name"));
        assertEquals(3, file.getInt("type"));
    }

    /** The editor asks before dropping a typed task, and won't save without a network. */
    @Test
    public void editorKeepsUnsavedWorkAndNeedsANetwork() throws Exception {
        // Typing a title gives the editor unsaved work to protect.
        Phone phone = new Phone().start().open(TODO_LIST).tap("新建待办").type("#et_task_title", "规则-离线待办");
        // the first back lowers the keyboard, the second asks
        phone.back().back();
        // The second back shows a confirm dialog; cancelling it keeps the editor on top with the
        // typed title.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        phone.tap("取消");
        top(phone, TDLEditTaskActivity.class);

        // With no active network info the device reads as offline; saving then shows the
        // network-unavailable toast and no task with that title reaches the server.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        phone.tap("#tdl_action_finish");
        phone.settle();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertNull(serverTask(ME, "规则-离线待办"));
    }

    /** A list shows 20 tasks and loads the next ones when scrolled to its end. */
    @Test
    public void listLoadsMoreTasksAtItsEnd() throws Exception {
        // 25 new tasks exceed one page of 20, so the first load can't show them all.
        for (int i = 0; i < 25; i++) {
            createTask(ME, "规则-分页" + i);
        }
        // total counts every task ME has on the server, seeded ones included, so the size after a
        // second page is capped by it: with 27 tasks the list ends at 27, with 45 at 40.
        int total = ((org.json.JSONArray) server("GET", "/users/" + ME + "/tasks", null, ME)).length();
        Phone phone = new Phone().start().open(TODO_LIST);
        android.widget.ListView all = (android.widget.ListView) phone.top().findViewById(R.id.lv_task);
        assertEquals(20, all.getAdapter().getCount());
        // Selecting index 19, the last row of the first page, reaches the list end and loads the
        // next page.
        all.setSelection(19);
        phone.settle();
        assertEquals(Math.min(total, 40), all.getAdapter().getCount());
    }

    /** The list's last row ends its category: only the full-width divider is drawn under it. */
    @Test
    public void lastRowShowsOnlyTheFullWidthDivider() throws Exception {
        Phone phone = new Phone().start().open(TODO_LIST);
        ListView all = (ListView) phone.top().findViewById(R.id.lv_task);
        // Asks the adapter for the view at the last position, so the check does not depend on
        // which rows are laid out on screen.
        View last = all.getAdapter().getView(all.getAdapter().getCount() - 1, null, all);
        assertEquals(View.VISIBLE, last.findViewById(R.id.v_item_last_divider).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.v_item_divider).getVisibility());
    }

    /** Only an own task's finish status is sent, so no other task shows a waiting dialog. */
    @Test
    public void finishStatusOfAReceivedTaskShowsNoDialog() {
        boolean[] shown = {false};
        // A dynamic proxy implements the view: every call returns null except getTDLTask, which
        // returns a freshly constructed TDLTask, and any call to showProgressDialog is recorded in
        // shown.
        ITDLTodoListItemPresenter.IView view = (ITDLTodoListItemPresenter.IView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ITDLTodoListItemPresenter.IView.class}, (p, m, a) -> {
                    shown[0] |= "showProgressDialog".equals(m.getName());
                    return "getTDLTask".equals(m.getName()) ? new TDLTask() : null;
                });
        // For such a task updateTaskFinishStatus must finish without ever asking for the waiting
        // dialog.
        new TDLTodoListItemPresenter(view).updateTaskFinishStatus();
        assertFalse(shown[0]);
    }

    /** Deadline and reminder choices map to and from the numbers the server keeps. */
    @Test
    public void deadlineAndReminderChoicesMapToDaysAndMinutes() {
        // getEndEnumFromDays maps 7 to ONEWEEK and 0 to TODAY, and a day count with no matching
        // choice, such as 5, to INFINITETIME.
        assertSame(TDLEnumEndTime.ONEWEEK, TDLEnumEndTime.getEndEnumFromDays(7));
        assertSame(TDLEnumEndTime.TODAY, TDLEnumEndTime.getEndEnumFromDays(0));
        assertSame(TDLEnumEndTime.INFINITETIME, TDLEnumEndTime.getEndEnumFromDays(5));
        assertEquals(30, TDLEnumEndTime.ONEMONTH.getDays());
        // getFinalTime of the one-day choice is a timestamp of about now plus 86,400,000 ms (24
        // h); the 5 s tolerance absorbs the time between the two clock reads.
        long stamped = TDLEnumEndTime.getEndEnumFromDays(1).getFinalTime() - System.currentTimeMillis();
        assertTrue(Math.abs(stamped - 86400000L) < 5000);
        // Reminder choices count minutes: ONEWEEK is 7 × 24 × 60 = 10080; getRemidTime maps 30 to
        // THIRTYMIN and an unlisted 7 to FIVEMIN.
        assertEquals(10080, TDLEnumRemindTime.ONEWEEK.getFinalTime());
        assertSame(TDLEnumRemindTime.THIRTYMIN, TDLEnumRemindTime.getRemidTime(30));
        assertSame(TDLEnumRemindTime.FIVEMIN, TDLEnumRemindTime.getRemidTime(7));
    }
}
