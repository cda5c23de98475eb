/*
 * Keeps one Record per op id in a concurrent map. recordRequest, or its alias recordSend, stores a
 * record with the send time; onRetry counts retries; recordResponse or onDiscard removes the
 * record and logs its fields. A second request with the same op id replaces the first record,
 * which restarts its send time and retry count.
 */
package tv.athena.live.streambase.services

import android.os.SystemClock
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.services.logutil.SLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Records each service request (by op id) until its response, retry or discard, and logs how
 * long it took, so line problems show in the logs.
 */
object LineProtocolTest {
    private const val TAG = "LineProtocolTest"

    private class Record(val seq: Long, val max: Int, val min: Int, val channel: IChannel?) {
        /**
         * elapsedRealtime is monotonic, so wall-clock changes do not affect the cost: sent at 1000
         * and answered at 1250 logs cost=250ms.
         */
        val sentAt = SystemClock.elapsedRealtime()
        var retries = 0
    }

    private val records = ConcurrentHashMap<Int, Record>()

    fun recordRequest(opId: Int, seq: Long, max: Int, min: Int, channel: IChannel?) {
        records[opId] = Record(seq, max, min, channel)
    }

    fun recordSend(opId: Int, seq: Long, max: Int, min: Int, channel: IChannel?) {
        recordRequest(opId, seq, max, min, channel)
    }

    fun recordResponse(opId: Int) {
        // A response with no record, whether never recorded or already removed, logs nothing.
        val record = records.remove(opId) ?: return
        SLog.info(TAG, "response opId=$opId seq=${record.seq} max=${record.max} min=${record.min} " +
                "retries=${record.retries} cost=${SystemClock.elapsedRealtime() - record.sentAt}ms")
    }

    /**
     * A retry for an op id that has no record is ignored.
     */
    fun onRetry(opId: Int) {
        records[opId]?.let { it.retries++ }
    }

    fun onDiscard(opId: Int) {
        val record = records.remove(opId) ?: return
        YLKLog.warn(TAG, "discard opId=$opId max=${record.max} min=${record.min} retries=${record.retries}")
    }

    /**
     * Drops every pending record without logging anything.
     */
    fun reset() {
        records.clear()
    }
}
