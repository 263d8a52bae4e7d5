package com.nd.sdp.android.todoui;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.sdp.android.todoui.view.activity.TDLEditTaskActivity;
import com.nd.sdp.android.todoui.view.activity.TDLEndTimeDefaultActivity;
import com.nd.sdp.android.todoui.view.activity.TDLMoreSettingActivity;
import com.nd.sdp.android.todoui.view.activity.TDLMyAgentActivity;
import com.nd.sdp.android.todoui.view.activity.TDLTaskInfoActivity;
import com.nd.sdp.android.todoui.view.activity.TDLTodoListActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social.wheelview.wheel.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import nd.sdp.android.todoui.R;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static com.nd.sdp.android.todoui.TDLTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The jobs of the todo list component, each from the host's page or event, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TDLTodoListJobsTest {
    @Before
    public void setUp() {
        // Without this hook, IO work would run on other threads, and a server check right after a
        // tap could read state before the request was sent.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        // reset clears every RxJava hook, so no later test inherits the immediate scheduler.
        RxJavaHooks.reset();
    }

    /** The list by classification, sorted, and a task marked finished from its row. */
    @Test
    public void listShowsTabsSortsAndMarksFinished() throws Exception {
        // The task is created before the page opens, so the first load already lists it.
        createTask(ME, "列表-周五前交");
        Phone phone = new Phone().start().open(TODO_LIST);
        TDLTodoListActivity list = top(phone, TDLTodoListActivity.class);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("\"我收到的\"") && screen.contains("\"已过期\"") && screen.contains("\"列表-周五前交\""));
        assertTrue(screen, screen.contains("\"待确认\""));

        phone.tap("#tdl_action_sorting");
        phone.tap("#tv_deadline");
        String sorted = phone.screen();
        // Deadline sorting is checked by position in the screen dump: one listed title's index
        // must come before the other's.
        assertTrue(sorted, sorted.indexOf("\"检查机房空调\"") < sorted.indexOf("\"写本周工作小结\""));
        phone.tap("#tdl_action_sorting");
        phone.tap("#tv_last_modify_time");

        // The finish control is looked up inside the row found by title, since each row carries a
        // view with the same id.
        row(phone, "列表-周五前交").findViewById(R.id.ll_do_finish).performClick();
        phone.settle();
        // After the finish tap, the server reports task status 1, and the row found again for that
        // title must be the finished item view.
        assertEquals(1, serverTask(ME, "列表-周五前交").getInt("status"));
        View finished = row(phone, "列表-周五前交");
        assertNotNull(finished);
        assertTrue(finished.getClass().getSimpleName(), finished.getClass().getSimpleName().equals("TDLTodoListFinishedItemView"));
    }

    /** A new task with deadline, reminder, priority and a receiver, then its title changed from its detail. */
    @Test
    public void createsAndModifiesATask() throws Exception {
        Phone phone = new Phone().start().open(TODO_LIST).tap("新建待办");
        top(phone, TDLEditTaskActivity.class);
        phone.type("#et_task_title", "新建-检查教室投影").tap("#rl_deadline");
        phone.tap("1天").tap("提醒").tap("提前15分钟").tap("#tdl_action_finish");
        phone.tap("重要").tap("添加").tap("王芳").tap("确定");
        phone.tap("#tdl_action_finish");
        phone.settle();
        JSONObject task = serverTask(ME, "新建-检查教室投影");
        assertNotNull(task);
        // The choices arrive as server fields: priority 2, the added receiver at status 0, and a
        // reminder of 15.
        assertEquals(2, task.getInt("priority"));
        assertEquals(0, receiver(task, WANG).getInt("status"));
        assertEquals(15, task.getJSONArray("reminds").getInt(0));
        long oneDay = System.currentTimeMillis() + 86400000L;
        // The one-day deadline is compared with now plus 86400000 ms, allowing two minutes because
        // time passes between the tap and this check.
        assertTrue(Math.abs(task.getLong("end_time") - oneDay) < 120000);
        top(phone, TDLTodoListActivity.class);

        phone.tap("新建-检查教室投影");
        top(phone, TDLTaskInfoActivity.class);
        phone.tap("#tdl_action_edit");
        phone.settle();
        // Editing from the detail page saves under the new title, and both the server and the list
        // show it.
        phone.type("#et_task_title", "新建-检查全部教室投影");
        phone.tap("#tdl_action_finish");
        phone.settle();
        assertNotNull(serverTask(ME, "新建-检查全部教室投影"));
        assertTrue(phone.screen(), phone.screen().contains("\"新建-检查全部教室投影\""));
    }

    /** An own task edited with a receiver and a picture added at once keeps both. */
    @Test
    public void modifyingATaskAddsAReceiverAndAPictureTogether() throws Exception {
        Phone phone = new Phone().start();
        // Places the picture on the phone so the picker can list it by file name.
        phone.put("Pictures/教室.png");
        phone.open(TODO_LIST).tap("写本周工作小结");
        phone.tap("#tdl_action_edit");
        phone.tap("添加").tap("王芳").tap("确定");
        phone.tap("#et_task_title").tap("#btn_picture").tap("教室.png").tap("确定");
        phone.tap("#tdl_action_finish");
        phone.settle();
        JSONObject task = serverTask(ME, "写本周工作小结");
        assertNotNull(receiver(task, WANG));
        // One save carries both edits: the added receiver is present and exactly one attachment is
        // stored.
        assertEquals(1, task.getJSONArray("attachments").length());
        assertEquals("修改待办成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The default deadline, saved on the server and taken by a new task. */
    @Test
    public void setsTheDefaultDeadline() throws Exception {
        Phone phone = new Phone().start().open(TODO_LIST);
        phone.tap("#tdl_action_setting");
        phone.settle();
        top(phone, TDLMoreSettingActivity.class);
        phone.tap("默认截止时间");
        top(phone, TDLEndTimeDefaultActivity.class);
        phone.tap("1周");
        // Choosing one week stores end_time 7 in the user's config on the server.
        assertEquals(7, ((JSONObject) server("GET", "/users/" + ME + "/config", null, ME)).getInt("end_time"));
        phone.back();
        assertTrue(phone.screen(), phone.screen().contains("\"1周\""));
        phone.back().tap("新建待办");
        String deadline = String.valueOf(((android.widget.TextView) phone.top().findViewById(R.id.tv_deadline_time)).getText());
        java.util.Calendar weekLater = java.util.Calendar.getInstance();
        weekLater.add(java.util.Calendar.DAY_OF_MONTH, 7);
        // The text must contain the date seven days ahead in M月D日 form; Calendar.MONTH is
        // zero-based, hence the plus one, so seven days after the 3rd of March reads 3月10日.
        assertTrue(deadline, deadline.contains((weekLater.get(java.util.Calendar.MONTH) + 1) + "月" + weekLater.get(java.util.Calendar.DAY_OF_MONTH) + "日"));
    }

    /** A task opened by seqId from another component, with its picture's thumbnail and a
     * file downloaded; accepted, then finished at 100%. */
    @Test
    public void taskDetailAcceptsAndReportsProgress() throws Exception {
        Phone phone = new Phone().start();
        // Two files are uploaded, then attached to a task that LI creates for ME, so ME opens it
        // as a receiver.
        JSONArray files = new JSONArray().put(upload("plan.png", 3, new byte[]{9, 8, 7}))
                .put(upload("名单.txt", 1, "一班".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        long seq = ((JSONObject) server("POST", "/users/" + LI + "/tasks", new JSONObject().put("title", "详情-整理学生档案")
                .put("receivers", new JSONArray().put(ME)).put("attachments", files), LI)).getLong("seq_id");
        // The task is opened by its seq id through the detail URL, the way another component would
        // open it.
        phone.open("cmp://com.nd.sdp.component.todolist/taskDetail?seqId=" + seq);
        top(phone, TDLTaskInfoActivity.class);
        assertTrue(phone.screen(), phone.screen().contains("\"发起人：李华\"") && phone.screen().contains("\"名单.txt\""));
        File cache = com.nd.sdp.android.todosdk.TDLManager.getInstance().getCacheDir();
        // Opening the detail must already have cached a size-480 thumbnail named after the
        // picture's dentry_id. Tapping the file icon downloads the text file under its dentry_id
        // and name.
        assertTrue(new File(cache, "thumb_SIZE_480_" + files.getJSONObject(0).getString("dentry_id")).isFile());
        phone.tap("#iv_file_icon");
        File downloaded = new File(cache, files.getJSONObject(1).getString("dentry_id") + "_名单.txt");
        assertEquals("一班", new String(Files.readAllBytes(downloaded.toPath()), java.nio.charset.StandardCharsets.UTF_8));
        phone.tap("接受");
        assertEquals(1, receiver(serverTask(ME, "详情-整理学生档案"), ME).getInt("status"));

        phone.tap("更新进度");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((WheelView) dialog.getCustomView().findViewById(R.id.wheel_view_progress)).setCurrentItem(10);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        phone.settle();
        JSONObject task = serverTask(ME, "详情-整理学生档案");
        assertEquals(3, receiver(task, ME).getInt("status"));
        assertEquals(1, task.getInt("status"));
        assertTrue(phone.screen(), phone.screen().contains("\"我的进度：100%\""));
    }

    /** Default star in more settings; an agent picked from the contacts, another removed. */
    @Test
    public void moreSettingsAndAgents() throws Exception {
        // WANG is made an agent beforehand so that removing one agent can be checked next to
        // adding another.
        server("PUT", "/users/" + ME + "/agents", new JSONObject().put("add", new JSONArray().put(WANG)), ME);
        Phone phone = new Phone().start().open(TODO_LIST);
        phone.tap("#tdl_action_setting");
        phone.settle();
        phone.tap("#sc_is_star");
        // Toggling the star switch stores is_star 1 in the config.
        assertEquals(1, ((JSONObject) server("GET", "/users/" + ME + "/config", null, ME)).getInt("is_star"));

        phone.tap("我的代理人");
        top(phone, TDLMyAgentActivity.class);
        phone.tap("添加代理人").tap("李华").tap("确定");
        // Tapping the existing agent raises a dialog, and confirming it removes that agent,
        // leaving only the one just added.
        phone.tap("王芳");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        phone.settle();
        JSONArray agents = ((JSONObject) server("GET", "/users/" + ME + "/config", null, ME)).getJSONArray("agents");
        assertEquals(1, agents.length());
        assertEquals(LI, agents.getLong(0));
        String screen = phone.screen();
        assertTrue(screen, screen.contains("\"李华\"") && !screen.contains("\"王芳\""));
    }

    /** A document on the phone shared as a file: the editor of the new todo opens holding it. */
    @Test
    public void createsATodoFromASharedFile() throws Exception {
        Phone phone = new Phone().start();
        File doc = phone.put("教案.pdf");
        JSONObject json = new JSONObject().put("content_type", "FILE").put("content", new JSONObject()
                .put("title", "教案.pdf").put("file", new JSONObject().put("local_path", doc.getPath()).put("md5", "d0c5")));
        phone.event("todolist_create_task", java.util.Collections.singletonMap("json", json.toString()));
        top(phone, TDLEditTaskActivity.class);
        assertTrue(phone.screen(), phone.screen().contains("\"教案.pdf\""));
    }

    /** A todo made from shared audio: the editor opens with it attached, and saving uploads it. */
    @Test
    public void createsATodoFromSharedAudio() throws Exception {
        Phone phone = new Phone().start();
        File audio = File.createTempFile("voice", ".amr");
        Files.write(audio.toPath(), new byte[]{1, 2, 3, 4});
        JSONObject json = new JSONObject().put("content_type", "AUDIO").put("content", new JSONObject()
                .put("title", "会议录音.amr").put("audio", new JSONObject().put("local_path", audio.getPath()).put("md5", "a1b2")));
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("json", json.toString());
        // The asynchronous trigger is followed by settle so that the editor is open before it is
        // checked.
        AppFactory.instance().triggerEvent(phone.top(), "todolist_create_task", param);
        phone.settle();
        top(phone, TDLEditTaskActivity.class);
        phone.type("#et_task_title", "分享-听会议录音");
        phone.tap("#tdl_action_finish");
        phone.settle();
        JSONObject task = serverTask(ME, "分享-听会议录音");
        JSONObject file = task.getJSONArray("attachments").getJSONObject(0);
        assertEquals("会议录音.amr", file.getString("name"));
        // Saving uploads the audio: the attachment takes the shared title as its name and 4 as its
        // size, the four bytes written.
        assertEquals(4, file.getLong("size"));
    }
}
