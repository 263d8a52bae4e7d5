/*
 * Tests of the role component, run at a w360dp-h640dp screen against the test server for user
 * 10001. freshUser resets the server and the current role fields before each test, and the @After
 * method clears the remaining role caches afterwards. waitFor polls with settle until a condition
 * holds or 90 s pass. tapLater sleeps 650 ms before a tap, top names the top activity, and
 * serverRole reads 10001's role back from the server. The tests follow the startup role page, the
 * select page, the multitab page and the EVENT_QUERY_CURRENT_ROLE event, checking both the screens
 * reached and the role stored on the server or in the caches.
 */
package com.nd.sdp.android.ele.role;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.sdp.android.ele.role.model.RoleBody;
import com.nd.sdp.android.ele.role.service.EleRoleServiceManager;
import com.nd.sdp.android.ele.role.strategy.RoleContext;
import com.nd.sdp.android.ele.role.utils.CurrentRoleCache;
import com.nd.sdp.android.ele.role.utils.EleRoleConfig;
import com.nd.sdp.android.ele.role.utils.SyncEomsCache;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.server.ElearningHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The role component's jobs, from the start and the host's pages against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EleRoleJobsTest {
    /** The e-learning state kept across tests in the process (caches, the server's users) is put back. */
    @org.junit.After
    public void putBackTheElearningState() {
        // The server state is cleared first, then the role caches of both packages, since the role
        // component and the assistant each keep their own CurrentRoleCache.
        standin.server.ElearningHandler.reset();
        com.nd.sdp.android.ele.role.strategy.cache.RoleCache.clear();
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.clean();
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.currentTole = "";
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.currentName = "";
        com.nd.sdp.android.ele.role.utils.SyncEomsCache.clean();
        com.nd.hy.android.elearning.eleassist.component.utils.CurrentRoleCache.clean();
    }

    @Before
    public void freshUser() {
        ElearningHandler.reset();
        // The current role fields are emptied before the Phone starts, so startup finds no role
        // set locally.
        CurrentRoleCache.currentTole = "";
        CurrentRoleCache.currentName = "";
        CurrentRoleCache.clean();
    }

    static void waitFor(Phone phone, BooleanSupplier condition) {
        // The deadline is 90 000 ms of wall time; on timeout the error carries the screen dump to
        // show where the flow stopped.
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

    static void tapLater(Phone phone, String what) {
        try {
            // The 650 ms sleep runs without settle, and only then does the tap happen.
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        phone.tap(what);
    }

    static String top(Phone phone) {
        // When no activity is on top this returns "", so the equals checks in waitFor never hit
        // null.
        return phone.top() == null ? "" : phone.top().getClass().getSimpleName();
    }

    static String serverRole() {
        // Asks the server for user 10001's role under the configured tenant code and blocks for
        // the first answer.
        return EleRoleServiceManager.getRoleApi().getRoleName("10001", EleRoleConfig.getTenantCode()).toBlocking().first().roleName;
    }

    @Test
    public void theStartAsksForALocalRoleAndOpensItsTab() {
        Phone phone = new Phone().start();
        waitFor(phone, () -> top(phone).equals("RoleSwitchActivity"));
        phone.tap("#iv_status");
        // Tapping #iv_status and then #btn_next on the startup role page must end on HostActivity
        // showing 服务, with TEACHER as the current role; the role type is upper-cased before
        // comparing.
        tapLater(phone, "#btn_next");
        // the tab page of the page configuration, as ele_multi_tab maps the role
        waitFor(phone, () -> top(phone).equals("HostActivity") && phone.screen().contains("\"服务\""));
        assertEquals("TEACHER", RoleContext.getInstance().getCurRoleType().toUpperCase());
    }

    @Test
    public void backOnTheStartsRolePageLeavesNoLoadingOverTheTab() {
        Phone phone = new Phone().start();
        waitFor(phone, () -> top(phone).equals("RoleSwitchActivity"));
        // Leaving the startup role page with back still opens the tab page, and phone.dialog()
        // must be null, so no loading dialog is left over it.
        phone.back();
        waitFor(phone, () -> top(phone).equals("HostActivity") && phone.screen().contains("\"服务\""));
        assertNull(phone.screen(), phone.dialog());
    }

    @Test
    public void nextWithNoRoleAsksForOneAndThePageStays() {
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.e101-role/select");
        waitFor(phone, () -> top(phone).equals("NewEleRoleSelectionActivity"));
        // With no role chosen, #btn_next shows 请先选择角色 and the selection page stays on top.
        tapLater(phone, "#btn_next");
        assertEquals("请先选择角色", ShadowToast.getTextOfLatestToast());
        assertEquals("NewEleRoleSelectionActivity", top(phone));
    }

    @Test
    public void pickingTheManagerRoleSetsItAndOpensTheTab() throws Exception {
        Phone phone = new Phone().start();
        // a user who has given the real name, so the assistant asks nothing over the tab
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(standin.Settings.server() + "/elearning/v1/users/10001").openConnection();
        // The PUT is sent with "MAC id=\"10001\"" as the user and JSON as its content type; a 200
        // is required before the selection page is opened.
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "MAC id=\"10001\"");
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write("{\"real_name\":\"张明\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        phone.open("cmp://com.nd.sdp.component.e101-role/select?from=login");
        waitFor(phone, () -> top(phone).equals("NewEleRoleSelectionActivity"));
        // Picking 管理者 must set PRE_SCHOOL_MANAGE on the server by the time the tab page shows.
        tapLater(phone, "管理者");
        tapLater(phone, "#btn_next");
        waitFor(phone, () -> top(phone).equals("HostActivity") && phone.screen().contains("\"服务\""));
        assertEquals("PRE_SCHOOL_MANAGE", serverRole());
    }

    @Test
    public void pickingARoleAfterSignInSetsItOnTheServer() {
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.e101-role/select?from=login");
        waitFor(phone, () -> top(phone).equals("NewEleRoleSelectionActivity"));
        // #rl_role_parent_root picks GUARDIAN, which must then be both the server's role and
        // CurrentRoleCache.currentTole.
        tapLater(phone, "#rl_role_parent_root");
        tapLater(phone, "#btn_next");
        waitFor(phone, () -> !top(phone).equals("NewEleRoleSelectionActivity"));
        assertEquals("GUARDIAN", serverRole());
        assertEquals("GUARDIAN", CurrentRoleCache.currentTole);
    }

    @Test
    public void multiTabSyncsTheUserAndOpensTheTabOfTheRole() {
        // TEACHER is set on the server before the Phone starts, so the multitab page has a role to
        // open; the real name was cleared by the reset in freshUser.
        EleRoleServiceManager.getRoleApi().setAdminRole("10001", EleRoleConfig.getTenantCode(), new RoleBody("TEACHER"))
                .toBlocking().first();
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.e101-role/multitab");
        // the tab opens, then the assistant's sign-in check asks for the missing real name
        waitFor(phone, () -> top(phone).equals("SupplementInfoActivity"));
        // isYnc("10001") being true shows the user was synced on the way to the tab.
        assertTrue(SyncEomsCache.isYnc("10001"));
    }

    @Test
    public void otherComponentsQueryTheCurrentRole() {
        // GUARDIAN is set on the server before start, and the event must answer with it
        // synchronously.
        EleRoleServiceManager.getRoleApi().setAdminRole("10001", EleRoleConfig.getTenantCode(), new RoleBody("GUARDIAN"))
                .toBlocking().first();
        Phone phone = new Phone().start();
        MapScriptable[] replies = AppFactory.instance().triggerEventSync(phone.top(), "EVENT_QUERY_CURRENT_ROLE", new MapScriptable());
        // Exactly one handler replies; unlike the appraise check, its map is read at once with
        // role and is_success already filled in.
        assertEquals(1, replies.length);
        assertEquals("GUARDIAN", replies[0].get("role"));
        assertEquals(true, replies[0].get("is_success"));
    }
}
