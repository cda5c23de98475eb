package com.yy.minlib.statistics.audience

/**
 * Audience audio/video reporting tied to entering and leaving live rooms.
 */
interface IQuanminThunderCore {
    fun onEnter()
    fun onLeave()
    fun onEnterLiveRoom()
    fun onJoinChannel()
    fun onLeaveChannel()
    fun onLiveRoomDestroy()
    fun closeAudio()
}
