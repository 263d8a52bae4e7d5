package com.nd.hy.android.elearning.eleassist.component;

import android.widget.ListView;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.hy.android.elearning.eleassist.component.store.GetUserInfoStore;
import com.nd.hy.android.elearning.eleassist.component.utils.CurrentRoleCache;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.stickylistheaders.StickyListHeadersListView;
import com.nd.sdp.android.ele.role.model.RoleBody;
import com.nd.sdp.android.ele.role.service.EleRoleServiceManager;
import com.nd.sdp.android.ele.role.utils.EleRoleConfig;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.Settings;
import standin.server.ElearningHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The assistant's jobs, from the start and the host's pages against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ElAssistJobsTest {
    /** The e-learning state kept across tests in the process (caches, the server's users) is put back. */
    @org.junit.After
    public void putBackTheElearningState() {
        // Runs after each test. It resets the server handler and clears the static role caches of
        // both the role library and the assistant, so no role or sync data carries over into the
        // next test.
        standin.server.ElearningHandler.reset();
        com.nd.sdp.android.ele.role.strategy.cache.RoleCache.clear();
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.clean();
        // The two fields are set to empty directly, in addition to the clean() call above.
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.currentTole = "";
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.currentName = "";
        com.nd.sdp.android.ele.role.utils.SyncEomsCache.clean();
        com.nd.hy.android.elearning.eleassist.component.utils.CurrentRoleCache.clean();
    }

    /**
     * Runs before each test, so every test starts with the server reset and no current role set.
     * The unqualified CurrentRoleCache here is the assistant's own, imported above.
     */
    @Before
    public void freshUser() {
        ElearningHandler.reset();
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.currentTole = "";
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.currentName = "";
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.clean();
        CurrentRoleCache.clean();
    }

    /**
     * Checks the condition before each settle, so a condition that already holds returns at once.
     * Otherwise it calls phone.settle() and sleeps 30 ms in a loop for up to 90 s. On timeout it
     * fails with the screen dump, which shows where the flow stopped.
     */
    static void waitFor(Phone phone, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 90000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; screen:\n" + phone.screen());
            }
            phone.settle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Sleeps 650 ms and then taps the view named by an id such as "#btn_next" or by its text. An
     * interrupt during the sleep is turned into an IllegalStateException.
     */
    static void tapLater(Phone phone, String what) {
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        phone.tap(what);
    }

    /**
     * Gives "" when no activity is on top, so conditions can compare with equals without a null
     * check.
     */
    static String top(Phone phone) {
        return phone.top() == null ? "" : phone.top().getClass().getSimpleName();
    }

    /**
     * Sets user 10001's admin role for the configured tenant on the server. toBlocking().first()
     * waits for the answer, so the role is stored before the page that reads it is opened.
     */
    static void serverRole(String role) {
        EleRoleServiceManager.getRoleApi().setAdminRole("10001", EleRoleConfig.getTenantCode(), new RoleBody(role))
                .toBlocking().first();
    }

    /** What the server stand-in answers a GET with, as the signed-in user. */
    static String get(String path) throws Exception {
        // The Authorization header carries MAC id 10001, so the server answers as the signed-in
        // user. An error status makes getInputStream throw. Inside the waitFor lambdas that
        // exception becomes an IllegalStateException and ends the test instead of being retried.
        HttpURLConnection c = (HttpURLConnection) new URL(Settings.server() + "/elearning" + path).openConnection();
        c.setRequestProperty("Authorization", "MAC id=\"10001\"");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Fires the app's update event with the role-switch biz code and the role as its value.
     * aRoleSwitchIsCachedForTheUser reads the cache right after this call without waiting, so the
     * switch must take effect during triggerEvent.
     */
    static void switchRole(Phone phone, String role) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("biz_code", "USERINFO_ROLE_SWITCH_EVENT");
        param.put("value", role);
        param.put("start_multitab", false);
        AppFactory.instance().triggerEvent(phone.top(), ElAssistComponent.EVENT_APP_UPDATE_DATA, param);
    }

    @Test
    public void signInCheckAsksForARoleWhenNoneIsSet() {
        // The event is fired with a null parameter. Since freshUser left no role set, the role
        // selection page is expected.
        Phone phone = new Phone().start();
        // what the role component's tab launch tells after sign-in
        AppFactory.instance().triggerEvent(phone.top(), "login_success_from_select_tab", null);
        waitFor(phone, () -> top(phone).equals("NewEleRoleSelectionActivity"));
    }

    @Test
    public void afterPickingARoleTheMissingRealNameIsAsked() {
        // Picks the teacher role and goes on. The next page is expected to be the supplement-info
        // page, because no real name has been filled in yet.
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.e101-role/select?from=login");
        waitFor(phone, () -> top(phone).equals("NewEleRoleSelectionActivity"));
        tapLater(phone, "#rl_role_teacher_root");
        tapLater(phone, "#btn_next");
        waitFor(phone, () -> top(phone).equals("SupplementInfoActivity"));
    }

    @Test
    public void fillingInTheRealNameSavesIt() {
        // With TEACHER already stored on the server, the multitab address leads to the
        // supplement-info page.
        serverRole("TEACHER");
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.e101-role/multitab");
        waitFor(phone, () -> top(phone).equals("SupplementInfoActivity"));
        phone.type("#tv_value", "张明");
        tapLater(phone, "#btn");
        waitFor(phone, () -> !top(phone).equals("SupplementInfoActivity"));
        // Reads the name back through the store, waiting on its first emission, so the check sees
        // what was saved.
        assertEquals("张明", GetUserInfoStore.get().getUsersInfo("10001").toBlocking().first().getRealName());
    }

    @Test
    public void registrationGivesANamelessUserADefaultName() {
        Phone phone = new Phone().start();
        // The nickname is emptied for the registration event. The finally block restores it from
        // Settings "user.name", so later tests keep the usual name. The expected default name is
        // "s10001".
        UCManager.getInstance().getCurrentUser().getUser().setNickName("");
        try {
            AppFactory.instance().triggerEvent(phone.top(), "uc_register_success", new MapScriptable());
            waitFor(phone, () -> "s10001".equals(UCManager.getInstance().getCurrentUser().getUser().getNickName()));
        } finally {
            UCManager.getInstance().getCurrentUser().getUser().setNickName(Settings.get("user.name"));
        }
    }

    @Test
    public void aRoleSwitchIsCachedForTheUser() {
        Phone phone = new Phone().start();
        switchRole(phone, "GUARDIAN");
        // Checked right after the event, with no wait in between.
        assertEquals("GUARDIAN", CurrentRoleCache.getTole("10001"));
    }

    @Test
    public void theTeacherHomeShowsTheChannelOfTheRole() {
        Phone phone = new Phone().start();
        switchRole(phone, "TEACHER");
        phone.open("cmp://com.nd.sdp.component.ele-assist/main_teach");
        // the channel's loading cover goes once the channel has loaded (or at its 10 s fallback);
        // the home's own loading and join views are hidden with their containers
        waitFor(phone, () -> phone.screen().contains("channel_id=ch_teacher") && phone.find("#tv_empty") == null);
        // The screen dump is passed as the message, so a failure shows what was still visible.
        assertTrue(phone.screen(), phone.find("#tv_join_right_now") == null);
    }

    @Test
    public void theMainPageShowsTheTeachersClassCountAndTheChannelsResources() {
        Phone phone = new Phone().start();
        switchRole(phone, "TEACHER");
        phone.open("cmp://com.nd.sdp.component.ele-assist/main");
        // Matches the dump's exact text format: view type, id, then the quoted text. A class count
        // of 1 appears as TextView #tv_num "1".
        waitFor(phone, () -> phone.screen().contains("TextView #tv_num \"1\"") && phone.screen().contains("\"我的班级\"")
                && phone.screen().contains("\"认识数字.mp4\""));
    }

    @Test
    public void theMainPageShowsAGuardianTheLinkedChildAndItsClass() {
        // Links child s20002 by account before switching to GUARDIAN. This gives the main page a
        // child (林小红) and its class to show.
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.ele-assist/relation_children_input");
        waitFor(phone, () -> top(phone).equals("RelationChildrenByInputActivity"));
        phone.type("#tv_value", "s20002");
        tapLater(phone, "#tv_save");
        waitFor(phone, () -> !top(phone).equals("RelationChildrenByInputActivity"));
        switchRole(phone, "GUARDIAN");
        phone.open("cmp://com.nd.sdp.component.ele-assist/main");
        waitFor(phone, () -> phone.screen().contains("#tv_name \"林小红\"") && phone.screen().contains("#tv_class_name \"一年级1班\"")
                && phone.screen().contains("\"我的孩子\""));
    }

    @Test
    public void theMainPageShowsAManagerTheChannelsResources() {
        Phone phone = new Phone().start();
        switchRole(phone, "PRE_MANAGE");
        phone.open("cmp://com.nd.sdp.component.ele-assist/main");
        waitFor(phone, () -> phone.screen().contains("\"推荐资源\"") && phone.screen().contains("\"数字课件.ppt\""));
    }

    @Test
    public void linkingAChildFromTheClassList() throws Exception {
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.ele-assist/relation_children");
        waitFor(phone, () -> phone.screen().contains("\"陈小明\""));
        // The sticky-header view wraps a plain ListView. Clicking its child 0 at position 0 picks
        // the first entry, which the server check below expects to be child 20001. The confirm
        // dialog is then answered with #btn_right.
        ListView list = ((StickyListHeadersListView) phone.find("#list")).getWrappedList();
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(phone, () -> phone.dialog() != null);
        tapLater(phone, "#btn_right");
        waitFor(phone, () -> {
            try {
                // Polls the server's children list for this guardian until child 20001 is linked.
                return get("/v1/guardians/10001/children").contains("\"child_id\":\"20001\"");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void linkingAChildFoundBySearchLinksThatChild() throws Exception {
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.ele-assist/relation_children");
        waitFor(phone, () -> phone.screen().contains("\"陈小明\""));
        // Typing "林" filters the list. The wait until "陈小明" disappears makes sure the filter is
        // applied before the tap.
        phone.type("#tv_value", "林");
        waitFor(phone, () -> !phone.screen().contains("\"陈小明\""));
        tapLater(phone, "林小红");
        waitFor(phone, () -> phone.dialog() != null);
        tapLater(phone, "#btn_right");
        waitFor(phone, () -> {
            try {
                // Waits for any link at all. The lines below then check that only 20002 was linked
                // and that the unfiltered first entry, 20001, was not.
                return get("/v1/guardians/10001/children").contains("\"child_id\"");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        String children = get("/v1/guardians/10001/children");
        assertTrue(children, children.contains("\"child_id\":\"20002\"") && !children.contains("\"child_id\":\"20001\""));
    }

    @Test
    public void linkingAChildByItsAccount() throws Exception {
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.ele-assist/relation_children_input");
        waitFor(phone, () -> top(phone).equals("RelationChildrenByInputActivity"));
        phone.type("#tv_value", "s20002");
        tapLater(phone, "#tv_save");
        waitFor(phone, () -> {
            try {
                return get("/v1/guardians/10001/children").contains("\"child_id\":\"20002\"");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void sharingTheAppAsksTheShareHost() {
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.ele-assist/share");
        // The share page passes its title to the share host; the test looks for that title in the
        // screen dump.
        waitFor(phone, () -> phone.screen().contains("shareTitle=福建省有个学校"));
    }

    @Test
    public void open101PptWithoutTheAppOpensItsDownloadPage() {
        // The download address points at the server's /101ppt. The test passes once that address
        // shows up in the screen dump.
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.ele-assist/open101ppt?downAddress=" + Settings.server() + "/101ppt");
        waitFor(phone, () -> phone.screen().contains("/101ppt"));
    }
}
