/*
 * Models player calls and callbacks as a closed set of event values, each variant named after the
 * call or callback its comment gives. Variants with no data are singleton objects, while the rest
 * are data classes, so two events with equal fields compare equal and print their fields. Those
 * carry the player's uuid plus a video flag, a resume flag or an error code string. Most data
 * variants default playerUuid to -1 when the caller passes none, but CallSetVideoEnable requires
 * it.
 */
package tv.athena.live.streambase.hiidoreport

/**
 * Because the class is sealed, a when over these variants can be exhaustive without an else
 * branch.
 */
sealed class CdnPlayerFunction {

    // 调用joinHiidoRoom
    object CallJoinYLKRoom : CdnPlayerFunction()

    // 调用leaveHiidoRoom
    object CallLeaveYLKRoom : CdnPlayerFunction()

    // 从LiveCdnPlayerManager创建了新的Player
    object CallCreateLivePlayer : CdnPlayerFunction()

    // 调用playerSetVideoEnable
    data class CallSetVideoEnable(val videoEnable: Boolean, val playerUuid: Int) :
        CdnPlayerFunction()

    // 调用playerSetAudioResumePauseStatus
    data class CallPlayerResumePauseStatus(val playerUuid: Int = -1, val isResume: Boolean) :
        CdnPlayerFunction()

    // 调用player.startPlay开始播放普通流
    data class CallStartPlay(val playerUuid: Int = -1, val hasVideo: Boolean, val videoEnable: Boolean) : CdnPlayerFunction()

    // 在androidCdnPlayerOnFirstVideo回调
    data class CdnPlayerOnFirstVideo(val playerUuid: Int = -1) : CdnPlayerFunction()

    /**
     * 调用playerStopPlay停止播放小流
     * 1.在playerCallbackCdnPlayerOnDecodecVideoFailed回调
     * 2.在playerCallbackCdnPlayerOnDecodecVideoRecovered回调
     * 3.在playerCallbackCdnPlayerOnStatusChanged回新的网络状态变成休眠状态（小流）
     */
    data class CdnPlayerStopPlay(val playerUuid: Int = -1) : CdnPlayerFunction()

    // 调用destroyCdnPlayer销毁player
    data class CallDestroyCdnPlayer(val playerUuid: Int = -1) : CdnPlayerFunction()

    // 在playerCallbackCdnPlayerOnErrorEvent回调
    data class CallPlayerOnErrorEvent(val playerUuid: Int = -1, val errorCode: String) :
        CdnPlayerFunction()
}
