package nd.erp;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.erp.android.widget.SwitchView;
import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static nd.erp.ErpCoreJobsTest.affairs;
import static nd.erp.ErpCoreJobsTest.inRow;
import static nd.erp.ErpCoreJobsTest.tabs;
import static nd.erp.ErpCoreJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The workbench jobs that change the tab setting and the affairs kept by the server (a JVM of their own). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ErpCoreMoreJobsTest {

    /** Saves the workbench settings with the schedule tab hidden, as the user would. */
    static void hideSchedule(Phone phone) {
        waitFor(phone, () -> tabs(phone).contains("事务"));
        phone.tap("#seeting");
        waitFor(phone, () -> phone.screen().contains("\"日程\""));
        View scheduleSwitch = inRow(phone, "日程", com.erp.android.R.id.switch_todo);
        if (((SwitchView) scheduleSwitch).isOpened()) {
            scheduleSwitch.performClick();
        }
        ShadowToast.reset();
        phone.tap("#title_save");
        waitFor(phone, () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        phone.back();
    }

    static boolean scheduleHidden(Phone phone) {
        return tabs(phone).contains("事务") && !tabs(phone).contains("日程");
    }

    /** In the settings the affairs tab is dragged to the top and the schedule hidden; saved, the workbench shows that. */
    @Test
    public void settingsReorderAndHideTabs() throws Exception {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/erpMain");
        waitFor(phone, () -> tabs(phone).contains("事务"));
        phone.tap("#seeting");
        waitFor(phone, () -> phone.screen().contains("\"事务\""));
        // Robolectric moves no finger: drive the screen's drag helper as a drag of the affairs row
        // over the three rows above it would (pick up, move row by row, drop)
        RecyclerView list = (RecyclerView) phone.find("#tool_recycler");
        java.lang.reflect.Field f = phone.top().getClass().getDeclaredField("mItemTouchHelper");
        f.setAccessible(true);
        java.lang.reflect.Field c = ItemTouchHelper.class.getDeclaredField("mCallback");
        c.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) c.get(f.get(phone.top()));
        RecyclerView.ViewHolder held = list.findViewHolderForAdapterPosition(3);
        drag.onSelectedChanged(held, ItemTouchHelper.ACTION_STATE_DRAG);
        for (int target = 2; target >= 0; target--) {
            drag.onMove(list, held, list.findViewHolderForAdapterPosition(target));
            phone.settle();
        }
        drag.clearView(list, held);
        drag.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        inRow(phone, "日程", com.erp.android.R.id.switch_todo).performClick();
        phone.tap("#title_save");
        waitFor(phone, () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        phone.back();
        waitFor(phone, () -> tabs(phone).equals("事务,任务,审批"));
    }

    /** The affairs tab lists the open affairs of the server. */
    @Test
    public void affairsTabListsTheOpenAffairs() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/erpMain");
        // the schedule page, when first, fails its refresh before the pager attaches it:
        // without it the first tab is the task list
        hideSchedule(phone);
        waitFor(phone, () -> scheduleHidden(phone));
        phone.tap("事务");
        waitFor(phone, () -> phone.screen().contains("审核期末考试安排"));
        assertEquals(2, affairs(phone));
    }

    /** The fast handling event accepts a task order on the ERP site; the task tab shows it accepted. */
    @Test
    public void fastHandleOrderAcceptsTheTask() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/erpMain");
        hideSchedule(phone);
        waitFor(phone, () -> scheduleHidden(phone));
        waitFor(phone, () -> {
            phone.tap("审批");
            phone.tap("任务");
            return phone.screen().contains("待接单");
        });
        MapScriptable<String, Object> ps = new MapScriptable<>();
        ps.put("action", "affirm");
        ps.put("code", "1001");
        ps.put("userID", "10001");
        AppFactory.instance().triggerEventSync(phone.top(), "com.nd.social.ERP/fastHandleOrder", ps);
        waitFor(phone, () -> {
            phone.tap("审批");
            phone.tap("任务");
            return !phone.screen().contains("待接单");
        });
        assertTrue(phone.screen().contains("整理期末考试考场安排"));
    }

    /** The approval tab groups the forms waiting for the user by deadline: a tap on a group's row
     * opens it, and a tap on its form opens the form's page. */
    @Test
    public void approvalTabGroupOpensAndItsFormOpens() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/erpMain");
        phone.tap("审批");
        waitFor(phone, () -> phone.screen().contains("#list_item_tv_date \"明天\""));
        phone.tap("#im_listview/2");
        phone.tap("李华的报销单");
        waitFor(phone, () -> phone.top() instanceof com.erp.android.sop.view.SopWebDetailActivity);
    }

    /** Sets a workbench property of the stand-in settings (the app reads them each time). */
    static void property(String key, String value) throws Exception {
        standin.Settings.get(key);
        java.lang.reflect.Field f = standin.Settings.class.getDeclaredField("props");
        f.setAccessible(true);
        java.util.Properties props = (java.util.Properties) f.get(null);
        if (value == null) {
            props.remove("component.com.nd.social.ERP." + key);
        } else {
            props.setProperty("component.com.nd.social.ERP." + key, value);
        }
    }

    /** In cloud-office mode the approval tab lists the cloud forms; a form opens its page in the cloud ESOP. */
    @Test
    public void cloudOfficeApprovalTabOpensTheForm() throws Exception {
        property("isCloudOffice", "true");
        try {
            Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/erpMain");
            hideSchedule(phone);
            waitFor(phone, () -> scheduleHidden(phone));
            // the tab lists the cloud forms waiting for the user's approval (state 1), the budget request among them
            phone.tap("审批");
            waitFor(phone, () -> phone.screen().contains("预算申请单"));
            phone.tap("预算申请单");
            waitFor(phone, () -> phone.top() instanceof com.nd.erp.esop.view.SopWebDetailActivity);
            assertTrue(phone.top().getIntent().toUri(0), phone.top().getIntent().toUri(0).contains("5004"));
        } finally {
            property("isCloudOffice", null);
        }
    }
}
