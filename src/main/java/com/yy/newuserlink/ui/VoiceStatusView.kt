/*
 * A RelativeLayout that switches between two children, a guide panel and a status panel, both
 * hidden once inflated. Callers reveal the status panel through showStatus, showStatusForDuration
 * or showAvatarStatus, and each of these also sets guideMode. Countdown ticks from the status
 * panel then drive two things: one-shot guide tips, allowed only while guideMode is true and
 * mobileLiveActive is false, and the duration callback. Taps on the avatar and on the status panel
 * are routed to a single Listener, chosen by the status panel's current STATUS.
 */
package com.yy.newuserlink.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.yy.mobile.liveapi.mobilelive.api.mobileliveapi.MobileLiveApiHolder
import com.yy.mobile.ui.pk.widget.PersonCircleImageView
import com.yy.union.builtin.R

class VoiceStatusView : RelativeLayout {

    private var statusListener: Listener? = null

    /**
     * Read once in onFinishInflate; when true, countdown ticks never raise tips even in guide
     * mode, and later changes are not picked up.
     */
    private var mobileLiveActive = false

    private var durationCallback: ((Long) -> Unit)? = null

    /**
     * Only showStatusForDuration replaces this value; for example, a duration of 120 makes tick
     * 120, instead of 90, invoke durationCallback.
     */
    private var countdownDuration = 90L

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<GuideView>(R.id.guide_ctrl)?.visibility = View.GONE
        findViewById<StatusView>(R.id.status_ctrl)?.visibility = View.GONE

        mobileLiveActive = MobileLiveApiHolder.INSTANCE.isMobileLiveActivity(context)

        findViewById<PersonCircleImageView>(R.id.icon_iv)?.setOnClickListener {
            // The !! assumes status_ctrl exists whenever icon_iv is tapped; PLAYING and MATCHING
            // map to the two Listener methods, and any other status is ignored.
            when (findViewById<StatusView>(R.id.status_ctrl)!!.status) {
                STATUS.PLAYING -> statusListener?.onPlayingClick()
                STATUS.MATCHING -> statusListener?.onMatchingClick()
                else -> {
                }
            }
        }
        // Unlike the avatar, the status panel reacts only to MATCHING, so tapping it while PLAYING
        // does nothing.
        findViewById<StatusView>(R.id.status_ctrl)?.setOnClickListener {
            when (findViewById<StatusView>(R.id.status_ctrl)!!.status) {
                STATUS.MATCHING -> statusListener?.onMatchingClick()
                else -> {
                }
            }
        }
        // The duration callback fires only on the tick equal to the set duration (90 until one is
        // set). Tips appear only on ticks 1, 30 and 60, and only in guide mode.
        findViewById<StatusView>(R.id.status_ctrl)?.setOnCountdownListener {
            if (it == countdownDuration) {
                durationCallback?.invoke(it)
            }
            if (guideMode && !mobileLiveActive) {
                showDurationTip(it)
            }
        }
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type and keeps a single
     * Listener, so a later call replaces the earlier one.
     */
    fun setOnClickListener(listener: Listener) {
        this.statusListener = listener
    }

    fun showAvatarStatus(avatar: String) {
        findViewById<GuideView>(R.id.guide_ctrl)?.visibility = View.GONE
        findViewById<StatusView>(R.id.status_ctrl)?.visibility = View.VISIBLE
        // Leaving guide mode stops later countdown ticks from showing tips.
        guideMode = false
        findViewById<StatusView>(R.id.status_ctrl)?.showPlaying(avatar)
    }

    fun setStatusUrl(url: String) {
        findViewById<StatusView>(R.id.status_ctrl)?.loadAvatar(url)
    }

    fun isStatusHidden() = findViewById<StatusView>(R.id.status_ctrl)?.visibility != View.VISIBLE

    /**
     * Starts true, so tips can appear until a show call passes or forces false.
     */
    private var guideMode = true
    fun showStatus(
            status: STATUS, avatarUrl: String = "",
            guideMode: Boolean = true
    ) {
        findViewById<GuideView>(R.id.guide_ctrl)?.visibility = View.GONE
        findViewById<StatusView>(R.id.status_ctrl)?.visibility = View.VISIBLE
        this.guideMode = guideMode
        findViewById<StatusView>(R.id.status_ctrl)?.update(status, avatarUrl)
    }

    fun showStatusForDuration(
            status: STATUS, avatarUrl: String = "",
            duration: Long
    ) {
        findViewById<GuideView>(R.id.guide_ctrl)?.visibility = View.GONE
        findViewById<StatusView>(R.id.status_ctrl)?.visibility = View.VISIBLE
        // A timed status never shows tips; the duration is stored here for the callback check and
        // on the panel before update runs.
        this.guideMode = false
        countdownDuration = duration
        findViewById<StatusView>(R.id.status_ctrl)?.duration = duration
        findViewById<StatusView>(R.id.status_ctrl)?.update(status, avatarUrl)
    }

    /**
     * Ticks other than 1, 30 and 60 fall through the when with no effect, so each tip shows at
     * most once per countdown pass.
     */
    private fun showDurationTip(it: Long) {
        when (it) {
            1L -> {
                showGuide("新手上路", "连麦有惊喜，试试你能撩到几级", R.drawable.new_user_v1)
            }
            30L -> {
                showGuide("意气相投", "对方表示想和你多聊一会儿~", R.drawable.new_user_v2)
            }
            60L -> {
                showGuide("金牌王者", "已连60s，心动了加个关注呗", R.drawable.new_user_v3)
            }
        }
    }

    fun canShowGuide(): Boolean {
        return false
    }

    fun resetGuide(reset: Boolean) {
        findViewById<GuideView>(R.id.guide_ctrl)?.hide()
    }

    /**
     * Only one callback is held; setting another replaces it.
     */
    fun setOnDurationListener(callback: (Long) -> Unit) {
        durationCallback = callback
    }

    /**
     * Only the guide panel is made visible; the status panel keeps its visibility, so both can
     * show at once.
     */
    private fun showGuide(title: CharSequence, description: String, iconRes: Int = 0) {
        findViewById<GuideView>(R.id.guide_ctrl)?.visibility = View.VISIBLE
        findViewById<GuideView>(R.id.guide_ctrl)?.showGuide(title, description, iconRes)
    }

    interface Listener {
        fun onPlayingClick()
        fun onMatchingClick()
    }
}
