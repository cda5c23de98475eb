/*
 * Wraps an OfPlayer view behind the OfPlayerApi calls. attach creates the view and inserts it into
 * the given parent, and every other call is forwarded to that view only while the attached flag is
 * set; otherwise the call is logged and ignored. So attach must come first. release destroys the
 * player and clears the flag, so a new attach is needed after it. detach only calls stop and
 * leaves the flag set, so later calls still reach the same player.
 */
package com.yy.live.module.ofplayerapi

import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.live.module.ofplayer.player.OfPlayer
import com.yy.mobile.ui.ofplayer.OfMessageListener
import com.yy.mobile.ui.ofplayer.OfPlayerApi
import com.yy.mobile.ui.ofplayer.OfPlayerListener
import com.yy.mobile.util.log.MLog

class OfPlayerApiImpl : OfPlayerApi() {

    companion object {
        const val TAG = "OfPlayerApiImpl"
    }

    private var attached = false

    private var player: OfPlayer? = null

    /**
     * When params is null, the view gets FrameLayout params that match the parent in both
     * dimensions; index is passed straight to addView as the insertion position.
     */
    override fun attach(root: ViewGroup, index: Int, params: ViewGroup.LayoutParams?) {
        try {
            // The flag is raised before the view is built, and the catch lowers it again, so a
            // failed attach makes all later calls log and return.
            attached = true
            player = OfPlayer(root.context).also { newPlayer ->
                params?.let {
                    newPlayer.layoutParams = params
                } ?: kotlin.run {
                    newPlayer.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                root.addView(newPlayer, index)
            }
        } catch (e: Exception) {
            attached = false
            MLog.info(TAG, e.message)
        }
    }

    override fun detach() {
        if (!attached) {
            MLog.info(TAG, "player is not attached !!!")
            return
        }

        // Neither the flag nor the player reference is cleared here, so load, play and the
        // listener setters keep working on the stopped player.
        player?.stop()
    }

    override fun load(effectFilePath: String, effectDir: String, effectZip: String, endCallback: (() -> Unit)?) {
        if (!attached) {
            MLog.info(TAG, "player is not attached !!!")
            return
        }

        // Forwards the three paths and the optional end callback unchanged; a null player is
        // skipped silently.
        player?.loadEffectDir(effectFilePath, effectDir, effectZip, endCallback)
    }

    override fun load(
        effectFilePath: String,
        svgaFilePath: String,
        res: String,
        extra: Int,
        svgaUrl: String,
        color: String?,
        endCallback: (() -> Unit)?
    ) {
        if (!attached) {
            MLog.info(TAG, "player is not attached !!!")
            return
        }

        player?.loadWithSvga(effectFilePath, svgaFilePath, res, extra, svgaUrl, color, endCallback)
    }

    override fun play(msg: String) {
        if (!attached) {
            MLog.info(TAG, "player is not attached !!!")
            return
        }

        player?.sendMessage(msg)
    }

    override fun setPlayerListener(listener: OfPlayerListener) {
        if (!attached) {
            MLog.info(TAG, "player is not attached !!!")
            return
        }

        player?.setListener(listener)
    }

    override fun setMessageListener(listener: OfMessageListener?) {
        if (!attached) {
            MLog.info(TAG, "player is not attached !!!")
            return
        }

        player?.setMessageListener(listener)
    }

    /**
     * This is the only call that drops the player and lowers the flag, so calling release twice
     * only logs the second time.
     */
    override fun release() {
        if (!attached) {
            MLog.info(TAG, "player is not attached !!!")
            return
        }

        player?.onDestroy()
        player = null
        attached = false
    }
}
