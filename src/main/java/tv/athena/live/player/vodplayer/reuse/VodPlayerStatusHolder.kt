/*
 * Records the last video-play, size and error events for one proxy's current URL, so they can be
 * replayed to a listener attached later. Each onVideo call compares the event's did with the
 * proxy's playing URL and sets its flag only on a match. notifyCurrentStatusAgain replays the set
 * flags once, then resets everything.
 */
package tv.athena.live.player.vodplayer.reuse

import tv.athena.live.player.AbsMediaPlayerEventHandler
import tv.athena.live.player.vodplayer.VodPlayerProxy
import tv.athena.live.player.vodplayer.utils.ALog
import tv.athena.live.player.vodplayer.utils.PlayerStatusCodeStringUtil

/**
 * With a null player the comparison is null == did, so only events whose did is null count as a
 * match.
 */
internal class VodPlayerStatusHolder(private val player: VodPlayerProxy?) {
    companion object {
        private const val TAG = "VodPlayerStatusHolder"
    }

    var hasVideoSizeChanged = false
    var hasVideoPlay = false
    var hasVideoError = false
    var width: Int = 0
    var height: Int = 0
    var elapsed: Int = 0
    var errorWhat = 0
    var errorExtra = 0

    init {
        ALog.info(TAG, "new instance, player=$player")
    }

    fun reset() {
        ALog.info(TAG, "reset")
        hasVideoSizeChanged = false
        hasVideoPlay = false
        hasVideoError = false
        width = 0
        height = 0
        elapsed = 0
        errorWhat = 0
        errorExtra = 0
    }

    override fun toString(): String {
        return "VodPlayerStatusHolder(player=$player, hasVideoSizeChanged=$hasVideoSizeChanged, " +
                "hasVideoPlay=$hasVideoPlay, hasVideoError=$hasVideoError, " +
                "width=$width, height=$height, elapsed=$elapsed, errorWhat=$errorWhat, errorExtra=$errorExtra)"
    }

    fun onVideoPlay(width: Int, height: Int, elapsed: Int, did: String?) {
        // A mismatch clears only this flag and leaves width, height and elapsed as they were.
        if (player?.getPlayingUrl() == did) {
            hasVideoPlay = true
            this.width = width
            this.height = height
            this.elapsed = elapsed
        } else {
            hasVideoPlay = false
        }
    }

    fun onVideoSizeChanged(width: Int, height: Int, did: String?) {
        if (player?.getPlayingUrl() == did) {
            hasVideoSizeChanged = true
            this.width = width
            this.height = height
        } else {
            hasVideoSizeChanged = false
        }
    }

    /**
     * An error for the current URL clears the play and size flags, so a replay right after it
     * reports only the error.
     */
    fun onVideoError(what: Int, extra: Int, did: String?) {
        if (player?.getPlayingUrl() == did) {
            hasVideoPlay = false
            hasVideoSizeChanged = false
            hasVideoError = true
            this.errorWhat = what
            this.errorExtra = extra
        } else {
            hasVideoError = false
        }
    }

    fun notifyCurrentStatusAgain(callback: AbsMediaPlayerEventHandler?) {
        ALog.info(TAG, "notifyCurrentStatusAgain")

        // Returning before reset keeps the recorded state for a later call that has a callback.
        if (callback == null) {
            ALog.warn(TAG, "notifyCurrentStatusAgain: ignore, callback is null")
            return
        }


        // Replay order is size, then play, then error; a play or size event arriving after an
        // error can set its flag again alongside the error.
        if (hasVideoSizeChanged) {
            ALog.info(TAG, "sli== notifyCurrentStatusAgain: hasVideoSizeChanged, w=$width, h=$height")
            callback.onPlayerStatus(player, width, height)
        }

        if (hasVideoPlay) {
            ALog.info(TAG, "sli== notifyCurrentStatusAgain: hasVideoPlay, w=$width, h=$height, elapsed=$elapsed")

            callback.onPlayerEventExtra(player, width, height, elapsed)
        }

        if (hasVideoError) {
            val decodeError = PlayerStatusCodeStringUtil.describeErrorCode(errorWhat)
            ALog.info(TAG, "sli== notifyCurrentStatusAgain: hasVideoError, what=$decodeError, extra=$errorExtra")
            // The URL is read at replay time, not taken from the original error event.
            callback.onPlayerErrorMessage(player, errorWhat, errorExtra, player?.getPlayingUrl())
        }

        // Resetting makes the replay one-shot: a second call reports nothing until new events
        // arrive.
        reset()
    }
}
