/*
 * Adapts media player events into VideoPlayStatusListener calls for a simple main player.
 * Listeners are kept in a copy-on-write list. Load start and stop are pushed through dispatchStart
 * and dispatchStop, while the overridden AbsMediaPlayerEventHandler callbacks fan out the rest.
 * Some callbacks reach only listeners that extend AbsPlayStatusListener. The error, size and
 * first-frame paths also write playState or heartBeatSource back onto playerImpl. Callbacks that
 * build a VideoPlayInfo create a fresh one per listener, filled with the player's lastPlayUrl.
 */
package tv.athena.live.component.player.eventhandler

import java.util.concurrent.CopyOnWriteArrayList

import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.api.playstatus.AbsPlayStatusListener
import tv.athena.live.api.playstatus.VideoPlayStatusListener
import tv.athena.live.component.player.SimpleMainPlayerApiImpl
import tv.athena.live.player.AbsMediaPlayerEventHandler
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.TYPE_FOUR
import tv.athena.live.player.TYPE_ONE
import tv.athena.live.player.TYPE_THREE
import tv.athena.live.player.TYPE_TWO
import tv.athena.live.player.bean.NetRequestStatusInfoSM
import tv.athena.live.player.vodplayer.utils.CountTrigger
import tv.athena.live.utils.ALog

