/*
 * Implements IMoreLiveDiversity by passing every call to the interface's default bodies. This
 * covers the last-room lookup, clearing the room stack, countdown state, returning to or recording
 * the last room, and reset. The class holds no state of its own.
 */
package com.yy.mobile.plugin.livebasebiz.defaultimpl

import android.content.Context

import com.yy.mobile.livebasebiz.IMoreLiveDiversity

class DefaultMoreLiveImpl : IMoreLiveDiversity {

    override fun getLastRoomInfo()  = super.getLastRoomInfo()

    override fun clearRoomStack() {
        super.clearRoomStack()
    }

    override fun isCountdownActive() = super.isCountdownActive()

    override fun returnLastRoom(context: Context) {
        super.returnLastRoom(context)
    }

    override fun setLastRoom(sid: Long, ssid: Long, userAvatar: String) {
        super.setLastRoom(sid,ssid,userAvatar)
    }

    override fun getCountdownTime() = super.getCountdownTime()

    override fun setCountdownTime(countdownTime: Long) {
        super.setCountdownTime(countdownTime)
    }

    override fun reset() {
        super.reset()
    }
}
