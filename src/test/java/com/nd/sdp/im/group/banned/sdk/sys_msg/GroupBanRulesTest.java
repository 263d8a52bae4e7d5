/*
 * Robolectric tests that drive the group ban SDK pieces directly rather than through screens: the
 * add-member and remove-member system message handlers, the stored GroupBanned record, the
 * GroupBannedManager cache, the send interceptor and the ban request parameter. setUp starts a
 * Phone so IM SDK globals such as the context and current uri exist, then clears the manager so
 * each test begins with no cached ban. process builds a system message for group 2099 and hands it
 * to the matching handler, and stored reads back the record kept in the contact database.
 */
package com.nd.sdp.im.group.banned.sdk.sys_msg;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interceptor.InterceptStatus;
import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBanned;
import com.nd.sdp.im.group.banned.sdk.bean.SetGroupBannedParam;
import com.nd.sdp.im.group.banned.ui.msg_interceptor.MessageInterceptor_GroupBanned;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import nd.sdp.android.im.contact.tool.ContactDbUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the ban state rests on: message order per list, who is told, what the interceptor lets through. */
@RunWith(RobolectricTestRunner.class)
public class GroupBanRulesTest {
    private static final long GID = 2099;

    @Before
    public void setUp() {
        new Phone().start();
        GroupBannedManager.getInstance().clear();
    }

    private static boolean process(long msgId, String command, String value) {
        // Message ids order the messages; the tests pass lower and higher ids to check that an
        // older message is ignored.
        IMMessage m = new IMMessage(msgId, "group_" + GID, "system", null);
        // value is inserted raw into the JSON body, so callers pass a JSON object string.
        SystemMessageBody body = new SystemMessageBody(command, "{\"gid\":" + GID + ",\"value\":" + value + "}");
        switch (command) {
            case SMPGroupBanPolicyAddMb.Command:
                return new SMPGroupBanPolicyAddMb(m, body).process();
            case SMPGroupBanPolicyRemoveMb.Command:
                return new SMPGroupBanPolicyRemoveMb(m, body).process();
            default:
                // Only the two ban policy commands are handled; any other command is a mistake in
                // the test itself.
                throw new IllegalArgumentException(command);
        }
    }

    private static GroupBanned stored() throws Exception {
        // Looks the record up by group id; null means no ban is stored for the group.
        return ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findById(GroupBanned.class, GID);
    }

    private static void settle() throws Exception {
        // Runs what is queued on the main looper so any work posted there by a handler has run
        // before the store is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aStaleBlackListMessageDoesNotUndoANewerOne() throws Exception {
        String me = IMSDKGlobalVariable.getCurrentUri();
        // Message 10 bans the current user on the black list; its id is the one the later remove
        // messages are compared with.
        assertTrue(process(10, SMPGroupBanPolicyAddMb.Command, "{\"type\":\"BL\",\"operator\":\"10003\",\"uris\":[\"" + me + "\"],\"duration\":-1}"));
        settle();
        assertEquals(BannedType.BlackList, stored().getTypeEnum());
        // an older unban arriving late is dropped
        process(9, SMPGroupBanPolicyRemoveMb.Command, "{\"type\":\"BL\",\"operator\":\"10003\",\"uris\":[\"" + me + "\"]}");
        assertNotNull(stored());
        // a newer one lifts the ban
        process(11, SMPGroupBanPolicyRemoveMb.Command, "{\"type\":\"BL\",\"operator\":\"10003\",\"uris\":[\"" + me + "\"]}");
        assertNull(stored());
    }

    @Test
    public void aBanTheServerNoLongerHasIsDroppedFromTheStore() throws Exception {
        // a ban in group 2001 that the server has lifted since, with no message telling of it
        GroupBannedManager.getInstance().saveSelfBanned(30, 2001, BannedType.BlackList, GroupBanned.EXPIRE_TIME_FOREVER);
        // getSelfBanned does not report the saved ban, since the server no longer has it, and the
        // second call shows the store was updated to match.
        assertNull(GroupBannedManager.getInstance().getSelfBanned(IMSDKGlobalVariable.getContext(), 2001));
        // the next check within the cache time reads the store and agrees
        assertNull(GroupBannedManager.getInstance().getSelfBanned(IMSDKGlobalVariable.getContext(), 2001));
    }

    @Test
    public void addMessagesAreKeptOnlyForTheBlackListAndNotWhenTheSystemSendsThem() {
        // Only an operator-sent BL add returns true; a system-sent one, a WL one and one with no
        // type all return false.
        assertTrue(process(20, SMPGroupBanPolicyAddMb.Command, "{\"type\":\"BL\",\"operator\":\"10003\",\"uris\":[\"10002\"]}"));
        assertFalse(process(21, SMPGroupBanPolicyAddMb.Command, "{\"type\":\"BL\",\"system\":true,\"uris\":[\"10002\"]}"));
        assertFalse(process(22, SMPGroupBanPolicyAddMb.Command, "{\"type\":\"WL\",\"operator\":\"10003\",\"uris\":[\"10002\"]}"));
        assertFalse(process(23, SMPGroupBanPolicyAddMb.Command, "{\"operator\":\"10003\",\"uris\":[\"10002\"]}"));
    }

    @Test
    public void theInterceptorChecksGroupConversationsOnly() {
        MessageInterceptor_GroupBanned interceptor = new MessageInterceptor_GroupBanned();
        IMMessage msg = new IMMessage(1, "p2p", IMSDKGlobalVariable.getCurrentUri(), "hi");
        // With group type value 0 the interceptor lets the message through without a ban check.
        assertEquals(InterceptStatus.CONTINUE, interceptor.intercept(conversation("10002", 0), msg).getStatus());
        // a chatter uri that is no group id lets the message through
        assertEquals(InterceptStatus.CONTINUE, interceptor.intercept(conversation("abc", 1), msg).getStatus());
    }

    private static IIMConversation conversation(final String uri, final int type) {
        // Implements just the three methods the tests vary: a fixed conversation id, the given
        // chatter uri and the given group type value.
        return new IIMConversation() {
            @Override
            public String getConversationId() {
                return "c";
            }

            @Override
            public String getChatterURI() {
                return uri;
            }

            @Override
            public int getEntityGroupTypeValue() {
                return type;
            }
        };
    }

    @Test
    public void banParamsTakeOnlyBlackOrWhiteListAndSendAnEmptyListForNone() throws Exception {
        try {
            // A type other than BL or WL must throw IllegalArgumentException; reaching the next
            // line fails the test.
            new SetGroupBannedParam("XX", Collections.<String>emptyList(), -1);
            throw new AssertionError("type XX accepted");
        } catch (IllegalArgumentException expected) {
            // only BL or WL
        }
        // Built from null, the param serialises as a WL ban with an empty uris array and duration
        // -1, so no members is sent as an empty list rather than a missing field.
        String json = new com.fasterxml.jackson.databind.ObjectMapper().writeValueAsString(new SetGroupBannedParam(null));
        assertTrue(json, json.contains("\"type\":\"WL\"") && json.contains("\"uris\":[]") && json.contains("\"duration\":-1"));
    }
}
