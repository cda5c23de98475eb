/*
 * Puts a service into the foreground with an ongoing notification and, on API 18 to 24, also binds
 * a ForegroundAssistService subclass that starts foreground with the same notification id, at once
 * stops foreground with removal, and unbinds. The constructor fixes id, icon and target;
 * setServiceForeground then starts the target's foreground state and begins the asynchronous bind
 * finished in AssistServiceConnection.onServiceConnected. Notifications come from
 * createNotification, which falls back to createLegacyNotification on any Throwable; a null result
 * skips startForeground.
 */
package com.yy.mobile.serviceforeground;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.NotificationChannelManager;
import com.yy.mobile.framework.unionapi.IAppIdCore;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.ReflectionHelper;

public class ServiceForegroundHelper {

    public static final String TAG = "ServiceForegroundHelper";

    /**
     * Service put in the foreground; it also supplies the context for intents, notifications,
     * bindService and unbindService.
     */
    public Service mTargetService;
    /**
     * Notification id shared by the target's and the helper's startForeground calls.
     */
    public int mPid;
    public int mIconId;
    /**
     * Set only while a bind is pending; cleared in onServiceConnected, so a later
     * setServiceForeground creates a fresh connection.
     */
    public AssistServiceConnection mConnection;

    public ServiceForegroundHelper(Service service, int pid, int iconId) {
        MLog.info(TAG, "init pid = " + pid + " iconId = " + iconId);
        // The current process id is the default, a nonzero pid argument replaces it, and zero or
        // below becomes random. Example: pid -7 gives -7, then a value from 10000 to 109999, since
        // Math.random() * 100000 lies in [0, 100000) and the int cast truncates.
        mPid = android.os.Process.myPid();
        if (pid != 0) {
            mPid = pid;
        }
        if (mPid <= 0) {
            mPid = (int) ((10000 + Math.random() * 100000)); //随机产生不同的id。
        }
        // Zero or a negative iconId falls back to the application icon from ApplicationInfo.
        if (iconId > 0) {
            mIconId = iconId;
        } else {
            mIconId = service.getApplication().getApplicationInfo().icon;
        }
        mTargetService = service;
        MLog.info(TAG, "init over mTargetService = " + mTargetService + " mPid = " + mPid + " mIconId = " + mIconId);
    }

