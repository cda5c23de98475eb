/*
 * Keeps one download notification for the whole app, held by a static singleton.
 * `initNotification` must run first: it binds to the bus and creates the manager, builder and
 * pending intent that every handler uses. The binder then delivers events in turn. The info event
 * sets the title and text, progress events redraw the bar, and a success result removes the
 * notification. Every notify and cancel uses the same id, so each event replaces the one
 * notification shown.
 */
package com.yy.mobile.ui.setting;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.NotificationChannelManager;
import com.yy.mobile.plugin.main.events.IDownLoadClient_onDownLoadProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IDownLoadClient_onDownLoadResult_EventArgs;
import com.yy.mobile.plugin.main.events.IDownLoadClient_setNotificationInfo_EventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.download.DownLoadFileInfo;
import com.garvato.core.download.DownLoadResult;

/**
 * 更新任务的通知
 *
 */
public class DownLoadNotification extends EmptyEventCompat {
    public static final String TAG = "DownLoadNotification";
    /**
     * Created eagerly when the class loads; `getInstance` only returns this object.
     */
    public static DownLoadNotification instance = new DownLoadNotification();
    public NotificationManager notificationManager = null;
    public NotificationCompat.Builder builder = null;
    /**
     * Shared by `notify` and `cancel` so that updates and removal target the same notification.
     */
    public Integer notificationId = Integer.valueOf(1000);
    public Intent intent = null;
    public PendingIntent pendingIntent = null;
    public DownLoadFileInfo fileInfo;
    public EventBinder eventBinder;
    public Context context;

    public static synchronized DownLoadNotification getInstance() {
        return instance;
    }

    public void updateProgress(IDownLoadClient_onDownLoadProgress_EventArgs args) {
        // Example: total 2000 and progress 500 draws a bar a quarter full; false marks the bar as
        // determinate.
        long total = args.getTotal();
        long progress = args.getProgress();
        builder.setProgress((int) total, (int) progress, false);
        builder.setContentIntent(pendingIntent);
        notificationManager.notify(notificationId, builder.build());
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is reused across rebinds instead of being recreated.
        if (eventBinder == null) {
            eventBinder = new DownLoadNotification$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    public void initNotification(Context context) {
        try {
            // Events are bound before the builder and manager exist, and any exception here is
            // only logged, so the caller gets no sign that setup failed.
            onEventBind();
            this.context = context;
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(this.context);
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
            // Android O and later require a channel, so the default channel from
            // `NotificationChannelManager` is attached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannelManager manager = NotificationChannelManager.getInstance();
                String channelID = manager.ensureDefaultChannel(this.context);
                builder.setChannelId(channelID);
            }
            intent = new Intent("DOWNLOAD");
            // Request code 0 and FLAG_IMMUTABLE give a fixed activity intent with action
            // "DOWNLOAD".
            pendingIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
    }

    public void showNotificationInfo(IDownLoadClient_setNotificationInfo_EventArgs args) {
        DownLoadFileInfo info = args.getDownLoadFileInfo();
        // An event without file info leaves the notification unchanged.
        if (info == null) {
            return;
        }
        this.fileInfo = info;
        builder.setTicker("开始下载  " + info.fileName);
        builder.setContentText(fileInfo.fileDescription);
        builder.setContentIntent(pendingIntent);
        // The title falls back to the `download_start` string when the file name is null or empty.
        builder.setContentTitle(FP.isNullOrEmpty((CharSequence) fileInfo.fileName) ? context.getString(R.string.download_start) : fileInfo.fileName);
        notificationManager.notify(notificationId, builder.build());
    }

    public void handleDownloadResult(IDownLoadClient_onDownLoadResult_EventArgs args) {
        DownLoadResult result = args.getDownLoadResult();
        // Only `DownloadSuccess` cancels the notification; every other result leaves it as last
        // posted.
        switch (result) {
            case DownloadSuccess:
                notificationManager.cancel(notificationId);
                break;
        }
    }

}
