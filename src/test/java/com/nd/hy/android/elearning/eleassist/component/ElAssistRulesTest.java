/*
 * Tests of the assistant's stores, each called in blocking form with toBlocking().first() against
 * the test server. start() resets the server and starts a Phone before any store is called. The
 * @After method clears the server and the static role caches again, so no test sees users,
 * relations or roles from another. The tests check three things: a blank real name is refused with
 * the server's own message, a fetched role relation is stored per role, and linking a student
 * fails or succeeds by class membership.
 */
package com.nd.hy.android.elearning.eleassist.component;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.hy.android.elearning.eleassist.component.module.RelationVo;
import com.nd.hy.android.elearning.eleassist.component.module.UserInfoVo;
import com.nd.hy.android.elearning.eleassist.component.request.exception.SysException;
import com.nd.hy.android.elearning.eleassist.component.store.GetCurrentRoleStore;
import com.nd.hy.android.elearning.eleassist.component.store.GetUserInfoStore;
import com.nd.hy.android.elearning.eleassist.component.store.RelationMemberStore;
import com.nd.hy.android.elearning.eleassist.component.module.RoleRelationInfoVoV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import standin.server.ElearningHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The assistant's requests: server errors, the role relation cache and relations. */
@RunWith(RobolectricTestRunner.class)
public class ElAssistRulesTest {
    /** The e-learning state kept across tests in the process (caches, the server's users) is put back. */
    @org.junit.After
    public void putBackTheElearningState() {
        // The server state is reset first, then the static caches of both packages, because the
        // role component and the assistant each keep their own CurrentRoleCache.
        standin.server.ElearningHandler.reset();
        com.nd.sdp.android.ele.role.strategy.cache.RoleCache.clear();
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.clean();
        // currentTole and currentName are assigned directly as well as calling clean(), so the
        // next test starts with both empty.
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.currentTole = "";
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.currentName = "";
        com.nd.sdp.android.ele.role.utils.SyncEomsCache.clean();
        com.nd.hy.android.elearning.eleassist.component.utils.CurrentRoleCache.clean();
    }

    @Before
    public void start() {
        ElearningHandler.reset();
        // The server is reset before the Phone starts, so the app begins against an empty server.
        new Phone().start();
    }

    @Test
    public void aBlankRealNameIsRefusedWithTheServersMessage() {
        UserInfoVo blank = new UserInfoVo();
        // A single space is used rather than an empty string, so the refusal covers
        // whitespace-only names and not just empty ones.
        blank.setRealName(" ");
        try {
            // toBlocking().first() turns the Observable's error into a thrown exception, which is
            // how the SysException reaches the catch with the message the server sent.
            GetUserInfoStore.get().setUsersInfo("10001", blank).toBlocking().first();
            fail("a blank name was saved");
        } catch (SysException e) {
            assertEquals("real name is required", e.getMessage());
        }
    }

    @Test
    public void theRoleRelationIsKeptPerUserAndRole() {
        // Fetching GUARDIAN makes a request; its did joins user id and role, "10001" + "GUARDIAN"
        // giving "10001GUARDIAN".
        RoleRelationInfoVoV2 fetched = GetCurrentRoleStore.get().getRoleRelationInfoStore("GUARDIAN").toBlocking().first();
        assertEquals("ch_guardian", fetched.getMobileChannelId());
        assertEquals("10001GUARDIAN", fetched.getDid());
        // getDbQuery reads the stored copy without a request: GUARDIAN is found because it was
        // just fetched, while TEACHER was never fetched and gives null.
        assertEquals("ch_guardian", GetCurrentRoleStore.get().getDbQuery("GUARDIAN").getMobileChannelId());
        assertEquals(null, GetCurrentRoleStore.get().getDbQuery("TEACHER"));
    }

    @Test
    public void linkingAStudentOfAnotherClassFails() {
        try {
            // Student 99999 is not in class c1, so the call must fail and fail() must not be
            // reached.
            RelationMemberStore.get().relationsMembers("10001", "c1", new ArrayList<>(Arrays.asList("99999")))
                    .toBlocking().first();
            fail("linked a student who is not in the class");
        } catch (SysException e) {
            assertEquals("student is not in the class", e.getMessage());
        }
        // The same call with 20001, a member of c1, must now return a relation, which shows the
        // failure above came from membership alone.
        RelationVo ok = RelationMemberStore.get().relationsMembers("10001", "c1", new ArrayList<>(Arrays.asList("20001")))
                .toBlocking().first();
        assertTrue(ok != null);
    }
}
