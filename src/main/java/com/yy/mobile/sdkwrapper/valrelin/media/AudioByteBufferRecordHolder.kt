/*
 * Keeps one current AudioByteBufferRecordConsumer. create finishes any previous consumer, which
 * schedules its file write, before storing a new one. destroy finishes the current consumer and
 * drops it.
 */
package com.yy.mobile.sdkwrapper.valrelin.media

import com.yy.mobile.util.log.MLog

object AudioByteBufferRecordHolder {
    private const val TAG = "AudioByteBufferRecordHolder"
    private var consumer: AudioByteBufferRecordConsumer? = null

    fun create(): AudioByteBufferRecordConsumer {
        MLog.info(TAG, "create")
        if (consumer != null) {
            MLog.info(TAG, "destroy old")
            destroy()
        }

        return AudioByteBufferRecordConsumer().apply {
            consumer = this
        }
    }

    fun destroy() {
        MLog.info(TAG, "destroy")
        consumer?.finishRecording()
        consumer = null
    }

    fun getConsumer(): AudioByteBufferRecordConsumer? {
        return consumer
    }
}
