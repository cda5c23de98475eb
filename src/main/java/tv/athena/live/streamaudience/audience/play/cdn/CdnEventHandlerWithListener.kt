/*
 * Extends CdnEventHandler so that an optional listener also hears about errors, bit-rate changes,
 * video-play and audio-only changes, after the base handling has run. The listener also gates two
 * callbacks: video-play events are dropped entirely in audio-only mode, and P2P stats pass only
 * while isP2p is true. With a null listener, video-play still goes through, but P2P stats are
 * dropped.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.vodplayer.utils.ALog

internal class CdnEventHandlerWithListener(private val listener: CdnEventListener?) :
    CdnEventHandler() {
    override fun onPlayerErrorMessage(
        player: IAthLiveMediaPlayer?,
        failedReason: Int,
        ret: Int,
        url: String?
    ) {
        super.onPlayerErrorMessage(player, failedReason, ret, url)
        listener?.onPlayerError(player, failedReason, ret, url)
    }

    override fun onPlayerSize(player: IAthLiveMediaPlayer?, size: Int, kbps: Int) {
        super.onPlayerSize(player, size, kbps)
        // The listener gets the raw size, not the value divided by 1000 that the base class posts.
        listener?.onBitRateChanged(player, size)
    }

    override fun onPlayerEventExtra(
        player: IAthLiveMediaPlayer?,
        code: Int,
        width: Int,
        height: Int
    ) {
        //播放器只有伴音模式下，不接收播放状态回调
        if (listener?.isOnlyAudioMode() == true) {
            ALog.error(
                "CdnEventHandlerWithListener",
                "onVideoPlay: ignore, isCurOnlyAudioMode=${true}, vod.url=${player?.getPlayingUrl()}"
            )
            // Returning before super means neither the base messages (300/101) nor the listener
            // call happen.
            return
        }

        super.onPlayerEventExtra(player, code, width, height)
        listener?.onVideoPlay(player, code, width, height)
    }

    override fun onPlayerFlag(player: IAthLiveMediaPlayer?, status: Boolean) {
        super.onPlayerFlag(player, status)
        listener?.onAudioOnlyChanged(player, status)
    }

    override fun onPlayerUrl(player: IAthLiveMediaPlayer?, p2pInfo: String?) {
        if (listener?.isP2p() == true) {
            // The base posts code 402 only on this branch, so a false or null isP2p suppresses the
            // message.
            super.onPlayerUrl(player, p2pInfo)
        } else {
            ALog.debug("CdnEventHandlerWithListener", "onP2pStats: ignore, isCurP2p=false")
        }

    }
}
