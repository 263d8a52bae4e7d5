/*
 * Checks how the current-role events answer under Robolectric. With no role cached, the local
 * query fails while the server query answers with a student role. A role saved in the cache
 * outlives a sign-out that empties the in-memory copy. Each test starts a Phone, asks through
 * AppFactory's synchronous trigger and reads the single reply map. The before and after methods
 * reset the server handler and the role caches, since those statics persist across tests in the
 * same process.
 */
package com.nd.sdp.android.ele.role;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.sdp.android.ele.role.utils.CurrentRoleCache;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.ElearningHandler;

import static org.junit.Assert.assertEquals;

/** The current-role answers: without a role, from the cache, and after sign-out. */
@RunWith(RobolectricTestRunner.class)
public class EleRoleRulesTest {
    /** The e-learning state kept across tests in the process (caches, the server's users) is put back. */
    @org.junit.After
    public void putBackTheElearningState() {
        // Runs after every test, even a failing one, so the next test's role lookups start from
        // empty caches and not from the roles this test saved.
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
        CurrentRoleCache.currentTole = "";
        CurrentRoleCache.currentName = "";
        CurrentRoleCache.clean();
    }

    /**
     * Exactly one receiver must answer the event; with none or with two, the assertion fails
     * before any reply is read.
     */
    private static MapScriptable ask(Phone phone, String event) {
        MapScriptable[] replies = AppFactory.instance().triggerEventSync(phone.top(), event, new MapScriptable());
        assertEquals(1, replies.length);
        return replies[0];
    }

    @Test
    public void theLocalQueryFailsWithoutARoleAndTheServerQueryFallsBackToStudent() {
        Phone phone = new Phone().start();
        assertEquals(false, ask(phone, "EVENT_QUERY_CURRENT_ROLE_NEW").get("is_success"));
        MapScriptable fromServer = ask(phone, "EVENT_QUERY_CURRENT_ROLE");
        assertEquals(true, fromServer.get("is_success"));
        assertEquals("STUDENT", fromServer.get("role"));
    }

    @Test
    public void signingOutForgetsTheRoleInMemoryButNotTheSavedOne() {
        Phone phone = new Phone().start();
        CurrentRoleCache.save("10001", "TEACHER");
        CurrentRoleCache.saveName("10001", "老师");
        assertEquals("TEACHER", ask(phone, "EVENT_QUERY_CURRENT_ROLE_NEW").get("role"));
        UCManager.getInstance().logout();
        // The finally signs the user back in even when the assertion fails, because the query
        // below and the following tests need a signed-in user.
        try {
            assertEquals("", CurrentRoleCache.currentTole);
        } finally {
            UCManager.getInstance().login();
        }
        MapScriptable again = ask(phone, "EVENT_QUERY_CURRENT_ROLE_NEW");
        assertEquals("TEACHER", again.get("role"));
        assertEquals("老师", again.get("display_name"));
    }
}
