package tv.athena.live.component.eventhandler

import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.api.playstatus.AbsBasePlayerEventHandler
import tv.athena.live.api.player.IBasicPlayerApi
import tv.athena.live.player.AbsMediaPlayerEventHandler
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.utils.ALog

/**
 * Takes the media player's events for one basic or slide player and tells its play event handlers:
 * loading when playback starts, playing at the first video frame, failed on a player error and
 * stopped on release.
 */
internal class BasePlayerEventHandlerImpl(private val tag: String, private val playerApi: IBasicPlayerApi) :
    AbsMediaPlayerEventHandler() {

    private val handlers = CopyOnWriteArrayList<AbsBasePlayerEventHandler>()

    fun addHandler(handler: AbsBasePlayerEventHandler?) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler)
        }
    }

    fun removeHandler(handler: AbsBasePlayerEventHandler?) {
        handlers.remove(handler)
    }

    fun clearHandlers() {
        handlers.clear()
    }

    fun dispatchLoading() {
        ALog.info(tag, "dispatchLoading: url=${playerApi.playingUrl}")
        handlers.forEach { it.onLoading(newPlayInfo()) }
    }

    fun dispatchStop() {
        ALog.info(tag, "dispatchStop: url=${playerApi.playingUrl}")
        handlers.forEach { it.onStop(newPlayInfo()) }
    }

    /**
     * The first video frame, with its type, width and height.
     */
    override fun onPlayerEventExtra(player: IAthLiveMediaPlayer?, type: Int, width: Int, height: Int) {
        ALog.info(tag, "onVideoPlay: first frame: w=$width, h=$height")
        handlers.forEach {
            it.onPlaying(newPlayInfo().apply {
                this.width = width
                this.height = height
            })
        }
    }

    override fun onPlayerErrorMessage(player: IAthLiveMediaPlayer?, what: Int, extra: Int, url: String?) {
        ALog.info(tag, "onPlayerError: what=$what, extra=$extra, url=$url")
        handlers.forEach { it.onPlayFailed(newPlayInfo().apply { errorCode = what }, what) }
    }

    private fun newPlayInfo() = VideoPlayInfo().apply {
        liveInfo = playerApi.playLiveInfo
        curPlayingUrl = playerApi.playingUrl
    }
}
