/*
 * Robolectric test of the task component with the component property cloudServer set to "true".
 * The property is set before the Phone starts, and it is cleared after each test. await polls the
 * UI after each settle and, on timeout, fails with the screen dump and the latest toast.
 * createTask places a task through the add page, checks it through ApiWrapper.searchToDo, and then
 * opens it from 我的下单.
 */
package com.nd.erp.todo;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.service.ApiWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The task component against the cloud task API (component property cloudServer); its own class, as the
 * client reads the server kind once a process. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TodoCloudJobsTest {
    /**
     * Created inside each test rather than in a setup method, so the cloudServer property is
     * already set when the Phone starts.
     */
    private Phone phone;

    @After
    public void local() {
        // Clearing the property after each test keeps later tests from inheriting the cloud
        // setting.
        Settings.set("component.com.nd.erp.todo.cloudServer", null);
    }

    void await(BooleanSupplier done) {
        // At most 4500 rounds with 20 ms sleeps, about 90 s of sleeping plus settle time, before
        // the test fails.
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
        fail("timed out on\n" + phone.screen() + "toast: " + ShadowToast.getTextOfLatestToast());
    }

    void awaitScreen(String activity) {
        // Compares the simple class name of the top activity, so any package with that name
        // matches.
        await(() -> phone.top() != null && phone.top().getClass().getSimpleName().equals(activity));
    }

    /** A task typed on the add page is placed through addToDoTaskWithNotice; the server names its
     * people by the cloud person id, so 我的下单 lists it and its detail offers the placer's actions. */
    @Test
    public void createTask() {
        Settings.set("component.com.nd.erp.todo.cloudServer", "true");
        phone = new Phone().start();
        String content = TodoJobsTest.uniq("收齐体检表");
        phone.open("cmp://com.nd.erp.todo/todo");
        awaitScreen("TodoContainerActivity");
        phone.tap("#tv_title");
        awaitScreen("TodoEditTextActivity");
        phone.type("#et_text", "体检表").tap("#btn_right");
        awaitScreen("TodoContainerActivity");
        phone.tap("#tv_receiver");
        awaitScreen("CoOrgPeopleChoiceActivity");
        phone.tap("李华（教务处）");
        // Waits until the screen dump shows the receiver field holding 李华, not just any 李华 text on
        // the page.
        await(() -> phone.find("#tv_receiver") != null && phone.screen().contains("#tv_receiver \"李华\""));
        phone.tap("#tv_source");
        awaitScreen("CoOrgPeopleChoiceActivity");
        phone.tap("王芳（信息中心）");
        await(() -> phone.find("#tv_source") != null && phone.screen().contains("#tv_source \"王芳\""));
        phone.type("#et_content", content).tap("#btn_save");
        await(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        // Searches by the unique content text; exactly one placed task must match.
        List<EnPeopleOrder> placed = ApiWrapper.searchToDo(1, 1, TodoJobsTest.ME, content, "10", 1);
        assertEquals(1, placed.size());
        assertEquals("2", placed.get(0).getsOuPersonCode());
        assertEquals("3", placed.get(0).getsInPersoncode());
        phone.tap("我的下单");
        await(() -> phone.find(content) != null);
        phone.tap(content);
        awaitScreen("TodoDetailActivity");
        // The test ends once the stop action appears; if it never does, it fails through await's
        // timeout.
        await(() -> phone.find("#erp_todo_task_action_stop") != null);
    }
}