    private class AssistServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on the bound class returning ForegroundAssistService.LocalBinder
            // from onBind, as the inherited onBind does.
            ForegroundAssistService assistService = ((ForegroundAssistService.LocalBinder) service).getService();
            MLog.info(TAG, "onServiceConnected mTargetService = " + mTargetService + " assistServiceCls = " + assistService);
            Notification notification = createNotification(mIconId);
            if (notification != null) {
                // Same id mPid as the target service; stopForeground(true) below runs even when no
                // notification was built.
                assistService.startForeground(mPid, notification);
            }
            assistService.stopForeground(true);
            // Unbinding ends the bind made in setServiceForeground; clearing mConnection lets the
            // next call bind with a new connection.
            if (mTargetService != null && mConnection != null) {
                mTargetService.unbindService(mConnection);
            }
            mConnection = null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MLog.info(TAG, "onServiceDisconnected mTargetService = " + mTargetService);
        }
    }

    /**
     * Does nothing without a target service; the target's foreground state is set whether or not
     * an assist class is given, and a missing notification is only logged.
     */
    public void setServiceForeground(Class<? extends ForegroundAssistService> assistServiceCls) {
        MLog.info(TAG, "setServiceForeground mTargetService = " + mTargetService + " assistServiceCls = " + assistServiceCls);
        if (mTargetService == null) {
            return;
        }
        Notification notification = createNotification(mIconId);
        if (notification != null) {
            MLog.info(TAG, "has notification startForeground targetService:" + mTargetService);
            mTargetService.startForeground(mPid, notification);
        } else {
            MLog.info(TAG, "no notification error targetService:" + mTargetService);
        }
        if (assistServiceCls == null) {
            MLog.info(TAG, "assistServiceCls == null return");
            return;
        }
        // Binds only from JELLY_BEAN_MR2 (API 18) up to but not including N_MR1 (API 25); other
        // versions stop after the target's startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            if (mConnection == null) {
                mConnection = new AssistServiceConnection();
            }
            MLog.info(TAG, "mTargetService bindService");
            // BIND_AUTO_CREATE starts the helper service if needed; this returns before the
            // connection callback does the remaining work.
            mTargetService.bindService(new Intent(mTargetService, assistServiceCls), mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void stopForeground() {
        if (mTargetService != null) {
            mTargetService.stopForeground(true);
        }
    }

    /**
     * Activity opened from the notification, resolved inside the target service's package.
     */
    public static final String SPLASH_ACTIVITY = "com.yy.mobile.ui.splash.SplashActivity";

    /**
     * 获取低版本的通知栏
     * @param resIconId
     */
    @SuppressLint("NewApi")
    @Deprecated
    private Notification createLegacyNotification(int resIconId) {

        // Any failure is logged and yields null, which makes callers skip startForeground.
        try {
            MLog.info(TAG, "getNotification " + mTargetService.getClass());

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(mTargetService.getPackageName(), SPLASH_ACTIVITY));
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent
            // and refresh its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(mTargetService,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification.Builder builder = new Notification.Builder(mTargetService);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Notification notification = builder.setSmallIcon(resIconId)
                    .setContentIntent(pendingIntent).build();
                // The priority field is written by reflection through setField, not by a builder
                // method.
                setField(notification, "priority", Notification.PRIORITY_MIN);
                return notification;
            } else {
                Notification notification = builder.setSmallIcon(resIconId)
                    .setContentIntent(pendingIntent)
                    .getNotification();
                setField(notification, "priority", Notification.PRIORITY_MIN);
                return notification;
            }
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "generateNotification ", e);
            return null;
        }
    }

    @SuppressWarnings("NewApi")
    private Notification createNotification(int resIconId) {

        // Any Throwable from here on, including a failed channel or builder call, falls back to
        // createLegacyNotification.
        try {
            MLog.info(TAG, "generateNotification " + mTargetService.getClass());

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(mTargetService.getPackageName(), SPLASH_ACTIVITY));
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(mTargetService,
                0, intent, PendingIntent.FLAG_IMMUTABLE);

            // Title is Demo unless an IAppIdCore instance exists and reports the app id compared
            // here; getDartsNullable is queried twice.
            boolean tubatuIsMe = DartsApi.getDartsNullable(IAppIdCore.class) != null && DartsApi.getDartsNullable(IAppIdCore.class).getAppId().equals("yym180and");
            String title = "Demo";
            if (tubatuIsMe) {
                title = "追玩";
            }

            // Registers a low-importance channel without a badge on API 26+, but the builder's
            // channel id comes from ensureDefaultChannel below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("com.duowan.mobile", "demo", NotificationManager.IMPORTANCE_LOW);
                mChannel.setShowBadge(false);
                NotificationManager manager = (NotificationManager) mTargetService.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(mChannel);
            }

            Notification.Builder builder = new Notification.Builder(mTargetService)
                .setAutoCancel(true).setContentTitle(title)
                .setContentText("正在运行")
                .setContentIntent(pendingIntent)
                .setSmallIcon(resIconId)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true);
            // A NoSuchMethodError is only logged, so the notification is still built without a
            // channel id.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setChannelId(NotificationChannelManager.getInstance().ensureDefaultChannel(mTargetService));
                }
            } catch (NoSuchMethodError e) {
                MLog.errorWithThrowableTag(TAG, "getNotification ", e);
            }
            return builder.getNotification();
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "getNotification ", e);
            return createLegacyNotification(resIconId);
        }
    }

    /**
     * Acts on the given service rather than mTargetService; null is ignored.
     */
    public void stopServiceForeground(Service service) {
        if (service != null) {
            service.stopForeground(true);
        }
    }

    private void setField(Object obj, String propertyName, Object value) {
        ReflectionHelper.setReflectField(obj, propertyName, value);
    }
}
