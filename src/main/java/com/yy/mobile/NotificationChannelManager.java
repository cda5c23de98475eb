/*
 * Creates Android notification channels on demand and returns their ids for callers building
 * notifications. On API 26 and above, each ensure method asks the NotificationManager for its
 * channel by id. It creates the channel only when none exists, so repeated calls neither re-create
 * a channel nor change its settings. Below API 26 nothing is registered, but the id is still
 * returned. A lazily built shared instance exists, yet the public constructor also allows separate
 * instances, and these hold no state of their own.
 */
package com.yy.mobile;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * 管理NotificationChannel。
 * API >= 26时，为NotificationManager创建没有重复的NotificationChannel。
 */

public class NotificationChannelManager {

  public static final String DEFAULT_CHANNEL_ID = "defaultChannelId";
  /**
   * IM 消息通知渠道
   */
  public static final String IM_CHANNEL_ID = "ImChannelId";
  /**
   * 日期提醒通知渠道
   */
  public static final String NOTIFY_BAR_CHANNEL_ID = "NotifyBar";
  public static final String BG_PLAY_CHANNEL_ID = "bgPlay";

  /**
   * Volatile so that the double-checked locking in getInstance publishes a fully constructed
   * object to other threads.
   */
  public volatile static NotificationChannelManager instance;

  public static NotificationChannelManager getInstance() {
    // The first check without the lock skips locking once the instance is set. The second check
    // inside the lock stops two threads that both saw null from each creating an instance.
    if (instance == null) {
      synchronized (NotificationChannelManager.class) {
        if (instance == null) {
          instance = new NotificationChannelManager();
        }
      }
    }
    return instance;
  }

  public NotificationChannelManager() {

  }

  /**
   * 提供一个低重要性的默认channel
   *
   * @return channel id
   */
  public String ensureDefaultChannel(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager notificationManager =
          (NotificationManager) context
              .getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationChannel defaultChannel = notificationManager
          .getNotificationChannel(DEFAULT_CHANNEL_ID);
      // Name, importance, description and lights are applied only when the channel is first
      // created. Once the system holds a channel with this id, edits to these values never reach
      // it.
      if (defaultChannel == null) {
        defaultChannel = new NotificationChannel(DEFAULT_CHANNEL_ID,
            "默认渠道",
            NotificationManager.IMPORTANCE_LOW);
        defaultChannel.setDescription("默认描述");
        defaultChannel.enableLights(true);
        notificationManager.createNotificationChannel(defaultChannel);
      }
    }
    return DEFAULT_CHANNEL_ID;
  }

  /**
   * IM消息通知渠道，高重要性
   *
   * @return channel id
   */
  public String ensureImChannel(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager notificationManager =
          (NotificationManager) context
              .getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationChannel defaultChannel = notificationManager
          .getNotificationChannel(IM_CHANNEL_ID);
      if (defaultChannel == null) {
        defaultChannel = new NotificationChannel(IM_CHANNEL_ID,
            "消息渠道",
            NotificationManager.IMPORTANCE_HIGH);
        defaultChannel.setDescription("IM消息");
        defaultChannel.enableLights(true);
        // High importance plus vibration sets IM messages apart from the low-importance channels
        // this class creates.
        defaultChannel.enableVibration(true);
        notificationManager.createNotificationChannel(defaultChannel);
      }
    }
    return IM_CHANNEL_ID;
  }

  /**
   * 日期提醒通知栏渠道，低重要性
   *
   * @return channel id
   */
  public String ensureNotifyBarChannel(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager notificationManager =
          (NotificationManager) context
              .getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationChannel notifyBarChannel = notificationManager
          .getNotificationChannel(NOTIFY_BAR_CHANNEL_ID);
      if (notifyBarChannel == null) {
        notifyBarChannel = new NotificationChannel(NOTIFY_BAR_CHANNEL_ID,
            "日期提醒",
            NotificationManager.IMPORTANCE_LOW);
        notifyBarChannel.setDescription("日期提醒");
        // Badge and vibration are turned off, unlike the IM channel, so date reminders stay quiet.
        notifyBarChannel.setShowBadge(false);
        notifyBarChannel.enableVibration(false);
        notificationManager.createNotificationChannel(notifyBarChannel);
      }
    }
    return NOTIFY_BAR_CHANNEL_ID;
  }

  /**
   * 直播间后台播放服务渠道，低重要性
   *
   * @return channel id
   */
  public String ensureBgPlayChannel(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager notificationManager =
          (NotificationManager) context
              .getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationChannel notifyBarChannel = notificationManager
          .getNotificationChannel(BG_PLAY_CHANNEL_ID);
      if (notifyBarChannel == null) {
        // Uses the same low-importance, no-badge, no-vibration settings as the date-reminder
        // channel, under its own id and label.
        notifyBarChannel = new NotificationChannel(BG_PLAY_CHANNEL_ID,
            "直播间服务",
            NotificationManager.IMPORTANCE_LOW);
        notifyBarChannel.setDescription("直播间退后台播放所需");
        notifyBarChannel.setShowBadge(false);
        notifyBarChannel.enableVibration(false);
        notificationManager.createNotificationChannel(notifyBarChannel);
      }
    }
    return BG_PLAY_CHANNEL_ID;
  }
}
