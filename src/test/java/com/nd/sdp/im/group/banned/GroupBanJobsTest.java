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

    static void await(Phone phone, BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            phone.settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        phone.settle();
        assertTrue(phone.screen(), done.getAsBoolean());
    }

    static boolean shows(Phone phone, String text) {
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
        phone.tap("李华").tap("确定");
        await(phone, () -> phone.top() instanceof GroupBannedSettingActivity && shows(phone, "李华"));
        String status = ImStore.http("GET", ImStore.server() + "/v0.2/groups/2001/action/get_ban_status", null);
        assertTrue(status, status.contains("\"BL\"") && status.contains("10002"));

        phone.tap("解除禁言");
        await(phone, () -> !shows(phone, "李华"));
        status = ImStore.http("GET", ImStore.server() + "/v0.2/groups/2001/action/get_ban_status", null);
        assertFalse(status, status.contains("10002"));
    }
}
