/*
 * Supplies the handler thread for QoS work, preferring the one from the ICommonHandlerThread
 * service and falling back to a locally built HT when that service or its thread is null.
 */
package com.garvato.core.qos

import android.os.HandlerThread
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.framework.unionapi.ICommonHandlerThread

object QosHandlerThreadFactory{
    val qosHandlerThread : HandlerThread
        get() {
            var mediaHandlerThread = DartsApi.getDartsNullable(ICommonHandlerThread::class.java)
                    ?.getQosHandlerThread()
            // The getter runs on every read, so the fallback is a new, unstarted HT each time.
            return if (mediaHandlerThread != null) {
                mediaHandlerThread
            } else {
                HT("QosHandlerThread")
            }
        }

    class HT(name: String) : HandlerThread(name, Thread.MAX_PRIORITY)
}
