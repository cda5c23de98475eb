/*
 * Plays hour-rank animation effects one at a time over the live view. Effects arrive through
 * onReceivePlayEffect from the event binder bound in init. They are queued while one is playing or
 * before the root view exists, and played at once otherwise. onViewCreated finds the root layout
 * and starts the head of the queue. Each finished or failed playback pulls the next effect, and
 * playing drops to false once the queue is empty. The player view is created lazily by
 * ensurePlayer and stopped in onDestroy.
 */
package com.yy.live.module.hourrank

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.duowan.mobile.livebasebiz.utils.AbstractViewController
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.ui.commomplayer.CommonAnimationPlayer
import com.yy.mobile.ui.commomplayer.PlayUrl
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.hourrank.event.HourRankEffectEvent
import java.util.LinkedList

class HourRankVideoController : AbstractViewController(), EventCompat {
    private val TAG: String = "HourRankVideoController"
    private var player: CommonAnimationPlayer? = null
    /**
     * Set true only by the start callback of playUrl and false once playNextEffect finds nothing
     * left, so it decides whether a new effect is queued or played directly.
     */
    private var playing: Boolean = false
    private var rootView: RelativeLayout? = null
    /**
     * Pending effects in arrival order: added at the tail, taken from the head with pollFirst.
     */
    private val effectQueue = LinkedList<HourRankEffectEvent>()
    private var eventBinder: `HourRankVideoController$$EventBinder`? = null

    init {
        // Binding here means events can arrive before the view exists; onReceivePlayEffect queues
        // them until onViewCreated.
        onEventBind()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(com.yy.union.builtin.R.layout.layout_hour_rank, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        onEventUnBind()
        player?.stop()
        player = null
    }

    override fun onOrientationChanged(landscape: Boolean) {
        super.onOrientationChanged(landscape)
        if (player == null) return

        // The top margin is 83dp in landscape and 85dp in portrait, the same 85dp used when
        // ensurePlayer creates the player.
        val params = player!!.layoutParams as RelativeLayout.LayoutParams
        if (landscape) {
            params.topMargin = ScreenUtil.getInstance().dpToPx(83f)
        } else {
            params.topMargin = ScreenUtil.getInstance().dpToPx(85f)
        }

        player!!.layoutParams = params
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view?.findViewById(com.yy.union.builtin.R.id.hour_rank_layout)

        playPending()
    }

    fun playPending() {
        // The root view is required because ensurePlayer cannot attach a player without it.
        if (effectQueue.size <= 0 || rootView == null) return
        play(effectQueue.pollFirst())
    }

    fun play(e: HourRankEffectEvent?) {
        if (e == null) {
            // A null effect counts as done, so the queue still advances.
            playNextEffect()
            return
        }

        ensurePlayer()

        // With no player nothing plays, playing is not changed and the queue does not advance.
        // An empty url is skipped and the next queued effect is played.
        if (!TextUtils.isEmpty(e.url) && player != null) {
            player!!.playUrl(PlayUrl(e.url, false),
                    { playing = true },
                    {},
                    {},
                    {
                        MLog.info(TAG, "play finish")
                        playNextEffect()
                    },
                    { playNextEffect() })
        } else if (TextUtils.isEmpty(e.url)) {
            playNextEffect()
        }
    }

    private fun playNextEffect() {
        if (effectQueue.size > 0) {
            val ne = effectQueue.pollFirst()
            if (ne != null) {
                play(ne)
            } else {
                if (mRootView != null) {
                    rootView?.removeView(player)
                    player = null
                }
                playing = false
            }
        } else {
            // Clearing playing lets the next onReceivePlayEffect play at once instead of queuing.
            playing = false
        }
    }

    private fun ensurePlayer() {
        if (rootView == null) return

        if (player != null) return

        player = CommonAnimationPlayer(rootView!!.context)
        // The player is 160dp by 40dp, centred horizontally and placed 85dp below the top of the
        // root layout.
        val w = ScreenUtil.getInstance().dpToPx(160f)
        val h = ScreenUtil.getInstance().dpToPx(40f)
        val params = RelativeLayout.LayoutParams(w, h)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.topMargin = ScreenUtil.getInstance().dpToPx(85f)
        rootView!!.addView(player, params)
    }

    fun onReceivePlayEffect(effect: HourRankEffectEvent) {
        // For example, two events that arrive while an effect plays are queued and then played in
        // arrival order as each earlier one finishes.
        if (playing || rootView == null) {
            effectQueue.add(effect)
        } else {
            play(effect)
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // An existing binder is reused, so binding again does not create a second binder.
        eventBinder = eventBinder ?: `HourRankVideoController$$EventBinder`()
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