internal class SimpleMainPlayerEventHandlerImpl constructor(val playerImpl: SimpleMainPlayerApiImpl, val tag: String) :
        AbsMediaPlayerEventHandler() {

    private fun notifyListenersStart() {
        ALog.info(logTag, "onPlayerStart: url=" + playerImpl.lastPlayUrl)
        for (listener in listeners) {
            // A new VideoPlayInfo per listener means one listener changing its copy cannot affect
            // what the next listener sees.
            val info = VideoPlayInfo()
            info.curPlayingUrl = playerImpl.lastPlayUrl
            listener.onLoading(info)
        }
    }

    private fun notifyListenersStop() {
        ALog.info(logTag, "onPlayerStop: url=" + playerImpl.lastPlayUrl)
        for (listener in listeners) {
            val info = VideoPlayInfo()
            info.curPlayingUrl = playerImpl.lastPlayUrl
            listener.onStop(info)
        }
    }


    /**
     * Copy-on-write iteration walks a snapshot, so a listener may add or remove listeners during a
     * dispatch without ConcurrentModificationException. Such changes take effect from the next
     * dispatch.
     */
    val listeners = CopyOnWriteArrayList<VideoPlayStatusListener>()
    /**
     * Built on each read from the constructor tag, e.g. tag "main" gives "main_onEvent".
     */
    private val logTag: String
        get() = "${tag}_onEvent"

    override fun onPlayerCount(player: IAthLiveMediaPlayer?, cnt: Int) {
        for (listener in listeners) {
            // Only AbsPlayStatusListener exposes these extended callbacks; plain
            // VideoPlayStatusListener instances are skipped.
            if (listener is AbsPlayStatusListener) {
                listener.onPlayerState(player, cnt)
            }
        }
    }

    fun addListener(listener: VideoPlayStatusListener?) {
        ALog.info(logTag, "addPlayEventHandler:$listener")
        // Null is ignored and a listener already present is not added again, so each listener is
        // notified at most once per event.
        if (listener != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    fun removeListener(listener: VideoPlayStatusListener?) {
        ALog.info(logTag, "removePlayEventHandler:$listener")
        if (listener != null) {
            listeners.remove(listener)
        }
    }

    fun clearListeners() {
        ALog.info(logTag, "clear")
        listeners.clear()
    }

    fun dispatchStart() {
        notifyListenersStart()
    }

    fun dispatchStop() {
        notifyListenersStop()
    }

    override fun onPlayerWarning(player: IAthLiveMediaPlayer?, playerWarning: Int, warningMsgType: Int) {
        for (listener in listeners) {
            if (listener is AbsPlayStatusListener) {
                listener.onPlayerWarning(player, playerWarning, warningMsgType)
            }
        }
    }

    override fun onBufferDuration(extra: Long) {

        // Position updates are logged only when tick() returns true, while every update still
        // reaches all listeners.
        if (positionUpdateLog.tick()) {
            ALog.info(logTag, "onPlayerPlayPositionUpdate position=${extra}")
        }

        for (handler in listeners) {
            handler.onPlayerPlayPositionUpdate(extra)
        }
    }

    override fun onPlayerSize(player: IAthLiveMediaPlayer?, w: Int, h: Int) {
        // Uses the width in thousands, falling back to the height when the width is under 1000.
        // For example, 1920x1080 gives 1, 720x1280 gives 1 from the height, and 640x360 gives 0.
        playerImpl.heartBeatSource = if (w / 1000 == 0) h / 1000 else w / 1000

        for (listener in listeners) {
            if (listener is AbsPlayStatusListener) {
                listener.onPlayerSize(player, w, h)
            }
        }
    }

    override fun onPlayerState(player: IAthLiveMediaPlayer?, state: Int) {
        for (listener in listeners) {
            if (listener is AbsPlayStatusListener) {
                listener.onPlayerInfo(player, state, mapPlayState(state))
            }
        }
    }

    /**
     * 将播放器状态映射为播放状态码
     */
    private fun mapPlayState(state: Int): Int {
        // TYPE_ONE and TYPE_TWO both map to 2, TYPE_THREE and TYPE_FOUR map to 3, and any other
        // state maps to 0. Listeners receive the raw state together with this code.
        return when (state) {
            TYPE_ONE, TYPE_TWO -> 2
            TYPE_THREE, TYPE_FOUR -> 3
            else -> 0
        }
    }

    override fun onPlayerErrorMessage(player: IAthLiveMediaPlayer?, what: Int, extra: Int, url: String?) {

        // Errors reported for a URL other than the last one played are dropped, including a null
        // url while lastPlayUrl is set.
        if (playerImpl.lastPlayUrl != url) {
            ALog.info(logTag, "onPlayerError: ignore, error url not match")
            return
        }

        ALog.info(logTag, "onPlayerError: what=$what, url=$url")
        // playState is set to ERROR before listeners run, so a listener that queries the player
        // already sees the error state.
        playerImpl.playState = SimpleMainPlayerApiImpl.PlayState.ERROR

        for (listener in listeners) {
            val info = VideoPlayInfo()
            info.curPlayingUrl = playerImpl.lastPlayUrl
            info.errorCode = what
            listener.onPlayFailed(info, what)
        }
    }

    override fun onStateChanged(percent: Int) {
        ALog.info(logTag, "onPlayerLoading: percent=$percent")
        for (handler in listeners) {
            handler.onPlayerLoading(percent)
        }
    }

    override fun onStarted() {
        ALog.info(logTag, "onPlayerPlayCompletion")
        for (handler in listeners) {
            handler.onPlayerPlayCompletion()
        }
    }

    /**
     * 一次完整播放结束
     */
    override fun onStopped() {
        ALog.info(logTag, "onPlayerPlayCompletion")
        for (handler in listeners) {
            handler.onPlayerPlayCompletionOneLoop()
        }
    }

    override fun onProgress(extra: Long) {
        ALog.info(logTag, "onPlayerDuration extra=$extra")
        for (listener in listeners) {
            if (listener is AbsPlayStatusListener) {
                listener.onPositionUpdate(extra)
            }
        }
    }

    override fun onPlayerEventExtra(player: IAthLiveMediaPlayer?, what: Int, extra: Int, ext: Int) {
        ALog.info(logTag, "onVideoPlay: first frame: w=$what, h=$extra")
        // The what and extra values are treated as the first frame's width and height. playState
        // becomes PLAYING before listeners hear onPlaying.
        playerImpl.playState = SimpleMainPlayerApiImpl.PlayState.PLAYING
        for (listener in listeners) {
            val info = VideoPlayInfo()
            info.curPlayingUrl = playerImpl.lastPlayUrl
            info.width = what
            info.height = extra
            listener.onPlaying(info)
        }
    }

    override fun onNetRequestStatus(player: IAthLiveMediaPlayer?, cnt: Int, status: NetRequestStatusInfoSM?) {
        for (listener in listeners) {
            if (listener is AbsPlayStatusListener) {
                listener.onNetRequestStatus(player, cnt, status)
            }
        }
    }

    override fun onPlayerUrl(player: IAthLiveMediaPlayer?, url: String?) {
        for (listener in listeners) {
            if (listener is AbsPlayStatusListener) {
                listener.onPlayerMessage(player, url)
            }
        }
    }

    var cdps: String = ""

    private val positionUpdateLog by lazy {
        CountTrigger(200)
    }

}
