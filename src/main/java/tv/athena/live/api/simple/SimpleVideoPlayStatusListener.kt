/*
 * Gives an open VideoPlayStatusListener with four empty callbacks, so subclasses override only the
 * play states they track.
 */
package tv.athena.live.api.simple

import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.api.playstatus.VideoPlayStatusListener

/**
 * @name SimpleVideoPlayStatusListener
 * @description 播放状态监听
 */
open class SimpleVideoPlayStatusListener : VideoPlayStatusListener {
    override fun onLoading(playInfo: VideoPlayInfo) {

    }

    override fun onPlaying(playInfo: VideoPlayInfo) {

    }

    override fun onStop(playInfo: VideoPlayInfo) {

    }

    /**
     * The nullable errorCode is ignored here.
     */
    override fun onPlayFailed(playInfo: VideoPlayInfo, errorCode: Int?) {

    }
}
