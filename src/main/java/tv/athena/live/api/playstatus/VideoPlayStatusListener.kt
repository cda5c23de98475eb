/*
 * Play-state callbacks. The four status methods must be implemented, while the loading, loop,
 * completion and position callbacks default to empty bodies.
 */
package tv.athena.live.api.playstatus

import tv.athena.live.api.entity.VideoPlayInfo

interface VideoPlayStatusListener {
    fun onLoading(playInfo: VideoPlayInfo)
    fun onPlaying(playInfo: VideoPlayInfo)
    fun onPlayFailed(playInfo: VideoPlayInfo, errorCode: Int?)
    fun onStop(playInfo: VideoPlayInfo)

    fun onPlayerLoading(extra: Int) {}
    fun onPlayerPlayCompletionOneLoop() {}
    fun onPlayerPlayCompletion() {}
    fun onPlayerPlayPositionUpdate(pos: Long) {}
}
