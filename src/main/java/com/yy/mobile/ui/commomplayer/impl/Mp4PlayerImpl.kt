/*
 * Plays an MP4 animation through a SmallVideoPlayerV3 view that onAttach creates and adds to a
 * parent, and that onDetach releases and removes. onPlay hands off to startPlayback, which first
 * installs a status listener and then applies options from the extend map: alpha mode, scale mode
 * and loop count. The listener shows or hides the view as the playback status changes and runs the
 * caller's start and stop callbacks. Playback only happens after onAttach, because every step
 * needs the player.
 */
package com.yy.mobile.ui.commomplayer.impl

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.yy.mobile.baseapi.smallplayer.PlayListener
import com.yy.mobile.baseapi.smallplayer.PlayStatus
import com.yy.mobile.baseapi.smallplayer.ScaleMode
import com.yy.mobile.baseapi.smallplayer.v3.SmallVideoPlayerV3
import com.yy.mobile.disk.BaseLruHelper
import com.yy.mobile.ui.commomplayer.ICommonPlayer
import com.yy.mobile.ui.commomplayer.PlayPath
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.tryCatch

/**
 * Kept between calls: the player view and the parent it was last attached to.
 */
class Mp4PlayerImpl(private val context: Context) : ICommonPlayer {

    var player: SmallVideoPlayerV3? = null
    var container: ViewGroup? = null
    private val tag = "Mp4PlayerImpl"

    fun startPlayback(
        url: String,
        extend: Map<String, String>? = null,
        prepare: ((View) -> Any?)? = null,
        start: (() -> Unit)? = null,
        stop: (() -> Unit)? = null
    ) {
        // With no player (onAttach not yet called, or onDetach already called), the whole request
        // is silently dropped.
        player?.let { player ->
            player.setPlayListener(object : PlayListener {
                override fun onDurationChanged(duration: Long) {

                }

                override fun onProgressChanged(progress: Long, total: Long) {
                }

                override fun onPlayStatusChanged(playStatus: PlayStatus?) {
                    MLog.info(tag, "onPlayStatusChange playStatus=$playStatus")
                    when (playStatus) {
                        PlayStatus.LOADING -> {
                            player.visibility = View.VISIBLE
                        }
                        PlayStatus.PLAYING -> {
                            player.visibility = View.VISIBLE
                            start?.invoke()
                        }
                        // Only full completion stops the player before calling back; a plain STOP
                        // just hides the view, and ERROR hides it and calls back without stopping.
                        PlayStatus.COMPLETE_ALL -> {
                            player.visibility = View.GONE
                            onStop()
                            stop?.invoke()
                        }
                        PlayStatus.STOP -> {
                            player.visibility = View.GONE
                        }
                        PlayStatus.ERROR -> {
                            player.visibility = View.GONE
                            stop?.invoke()
                        }
                        else -> null
                    }
                }
            })
            // Alpha mode is on by default; an "mp4WithAlpha" entry replaces it, and any value
            // other than "true" (ignoring case) turns it off.
            player.setIsSpecialMp4WithAlpha(true)
            extend?.get("mp4WithAlpha")?.let {
                player.setIsSpecialMp4WithAlpha(it.toBoolean())
            }
            // The value is compared with ScaleMode ordinals, so "0" or "1" picks by position, and
            // any other number falls back to ASPECT_FIT; with no entry the player keeps its
            // current mode.
            extend?.get("scaleMode")?.let {
                if (ScaleMode.CLIP_TO_BOUNDS.ordinal == it.toInt()) {
                    player.setScaleMode(ScaleMode.CLIP_TO_BOUNDS)
                } else if (ScaleMode.ASPECT_FIT.ordinal == it.toInt()) {
                    player.setScaleMode(ScaleMode.ASPECT_FIT)
                } else {
                    player.setScaleMode(ScaleMode.ASPECT_FIT)
                }
            }
            // Runs after the options are set but before playback, so the caller can still adjust
            // the view.
            prepare?.invoke(player)
            // With no "loopCount" entry the count is 0.
            var loopCount = tryCatch {
                extend?.get("loopCount")?.toInt()
            } ?: 0
            player.playVideo(url, loopCount)
            BaseLruHelper.putGiftLru(url,"mp4player Mp4PlayerImpl")
        }
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying() == true
    }

    /**
     * Clearing the listener before release stops late status events from touching the view or the
     * caller's callbacks. Setting player to null lets the next onAttach build a new one.
     */
    override fun onDetach() {
        super.onDetach()
        player?.playListener = null
        player?.release()
        container?.removeView(player)
        player = null
    }

    override fun onStop() {
        player?.stop()
    }

    override fun playPath(playPath: PlayPath): Boolean {
        // Any "isMp4" key in extend is enough, whatever its value.
        return playPath.local.endsWith(".mp4") || (playPath.extend != null && playPath.extend!!.containsKey("isMp4"))
    }

    override fun onAttach(parent: ViewGroup) {
        container = parent
        // An existing player is reused and stays in the parent it was first added to, even if a
        // different parent is passed here.
        if (player == null) {
            player = SmallVideoPlayerV3(context, true).also {
                parent.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun onPlay(
        path: String,
        extend: Map<String, String>?,
        prepare: ((View) -> Any)?,
        start: (() -> Unit)?,
        stop: (() -> Unit)?
    ) {
        startPlayback(path, extend, prepare, start, stop)
    }
}
