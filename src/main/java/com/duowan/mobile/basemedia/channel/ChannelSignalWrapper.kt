/*
 * Keeps the parameters of the last signal-channel join so that the join can be repeated.
 * joinChannel stores them and joins. retryJoin leaves and joins again with the stored values.
 * reset restores the zero and null defaults.
 */
package com.duowan.mobile.basemedia.channel

import android.util.SparseArray
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol
import com.yy.mobile.util.log.MLog

class ChannelSignalWrapper {

    var topSid: Long = 0L
    var subSid: Long = 0L
    var extras: SparseArray<ByteArray>? = null
    var joinFlags = 0
    var payload: ByteArray? = null

    fun joinChannel(topSid: Long, subSid: Long, extras: SparseArray<ByteArray>?, joinFlags: Int, payload: ByteArray?, installId: String) {
        this.topSid = topSid
        this.subSid = subSid
        this.extras = extras
        this.joinFlags = joinFlags
        this.payload = payload

        LiveProtocol.Factory.getInstance().join(topSid, subSid, extras, joinFlags, installId)
    }

    /**
     * 用上次的参数重新加入信令频道
     */
    fun retryJoin() {
        MLog.info("ChannelSignalWrapper", "retryJoinSignalChannel $topSid,$subSid,$extras,$joinFlags")
        LiveProtocol.Factory.getInstance().leave()
        // The rejoin passes the stored payload as its last argument; installId is not kept.
        LiveProtocol.Factory.getInstance().join(topSid, subSid, extras, joinFlags, payload)
    }

    /**
     * After reset, retryJoin would join with topSid and subSid set to 0.
     */
    fun reset() {
        topSid = 0L
        subSid = 0L
        extras = null
        joinFlags = 0
        payload = null
    }
}
