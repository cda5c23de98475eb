/*
 * Produces user feedback through system services: vibrations through Vibrator, and notifications
 * with no content whose defaults request sound and, on demand, vibration, each posted under a
 * randomly chosen id.
 */
package com.yy.mobile.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;

import java.util.Random;

/**
 * 通知工具类。
 */
public class NoticeUtils {
    public static final String VOICE_SWITCH = "voice_switch";
    public static final String VIBRATE_SWITCH = "vibrate_switch";

    public static void vibrate3(Context context, long duration) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(duration);
    }

    public static void vibratePattern(Context context, long[] pattern, boolean repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The repeat index 1 makes the pattern loop from its second element; -1 plays it once.
        vibrator.vibrate(pattern, repeat ? 1 : -1);
    }

    /**
     * 带默认声音的通知。
     *
     * @return 通知ID
     */
    public static int notifyDefault(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification();
        n.defaults = Notification.DEFAULT_SOUND;
        // The id is drawn from 0 to Integer.MAX_VALUE - 1 by a Random seeded with the current
        // time, and returned so the caller can refer to the notification later.
        int notifyId = new Random(System.currentTimeMillis()).nextInt(Integer.MAX_VALUE);
        nm.notify(notifyId, n);
        return notifyId;
    }

    /**
     * 按需带声音和振动的通知。
     */
    public static void notify(Context context, boolean voice, boolean vibrator) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification();
        if (voice) {
            n.defaults = Notification.DEFAULT_SOUND;
        }
        // Unlike notifyDefault, the id is not returned to the caller.
        int notifyId = new Random(System.currentTimeMillis()).nextInt(Integer.MAX_VALUE);
        if (vibrator) {
            // OR-ing keeps the sound flag when both are requested; with neither, defaults is not
            // set here.
            n.defaults |= Notification.DEFAULT_VIBRATE;
        }

        nm.notify(notifyId, n);
    }

}
