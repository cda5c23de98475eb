/*
 * Bound service that a caller can move into the foreground with a caller-supplied id and
 * notification, and move out again. The foregroundStarted flag makes each stop call stopForeground
 * only after a matching startForeground, including on destroy.
 */
package com.garvato.core.forebackground

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.yy.mobile.util.log.MLog
import java.util.concurrent.atomic.AtomicBoolean

class YYMediaForeService : Service() {

    /**
     * Built around this service, so a bound client can reach the service through the binder's
     * service property.
     */
    private val binder: YYMediaForeServiceBinder = YYMediaForeServiceBinder(this)
    /**
     * True only between a startForeground call and the next stopForegroundNotification.
     */
    private val foregroundStarted = AtomicBoolean()

    fun startForegroundNotification(foregroundId:Int, notification:Notification?) {
        // Any earlier foreground state is cleared first. An id of 0 or a null notification then
        // returns early and leaves the service in the background, not still showing an old
        // notification.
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
        MLog.info(TAG, "onBind return StandardServiceBinder")
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        MLog.info(TAG, "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.info(TAG, "onDestroy")
        stopForegroundNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        MLog.info(TAG, "onStartCommand")
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        const val TAG = "YYMediaForeService"
    }
}
