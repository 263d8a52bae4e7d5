package com.nd.erp.receiver;

import android.app.Activity;
import android.content.Intent;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.erp.receiver.view.activity.ReceiverGroupActivity;
import com.nd.erp.receiver.view.activity.ReceiverGroupCustomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of the receiver component, each started from the host. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverJobsTest {
    /**
     * Replaced in start() before every test, so screens from one test are not seen by the next.
     */
    private Phone phone;

    @Before
    public void start() {
        phone = new Phone().start();
    }

    /**
     * Up to 4500 rounds of settle, check and a 20 ms sleep, about 90 s of sleeping, before fail()
     * prints the current screen. An interrupt is rethrown unchecked because await declares no
     * checked exceptions.
     */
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
        await(() -> phone.find(text) != null);
    }

    /** Goes back from the picker and gives the user ids it answered. */
    List<String> backWithSelection(Class<? extends Activity> picker) {
        // The picker must still be on top, so the result is read from the right activity.
        Activity a = phone.top();
        assertEquals(picker, a.getClass());
        phone.back();
        // Read after back(), so it holds whatever the picker set on leaving. The picked ids are
        // under the "selectedUids" extra.
        Intent result = shadowOf(a).getResultIntent();
        return result.getStringArrayListExtra("selectedUids");
    }

    @Test
    public void picksPeopleFromTheOrgTreeAndItsSearch() {
        // selectUris preselects 10001. The expected list keeps it first and adds the two tapped
        // people in tap order.
        phone.open("cmp://com.nd.erp.receiver/groupPage?selectUris=10001");
        awaitText("教务处");
        phone.tap("教务处");
        awaitText("李华");
        phone.tap("李华");
        phone.type("#et_input", "王");
        // Typing into #et_input replaces the tree with search results. Waiting for the tree node
        // to vanish makes the next tap land on a search row.
        await(() -> phone.find("教务处") == null);
        awaitText("王芳");
        phone.tap("王芳");
        // the keyboard the search raised goes down first
        phone.back();
        assertEquals(Arrays.asList("10001", "10002", "10003"), backWithSelection(ReceiverGroupActivity.class));
    }

    @Test
    public void picksPeopleFromACustomGroup() {
        phone.open("cmp://com.nd.erp.receiver/customGroupPage?selectUris=10002");
        awaitText("教研组");
        phone.tap("教研组");
        awaitText("王芳");
        phone.tap("王芳");
        // 10002 was preselected and 10003 is added by the tap.
        assertEquals(Arrays.asList("10002", "10003"), backWithSelection(ReceiverGroupCustomActivity.class));
    }

    @Test
    public void createsEditsAndDeletesACustomGroup() {
        // An empty selectUris preselects nobody.
        phone.open("cmp://com.nd.erp.receiver/customGroupPage?selectUris=");
        awaitText("教研组");
        // #tv_right_btn leads to the group list, where #btn_create starts a new group.
        phone.tap("#tv_right_btn");
        awaitText("教研组");
        phone.tap("#btn_create");
        phone.tap("#tv_name");
        phone.type("#et_text", "班主任组");
        // This #btn_right confirms the typed name. The second one, further down, saves the group.
        phone.tap("#btn_right");
        // The member grid and the new name together show the name editor has closed back to the
        // group.
        await(() -> phone.find("#gv_members") != null && phone.find("班主任组") != null);
        phone.tap("#iv_avatar"); // the add item: the IM chooser
        awaitText("王芳");
        phone.tap("王芳");
        phone.tap("确定");
        // The chooser returns to the group editor with the picked member in it.
        await(() -> phone.find("王芳") != null && phone.find("#btn_right") != null);
        phone.tap("#btn_right");
        await(() -> phone.find("#btn_create") != null && phone.find("班主任组") != null);
        phone.tap("班主任组");
        awaitText("王芳");
        // A count of one shows the chooser's pick survived the save.
        assertTrue(phone.screen().contains("分组成员(1)"));
        phone.tap("#btn_delete");
        // Waits until the list is back without the deleted group. The seeded group must remain.
        await(() -> phone.find("#btn_create") != null && phone.find("班主任组") == null);
        assertFalse(phone.screen().contains("班主任组"));
        assertTrue(phone.screen().contains("教研组"));
    }

    @Test
    public void theImChooserOffersTheGroupPagesTheProviderPublishes() {
        // The provider and one preselected uid come in on the route. This chooser answers under
        // "uids", not "selectedUids".
        phone.open("cmp://com.nd.social.im/contact_choose_multi?contactSelectProvider=com.nd.erp.groupselect&selUids=10001");
        awaitText("组织架构");
        Activity chooser = phone.top();
        phone.tap("自定义分组");
        awaitText("教研组");
        phone.tap("教研组");
        awaitText("王芳");
        phone.tap("王芳");
        phone.back();
        // One back() from the group page is enough: the result is read only once the chooser is
        // finishing.
        await(chooser::isFinishing);
        assertEquals(Arrays.asList("10001", "10003"), shadowOf(chooser).getResultIntent().getStringArrayListExtra("uids"));
    }
}
