/*
 * Each test opens a receiver route on a fresh Phone, polls with its own await loop and then
 * asserts on views, toasts, list items or the result intent. The last test skips routing and
 * builds a SearchView directly on the top activity.
 */
package com.nd.erp.receiver;

import android.app.Activity;
import android.widget.CheckBox;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.activity.ReceiverGroupActivity;
import com.nd.erp.receiver.view.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The rules the receiver's jobs rest on: selection sync between tree and picked list, name check, memo kept on save and search. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverRulesTest {
    private Phone phone;

    @Before
    public void start() {
        phone = new Phone().start();
    }

    /**
     * Same polling as ReceiverJobsTest.await: 4500 rounds of settle, check and a 20 ms sleep, then
     * fail with the screen dump.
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

    @Test
    public void groupCheckFollowsItsMembersAndTheSelectionFollowsTheTree() {
        // Both ids are preselected, which is why the group's checkbox is expected checked once the
        // group opens.
        phone.open("cmp://com.nd.erp.receiver/groupPage?selectUris=10001,10002");
        await(() -> phone.find("教务处") != null);
        phone.tap("教务处");
        await(() -> phone.find("李华") != null);
        CheckBox group = (CheckBox) phone.find("#cb_check");
        assertTrue("all members preselected: the group is checked", group.isChecked());
        // Unchecking the group unchecks both members and empties the selection.
        group.performClick();
        // Lets the click's updates run before the checkbox is found and read again.
        phone.settle();
        assertFalse(((CheckBox) phone.find("#cb_check")).isChecked());
        Activity a = phone.top();
        assertEquals(ReceiverGroupActivity.class, a.getClass());
        // With the selection empty, this tap picks the member again and puts one avatar into
        // #rv_members.
        phone.tap("李华");
        // Tapping the picked avatar removes it and unchecks the member in the tree.
        android.support.v7.widget.RecyclerView picked =
                (android.support.v7.widget.RecyclerView) phone.find("#rv_members");
        // Child 0 is that single avatar.
        picked.getChildAt(0).performClick();
        phone.settle();
        // Unchecked in the tree too: the next tap on the row picks the member again.
        phone.tap("李华");
        phone.back();
        // Trace: two picked, none after unchecking the group, one after the first tap, none after
        // removing the avatar, one after the last tap. Only that member's id is left.
        assertEquals(Collections.singletonList("10002"), shadowOf(a).getResultIntent().getStringArrayListExtra("selectedUids"));
    }

    @Test
    public void aCustomGroupWithoutANameIsNotSaved() {
        phone.open("cmp://com.nd.erp.receiver/customGroupPage?selectUris=");
        await(() -> phone.find("教研组") != null);
        phone.tap("#tv_right_btn");
        await(() -> phone.find("#btn_create") != null && phone.find("教研组") != null);
        phone.tap("#btn_create");
        phone.tap("#tv_name");
        // Spaces alone must count as no name.
        phone.type("#et_text", "   ");
        // Closes the name editor, which leaves the group editor open for the save.
        phone.tap("#btn_right");
        phone.tap("#btn_right"); // save
        assertEquals("请输入分组名称", ShadowToast.getTextOfLatestToast());
        // The group editor is still open after the refused save.
        assertTrue(phone.find("#gv_members") != null);
        // #btn_left leaves without saving. The list must still hold only the seeded group.
        phone.tap("#btn_left");
        await(() -> phone.find("#btn_create") != null);
        android.widget.ListView list = (android.widget.ListView) phone.find("#lv_list");
        assertEquals(1, list.getCount());
        assertEquals("教研组", list.getItemAtPosition(0).toString());
    }

    @Test
    public void aGroupSavedWithoutEditsKeepsItsMemo() {
        phone.open("cmp://com.nd.erp.receiver/customGroupPage?selectUris=");
        await(() -> phone.find("教研组") != null);
        phone.tap("#tv_right_btn");
        await(() -> phone.find("#btn_create") != null && phone.find("教研组") != null);
        android.widget.ListView list = (android.widget.ListView) phone.find("#lv_list");
        // The wait below compares by reference, so it passes only once the list holds a new object
        // at row 0 after the save reloads it.
        Object before = list.getItemAtPosition(0);
        phone.tap("教研组");
        await(() -> phone.find("每周教研") != null);
        phone.tap("#btn_right"); // save
        await(() -> phone.find("#btn_create") != null && list.getItemAtPosition(0) != before);
        // getTeamDemo holds the memo the editor showed, and it must survive a save with no edits.
        assertEquals("每周教研", ((Model) list.getItemAtPosition(0)).getTeamDemo());
    }

    @Test
    public void aSearchViewMadeInCodeSearchesWhatIsTyped() {
        List<String> searched = new ArrayList<>();
        // Built in code rather than from a layout. Appending to its text must still reach the
        // listener once the phone settles.
        SearchView search = new SearchView(phone.top());
        search.setOnSearchListener(searched::add);
        search.getText().append("王");
        phone.settle();
        assertEquals(Collections.singletonList("王"), searched);
    }
}
