/*
 * Service that can be started and stopped from anywhere through static helpers that use the
 * application context. Like YYMediaForeService, it can be moved into and out of the foreground
 * with a caller-supplied notification. It also stops itself when it receives an intent whose
 * action is ACTION_STOP_SERVICE.
 */
package com.garvato.core.forebackground.notificationbar

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import java.util.concurrent.atomic.AtomicBoolean

class NotificationBarService : Service() {
    private val binder: NotificationBarServiceBinder = NotificationBarServiceBinder(this)
    private val foregroundStarted = AtomicBoolean()

    fun startForegroundNotification(foregroundId: Int, notification: Notification?) {
        // Any earlier foreground state is stopped first, so an id of 0 or a null notification
        // leaves no stale foreground state behind.
        stopForegroundNotification()
        if (foregroundId == 0 || notification == null) {
            return
        }
        MLog.info(TAG, "startServiceForeground")
        startForeground(foregroundId, notification)
        foregroundStarted.set(true)
    }

    fun stopForegroundNotification() {
        if (foregroundStarted.get()) {
            MLog.info(TAG, "stopServiceForeground")
            this.stopForeground(true)
            foregroundStarted.set(false)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        MLog.info(TAG, "onBind return NotificationBarService")
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        MLog.info(TAG, "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForegroundNotification()
        MLog.info(TAG, "onDestroy")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        MLog.info(TAG, "onStartCommand intent:$intent")
        // Only ACTION_STOP_SERVICE is handled. A null intent, a null action or any other action
        // falls through to the return.
        if (intent?.action != null) {
            when(intent.action) {
                ACTION_STOP_SERVICE -> {
                    stopForegroundNotification()
                    // Stopping through the app context leads to onDestroy. Its second
                    // stopForegroundNotification call does nothing because the flag is already
                    // cleared.
                    stopService()
                }
            }
        }
        // START_STICKY_COMPATIBILITY asks the system to recreate the service after it is killed,
        // with no guarantee that onStartCommand runs again.
        return START_STICKY_COMPATIBILITY
    }

    companion object {
        const val TAG: String = "NotificationBarService"
        const val ACTION_STOP_SERVICE = "com.duowan.notificationBar.action.STOP_SERVICE"

        /**
         * A failure to start the service is only logged, not thrown, so callers get no sign that
         * the service did not start.
         */
        @JvmStatic
        fun startService() {
            try {
                MLog.info(TAG, "startService")
                val ctx = BasicConfig.getInstance().appContext
                val i = Intent(ctx, NotificationBarService::class.java)
                ctx.startService(i)
            } catch (t: Throwable) {
                MLog.errorWithThrowable(TAG, t)
            }

        }

        @JvmStatic
        fun stopService() {
            try {
                MLog.info(TAG, "stopService")
                val ctx = BasicConfig.getInstance().appContext
                val intent = Intent(ctx, NotificationBarService::class.java)
                ctx.stopService(intent)
            } catch (t: Throwable) {
                MLog.errorWithThrowable(TAG, t)
            }

        }
    }
}
