/*
 * On Android O and later, registers one notification channel with id "10001" and name "Default" at
 * default importance, with sound, vibration and lights off. Older versions have no channels, so
 * nothing is done there. Calling it again still leaves one channel with that id. Re-creating an
 * existing id does not change the sound, vibration or importance the channel already has.
 */
package com.baidu.xirang.framework.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtils {

    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = "10001"; // The id of the channel.
            CharSequence channelName = "Default"; // The user-visible name of the channel.
            List<NotificationChannel> channelList = new ArrayList<>();
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            channelList.add(channel);
            notificationManager.createNotificationChannels(channelList);
        }
    }
}
