/*
 * Receives player events from CdnEventHandlerWithListener and answers its two state queries,
 * isOnlyAudioMode and isP2p, which decide whether video-play and P2P callbacks are handled.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import tv.athena.live.player.IAthLiveMediaPlayer

interface CdnEventListener {
    /**
     * size is the unscaled value taken from onPlayerSize.
     */
    fun onBitRateChanged(
        player: IAthLiveMediaPlayer?,
        size: Int,
    )

    fun onVideoPlay(player: IAthLiveMediaPlayer?, code: Int, width: Int, height: Int)
    fun onPlayerError(player: IAthLiveMediaPlayer?, failedReason: Int, ret: Int, url: String?)
    fun onAudioOnlyChanged(player: IAthLiveMediaPlayer?, status: Boolean)
    fun isOnlyAudioMode(): Boolean
    fun isP2p(): Boolean
}
