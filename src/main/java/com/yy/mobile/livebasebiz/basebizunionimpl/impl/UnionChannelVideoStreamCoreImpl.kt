/*
 * Keeps channel ids and a flag so that leaving a channel can send a leave notice through
 * YY2UnionNotifyAction. startStream copies topSid and subSid from the channel link core.
 * pauseStream sets inChannel and resumeStream clears it. leaveChannel sends the notice only while
 * inChannel is set, then clears the flag and resets both ids to -1.
 */
package com.yy.mobile.livebasebiz.basebizunionimpl.impl

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.channel.IChannelInfo
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionNotifyAction
import com.yy.mobile.livebasebiz.IChannelVideoStreamCore
import com.garvato.core.ICoreManagerBase

import org.json.JSONObject

/**
 * 联运控制流
 */
class UnionChannelVideoStreamCoreImpl: IChannelVideoStreamCore, DartsTransfer() {

    var topSid: Long = -1
    var subSid: Long = -1

    /**
     * Volatile so that a write made on one thread is seen by leaveChannel on another.
     */
    @Volatile
    var inChannel = false

    override fun startStream() {
        topSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid
        subSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid

    }

    override fun pauseStream() {
        inChannel = true
    }

    override fun resumeStream() {
        inChannel = false
    }

    override fun leaveChannel() {
        if (inChannel) {
            //leave stream
            InternalApiBridge.getApi(YY2UnionNotifyAction::class.java)?.let {
                it.notifyEvent(8, buildLeaveJson())
            }
        }
        inChannel = false

        topSid = -1
        subSid = -1
    }

    private fun buildLeaveJson(): String {
        val json = JSONObject()
        json.put("sid", topSid)
        json.put("ssid", subSid)
        json.put("roomId", ICoreManagerBase.getCore(IChannelInfo::class.java).roomId)
        return json.toString()
    }
}
