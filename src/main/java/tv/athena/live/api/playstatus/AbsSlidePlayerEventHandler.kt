package tv.athena.live.api.playstatus

import tv.athena.live.api.entity.VideoPlayInfo

/**
 * [AbsBasePlayerEventHandler] for the slide (preload) player, with an empty hook for the size of
 * the video it plays.
 */
abstract class AbsSlidePlayerEventHandler : AbsBasePlayerEventHandler() {
    open fun onVideoSizeChanged(playInfo: VideoPlayInfo, width: Int, height: Int) {}
}
