/*
 * Hands the failed call and its IOException to each listener under traceId, then removes the
 * traceId entry. Removal happens after notifying, so listeners are still reached, and toString
 * includes the exception for logging.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import java.io.IOException
import okhttp3.Call

class CallFailedTask(val call: Call, val ioe: IOException) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach {
            it.onCallFailed(this)
        }
        OkHttpEventFactory.listenerMap.remove(traceId)
    }

    override fun toString(): String {
        return "CallFailedTask($traceId,$createTime,$ioe)"
    }
}
