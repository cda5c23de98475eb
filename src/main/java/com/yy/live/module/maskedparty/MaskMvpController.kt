/*
 * Plays one square, 250 dp animation for a MaskWinEntity centered in a caller-supplied parent,
 * then detaches it when playback finishes. play builds a CommonAnimationPlayer, stores it and the
 * parent in the two fields, adds it with centering layout params and forwards its four optional
 * callbacks to playUrl. release stops and removes whatever player the fields currently hold, then
 * clears both fields.
 */
package com.yy.live.module.maskedparty

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.yy.mobile.ui.commomplayer.CommonAnimationPlayer
import com.yy.mobile.ui.commomplayer.ICommonPlayer
import com.yy.mobile.ui.commomplayer.PlayUrl
import com.yy.mobile.ui.gift.MaskWinEntity
import com.yy.mobile.util.ScreenUtil

class MaskMvpController(val context: Context) {
    var player:CommonAnimationPlayer? = null
    var container:ViewGroup? = null

    /**
     * With no player stored, each null-safe step does nothing, so release can run before play or
     * twice in a row.
     */
    fun release(){
        player?.stop()
        container?.removeView(player)

        container = null
        player = null
    }

    fun play(
        parent: ViewGroup,
        entity: MaskWinEntity,
        onCreated: ((player: ICommonPlayer) -> Unit)? = null,
        onPrepare: ((player: View) -> Any)? = null,
        onStarted: (() -> Unit)? = null,
        onFinished: (() -> Unit)? = null
    ){
        val newPlayer = CommonAnimationPlayer(context)
        this.player = newPlayer
        // The same pixel value is used for width and height, so the player is a 250 dp square at
        // any density.
        val wh = ScreenUtil.getInstance().dpToPx(250.toFloat())
        val params = RelativeLayout.LayoutParams(wh, wh)
        // CENTER_IN_PARENT is a RelativeLayout rule, so the centering only takes effect when the
        // parent lays out RelativeLayout params.
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        this.container = parent

        parent.addView(this.player, params)

        val animationUrl = PlayUrl(entity.event.svgaUrl, false)

        player?.playUrl(animationUrl,
            { player: ICommonPlayer ->
                onCreated?.invoke(player)
            },
            { player: View ->
                onPrepare?.invoke(player) ?: Unit
            },
            {
                // Each callback is optional; with a null lambda the invoke is skipped.
                onStarted?.invoke()
            },
            {
                // 播放结束后把播放器从父布局移除
                if (parent != null && this.player != null) {
                    // This detaches the player this call created. The fields
                    // stay set until release().
                    parent.removeView(newPlayer)
                }
                // onFinished runs after the view has been removed from the parent.
                onFinished?.invoke()
            }
        )
    }
}
