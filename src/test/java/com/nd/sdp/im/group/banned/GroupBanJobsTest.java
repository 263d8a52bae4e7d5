/*
 * Robolectric tests of the group ban features, run through the IM host's group settings and chat
 * pages against the group server that ImStore reaches. The pages load asynchronously, so each step
 * polls with await until a condition on the screen or server holds, and several steps then read
 * the server's ban status to confirm what the UI did. idle only lets a fixed time pass, for checks
 * that something stays hidden. as() sends requests under another uid to set up bans in group 2002
 * as its owner.
 */
package com.nd.sdp.im.group.banned;

import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.sdp.im.group.banned.ui.activity.GroupBannedSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import nd.sdp.android.im.standin.ImStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The group ban jobs, from the IM host's screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupBanJobsTest {

    /**
     * Polls up to 4500 rounds of settle plus a 20 ms sleep, about 90 s of sleep at most, stopping
     * early once done holds; one more settle draws the final state. The assertion message is the
     * screen dump, so a timeout shows what was on screen.
     */
    static void await(Phone phone, BooleanSupplier done) {
        for (int i = 0; i < 4500 && !done.getAsBoolean(); i++) {
            phone.settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than a silently cut-short wait.
                throw new AssertionError(e);
            }
        }
        phone.settle();
        assertTrue(phone.screen(), done.getAsBoolean());
    }

    /** Lets the background checks finish. */
    static void idle(Phone phone) {
        // A fixed 15 rounds of 20 ms, about 300 ms, with no condition to stop on.
        for (int i = 0; i < 15; i++) {
            phone.settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static boolean shows(Phone phone, String text) {
        // Matches the text inside quotes as the screen dump prints view text, so a label matches
        // only as a whole string, not as part of a longer one.
        return phone.screen().contains("\"" + text + "\"");
    }

    @Test
    public void banAMemberFromGroupSettingsThenLiftIt() throws Exception {
        Phone phone = new Phone().start().open("cmp://com.nd.social.im/group_setting?gid=2001");
        await(phone, () -> shows(phone, "群禁言"));
        phone.tap("群禁言");
        await(phone, () -> phone.top() instanceof GroupBannedSettingActivity && shows(phone, "添加禁言成员"));
        phone.tap("添加禁言成员");
        await(phone, () -> shows(phone, "李华"));
        // Picks one member in the picker and confirms; back on the ban settings page that member
        // is listed.
        phone.tap("李华").tap("确定");
        await(phone, () -> phone.top() instanceof GroupBannedSettingActivity && shows(phone, "李华"));
        // The server's ban status now holds a black list ("BL") containing uid 10002.
        String status = ImStore.http("GET", ImStore.server() + "/v0.2/groups/2001/action/get_ban_status", null);
        assertTrue(status, status.contains("\"BL\"") && status.contains("10002"));

        // Lifting the ban removes the member from the page and uid 10002 from the server's status.
        phone.tap("解除禁言");
        await(phone, () -> !shows(phone, "李华"));
        status = ImStore.http("GET", ImStore.server() + "/v0.2/groups/2001/action/get_ban_status", null);
        assertFalse(status, status.contains("10002"));

        // The switch toggles between the whole-group ban ("WL"), which hides the add-member entry,
        // and the member list ("BL"), which shows it again; each await also polls banStatus so it
        // waits for the server as well as the screen.
        phone.tap("#sc_switch");
        await(phone, () -> banStatus().contains("\"WL\"") && !shows(phone, "添加禁言成员"));
        phone.tap("#sc_switch");
        await(phone, () -> banStatus().contains("\"BL\"") && shows(phone, "添加禁言成员"));
    }

    /**
     * The same GET wrapped so it can run inside an await condition, which can't throw checked
     * exceptions.
     */
    private static String banStatus() {
        try {
            return ImStore.http("GET", ImStore.server() + "/v0.2/groups/2001/action/get_ban_status", null);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theBanItemShowsOnlyForRolesThatMayBanAndNotInBurnGroups() {
        // Group 2001 shows the ban item while groups 2002 and 2003 don't; the await on each member
        // line makes sure the page has loaded, and idle lets the background checks finish before
        // asserting the item stays hidden.
        Phone phone = new Phone().start().open("cmp://com.nd.social.im/group_setting?gid=2001");
        await(phone, () -> shows(phone, "群禁言"));
        phone.open("cmp://com.nd.social.im/group_setting?gid=2002");
        await(phone, () -> shows(phone, "王芳、张明、李华"));
        idle(phone);
        assertFalse(shows(phone, "群禁言"));
        phone.open("cmp://com.nd.social.im/group_setting?gid=2003");
        await(phone, () -> shows(phone, "张明、李华"));
        idle(phone);
        assertFalse(shows(phone, "群禁言"));
    }

    /** A call to the group server as another member (the owner of group 2002 is 10003). */
    static String as(String uid, String method, String path, String body) throws Exception {
        // The uid goes in the X-Uid header so the server treats the call as that member's; the
        // reply comes back as status code, a space and the UTF-8 body, and an error status makes
        // getInputStream throw.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(ImStore.server() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Uid", uid);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        return c.getResponseCode() + " " + new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void inABannedGroupSendingIsBlockedAndTheBanShows() throws Exception {
        // Clears the manager's cached ban state so a ban left from an earlier test doesn't decide
        // what the chat shows.
        com.nd.sdp.im.group.banned.sdk.GroupBannedManager.getInstance().clear();
        // As 10003, bans all of group 2002 (WL, no uris, duration -1) before the chat opens.
        as("10003", "POST", "/v0.2/groups/2002/action/ban", "{\"type\":\"WL\",\"uris\":[],\"duration\":-1}");
        Phone phone = new Phone().start().open("cmp://com.nd.social.im/chat?contactId=2002");
        await(phone, () -> shows(phone, "全员禁言中"));
        // While the group is banned the chat has no input view.
        assertEquals(null, phone.find("#im_standin_input"));
        // Sending through ImStore runs the message interceptors: group 2002 is blocked with
        // FORBIDDEN and the ban message, while group 2001 passes with CONTINUE.
        com.nd.android.coresdk.message.interceptor.InterceptResult r = ImStore.get().send(2002, "大家好");
        assertEquals(com.nd.android.coresdk.message.interceptor.InterceptStatus.FORBIDDEN, r.getStatus());
        assertEquals("禁言中，请在解除禁言后再发送", r.getErrorMsg());
        assertEquals(com.nd.android.coresdk.message.interceptor.InterceptStatus.CONTINUE, ImStore.get().send(2001, "大家好").getStatus());
    }

    @Test
    public void banSystemMessagesUpdateTheBanStateAndShow() throws Exception {
        com.nd.sdp.im.group.banned.sdk.GroupBannedManager.getInstance().clear();
        as("10003", "POST", "/v0.2/groups/2002/action/ban", "{\"type\":\"WL\",\"uris\":[],\"duration\":-1}");
        Phone phone = new Phone().start().open("cmp://com.nd.social.im/chat?contactId=2002");
        await(phone, () -> shows(phone, "全员禁言中") && shows(phone, "王芳开启了全员禁言"));

        // After each server change the test taps 接收 (receive), then waits for the matching system
        // message and for the input to leave or return.
        as("10003", "POST", "/v0.2/groups/2002/action/unban", "{\"type\":\"WL\",\"uris\":[]}");
        phone.tap("接收");
        await(phone, () -> shows(phone, "王芳关闭了全员禁言") && phone.find("#im_standin_input") != null);

        // 10001 is among the banned uris and the messages address the user as "you", so this ban
        // hides the input; lifting it for 10001 alone brings the input back.
        as("10003", "POST", "/v0.2/groups/2002/action/ban", "{\"type\":\"BL\",\"uris\":[\"10001\",\"10002\"],\"duration\":-1}");
        phone.tap("接收");
        await(phone, () -> shows(phone, "王芳将你、李华禁言") && shows(phone, "你已被禁言"));
        as("10003", "POST", "/v0.2/groups/2002/action/unban", "{\"type\":\"BL\",\"uris\":[\"10001\"]}");
        phone.tap("接收");
        await(phone, () -> shows(phone, "王芳解除了你的禁言") && phone.find("#im_standin_input") != null);
    }
}
