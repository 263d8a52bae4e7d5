/*
 * Checks that creating the default notification channel gives a silent channel with default
 * importance and the expected display name. A second call with the same id must still leave the
 * manager holding one channel.
 */
package com.nd.sdp.android.im_adapter.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The Android O notification channel: made once, silent, under the "other" name. */
@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {
    @Test
    public void defaultChannelIsCreatedOnceAndSilent() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationChannel channel = NotificationUtils.createDefaultChannel("im_other", context);
        assertEquals("其他通知", channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());
        assertNull(channel.getSound());
        assertFalse(channel.shouldVibrate());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, nm.getNotificationChannels().size());
        // The count staying at one holds whether the second call skips the existing channel or the
        // manager replaces it by its id.
        NotificationUtils.createDefaultChannel("im_other", context);
        assertEquals(1, nm.getNotificationChannels().size());
    }
}
