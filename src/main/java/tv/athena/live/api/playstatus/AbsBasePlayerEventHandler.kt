/*
 * This handler type is the one accepted by IBasicPlayerApi's addPlayEventHandler and
 * removePlayEventHandler.
 */
package tv.athena.live.api.playstatus

import tv.athena.live.api.entity.VideoPlayInfo

/**
 * 为VideoPlayStatusListener的回调提供空实现, 使用方只需覆盖关心的回调
 */
abstract class AbsBasePlayerEventHandler : VideoPlayStatusListener {
    override fun onLoading(playInfo: VideoPlayInfo) {}
    override fun onPlaying(playInfo: VideoPlayInfo) {}
    override fun onPlayFailed(playInfo: VideoPlayInfo, errorCode: Int?) {}
    override fun onStop(playInfo: VideoPlayInfo) {}
    /**
     * Extra open hook, not part of VideoPlayStatusListener, that receives the status before and
     * after; empty by default.
     */
    open fun handlePlayInfo(
        playInfo: VideoPlayInfo,
        preStatus: Int,
        postStatus: Int
    ) {
    }
}
