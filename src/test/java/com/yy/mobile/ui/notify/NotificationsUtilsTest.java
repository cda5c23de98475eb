/*
 * Checks NotificationsUtils against Robolectric's notification manager. A channel made with
 * IMPORTANCE_NONE reads as disabled, a default one reads as enabled, and an id with no channel
 * follows the app-wide switch, which stays on until the shadow turns it off.
 */
package com.yy.mobile.ui.notify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.yy.mobile.config.BasicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsUtilsTest {

    @Test
    public void channelIsEnabledUnlessSilencedAndUnknownChannelsFollowTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the checks, which take only a channel id.
        BasicConfig.getInstance().setAppContext(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("live", "live", NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel("quiet", "quiet", NotificationManager.IMPORTANCE_NONE));

        assertTrue(NotificationsUtils.isChannelEnabled("live"));
        assertFalse(NotificationsUtils.isChannelEnabled("quiet"));
        assertTrue(NotificationsUtils.isChannelEnabled("missing"));

        // With app notifications off, the missing channel now reads as disabled, and so does
        // isNotificationEnabled.
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(NotificationsUtils.isChannelEnabled("missing"));
        assertFalse(NotificationsUtils.isNotificationEnabled(app));
    }
}
