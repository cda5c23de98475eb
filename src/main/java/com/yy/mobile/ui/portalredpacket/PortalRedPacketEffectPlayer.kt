/*
 * Plays a red packet effect video inside a given container through one SmallVideoPlayerV3, which
 * initPlayer lazily creates and adds to the container. initPlayer must run before play, since play
 * and stop do nothing while the player is null. Player status callbacks are mapped onto the
 * IPlayListener given to setListener, and when the playlist completes the player destroys itself.
 * destroy releases the player, removes its view and clears the reference, so a later initPlayer
 * builds a fresh one.
 */
package com.yy.mobile.ui.portalredpacket

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.yy.mobile.baseapi.smallplayer.PlayListener
import com.yy.mobile.baseapi.smallplayer.PlayStatus
import com.yy.mobile.baseapi.smallplayer.ScaleMode
import com.yy.mobile.baseapi.smallplayer.v3.SmallVideoPlayerV3
import com.yy.mobile.util.log.MLog
import com.yy.transvod.player.DataSource

/**
 * Player for portal red packet effect
 */
open class PortalRedPacketEffectPlayer @JvmOverloads constructor(
        val context: Context, val container: ViewGroup) {

    companion object {
        const val LOG_TAG = "PortalRedPacketEffectPlayer"
    }

    /**
     * Null before initPlayer and after destroy; every method checks it before use.
     */
    private var player: SmallVideoPlayerV3? = null
    private var listener: IPlayListener? = null

    /**
     * 初始化播放器
     */
    fun initPlayer() {

        // Creates a player only when none exists, so repeated initPlayer calls keep the current
        // one.
        player ?: run {
            player = SmallVideoPlayerV3(context, true)
            // Use onPlayStatusChanged callback
            player!!.setPlayListener(object : PlayListener {
                override fun onDurationChanged(durationP: Long) {
                }

                override fun onProgressChanged(currentP: Long, durationP: Long) {
                }

                override fun onPlayStatusChanged(playStatus: PlayStatus?) {
                    MLog.info(LOG_TAG, "#playStatus = $playStatus")
                    playStatus?.run {
                        when (this) {
                            // Both PLAYING and LOADING report onPlayStart, so a load followed by
                            // playback reports it twice.
                            PlayStatus.PLAYING -> {
                                listener?.onPlayStart()
                            }
                            PlayStatus.LOADING -> {
                                listener?.onPlayStart()
                            }
                            PlayStatus.ERROR -> {
                                listener?.onError()
                            }
                            // A STOP status reports onDestroyed without releasing the player.
                            PlayStatus.STOP -> {
                                listener?.onDestroyed()
                            }
                            // Completion tears everything down through destroy, which also calls
                            // onDestroyed; play then needs a new initPlayer first.
                            PlayStatus.COMPLETE_ALL -> {
                                destroy()
                            }
                            else -> {
                            }
                        }
                    }
                }
            })
            player?.setScaleMode(ScaleMode.CLIP_TO_BOUNDS)
            container.addView(player)
            // Fix the video size to fill container
            player?.run {
                // addView gives the player layout params from the container; they are widened to
                // fill it and set back so the change is applied.
                layoutParams?.run {
                    width = RelativeLayout.LayoutParams.MATCH_PARENT
                    height = RelativeLayout.LayoutParams.MATCH_PARENT
                    MLog.info(LOG_TAG, "#init v3lpWidth:$width, v3lpHeight:$height")
                    setLayoutParams(this)
                }
            }
        }
    }

    fun isPlaying(): Boolean = player?.isPlaying() ?: false

    fun stop() {
        MLog.info(LOG_TAG, "#stop")
        // Only a player that is currently playing is stopped.
        player?.run {
            if (isPlaying()) {
                player?.stop()
            }
        }
    }

    fun play(url: String?) {
        MLog.info(LOG_TAG, "#play url:$url")
        // Null or empty urls are ignored.
        if (TextUtils.isEmpty(url)) return
        var dataSource: DataSource? = null
        val videoUrl = url ?: ""

        // The checks run in order, so a url containing both ".flv" and ".mp4" takes the flv
        // branch. A url matching none leaves dataSource null, and nothing starts.
        if (videoUrl.contains(".flv")) {
            dataSource = DataSource(videoUrl, 0, 2, 2, true, true)
        } else if (videoUrl.contains(".mp4")) {
            dataSource = DataSource(videoUrl, 0, 1, 1, false, true)
        } else if (videoUrl.contains(".hls")) {
            dataSource = DataSource(videoUrl, 0, 3, 2, true, true)
        }

        player?.run {
            // A call made while something is playing is ignored rather than switching to the new
            // url.
            if (!isPlaying() && dataSource != null) {
                player?.startWithDataSource(dataSource)
            }
        }
    }

    /**
     * 设置播放回调
     *
     */
    fun setListener(listener: IPlayListener?) {
        this.listener = listener
    }

    fun destroy() {
        MLog.info(LOG_TAG, "#destroy")
        // The listener hears onDestroyed before the player is released; calling destroy twice
        // notifies it twice.
        listener?.onDestroyed()
        player?.release()
        container.removeView(player)
        // Clearing the reference lets initPlayer create a new player afterwards.
        player = null
    }

    /**
     * 播放回调
     */
    interface IPlayListener {
        /**
         * 开始播放
         */
        fun onPlayStart()

        /**
         * 播放发生错误
         */
        fun onError()

        /**
         * 播放暂停或播放完成
         */
        fun onPlayComplete()

        /**
         * 播放销毁
         */
        fun onDestroyed()
    }

}
