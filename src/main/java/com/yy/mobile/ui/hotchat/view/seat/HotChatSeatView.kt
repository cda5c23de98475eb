/*
 * Renders one seat of a hot-chat panel as a RelativeLayout inflated from a layout resource,
 * switching child views between an offline look and an occupied look by the bound seat's status.
 * bindSeat stores the seat and sets visibility, nickname, avatar, blurred background and score
 * text. setSeatEnabled starts or stops a speaking animation, but only for a bound seat of status
 * 3, and destroy stops that animation and clears the seat. The speakingAnimRunning flag is shared
 * by these three, so the animation is not started twice or left showing. A posted task in init
 * shrinks the contents once the view has a measured height.
 */
package com.yy.mobile.ui.hotchat.view.seat

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.ui.commomplayer.CommonAnimationPlayer
import com.yy.mobile.ui.commomplayer.PlayUrl
import com.yy.mobile.ui.hotchat.HotChatTextUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.hotchat.HotChatSeatInfo
import com.garvato.core.mobilelive.IMobileLiveCore
import com.yy.union.builtin.R
import jp.wasabeef.glide.transformations.BlurTransformation
import tv.athena.util.infix.click

class HotChatSeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), IHotChatSeatView {
    companion object {
        const val logTag = "HotChatSeatView"
        const val speakingAnimUrl = "http://cdn.example/b483e7cb-009c-47a7-bac8-75895b2463b0.svga"
    }
    private var seatInfo: HotChatSeatInfo? = null
    private var itemClickListener: OnSeatItemClick? = null
    /**
     * Set to true before playback is requested and back to false on stop, finish, error or
     * destroy, so it also covers an animation that is still loading.
     */
    private var speakingAnimRunning = false
    /**
     * Pixel sizes computed once at construction, e.g. at density 2 these are 132 px and 32 px.
     */
    private var baseHeight = 66f.dp2px()
    private var minGap = 16f.dp2px()
    /**
     * Read only once here, so a later change in connection state does not change which offline
     * icon bindSeat shows.
     */
    private var isAnchorSeat = false
    init {
        View.inflate(context, R.layout.layout_hotchat_seat, this)
        isAnchorSeat = CoreFactory.getCore(IMobileLiveCore::class.java).isConnected()
        // After destroy() there is no seat, so the listener is not called.
        this.click {
            seatInfo?.let { itemClickListener?.onSeatClick(it) }
        }
        // The task runs after the view is attached and reposts itself every 500 ms until it has a
        // height, then returns without reposting, so the shrink below is applied at most once per
        // view.
        post(object : Runnable {
            override fun run() {
                MLog.info(
                    logTag,
                    "post ${measuredHeight} ${height}  ${hashCode()}"
                )
                // Not measured yet, try again later
                if (measuredHeight == 0) {
                    postDelayed(this, 500)
                    return
                }
                // Shrink the seat contents when there is not enough height for them
                if (measuredHeight - baseHeight < minGap) {
                    // Example at density 2 with a measured height of 150 px: 150 - 132 = 18 is
                    // under 32, so scale = (150 - 32) / 132, about 0.89, and every size below is
                    // multiplied by it.
                    val scale = (measuredHeight - minGap) / baseHeight
                    findViewById<RelativeLayout>(R.id.layout_hotchat_user).scaleView(scale)
                    findViewById<CommonAnimationPlayer>(R.id.iv_hotchat_speaking_mark).scaleView(scale)
                    findViewById<ImageView>(R.id.iv_hotchat_ban_voice).scaleView(scale)
                    findViewById<TextView>(R.id.tv_hotchat_nick)?.let {
                        // Height, text size (10 sp becomes about 8.9 sp) and top margin of the
                        // nickname are scaled separately because it is not passed to scaleView.
                        it.layoutParams.height = (it.layoutParams.height * scale).toInt()
                        it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 * scale)
                        (it.layoutParams as? LinearLayout.LayoutParams)?.topMargin =
                            (6f.dp2px() * scale).toInt()
                    }
                    (findViewById<FrameLayout>(R.id.iv_hotchat_speaking_mark)?.layoutParams
                        as? RelativeLayout.LayoutParams)?.bottomMargin = (5f.dp2px() * scale).toInt()
                    findViewById<ImageView>(R.id.iv_hotchat_offline).scaleView(scale)
                    // Layout params were edited in place, which does not by itself trigger a new
                    // layout pass.
                    requestLayout()
                    MLog.debug(logTag, "scale action")
                }
            }
        })

        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first,
        // here to a 6 dp square.
        val drawable = resources.getDrawable(R.drawable.icon_hotchat_gift)
        val bound = 6f.dp2px().toInt()
        drawable.setBounds(0, 0, bound, bound)
        findViewById<TextView>(R.id.tv_hotchat_gift)?.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * Clearing seatInfo makes a later getData throw, keeps clicks from reaching the listener, and
     * means the next bindSeat is compared against null.
     */
    override fun destroy() {
        findViewById<CommonAnimationPlayer>(R.id.iv_hotchat_speaking_mark)?.stop()
        speakingAnimRunning = false
        seatInfo = null
    }

    override fun getData(): HotChatSeatInfo {
        // Throws NullPointerException if no seat has been bound yet or destroy has run since.
        return seatInfo!!
    }

    override fun setOnItemClickListener(listener: OnSeatItemClick) {
        itemClickListener = listener
    }

    override fun bindSeat(data: HotChatSeatInfo, useAsync: Boolean) {
        // The zero is written into the caller's object before the comparison below, so both the
        // comparison and the stored seat see the zeroed score.
        if (!useAsync) {
            data.userScores = 0
        }
        // When isSameWith reports a match, the views keep their current state and seatInfo keeps
        // the earlier object.
        if (data.isSameWith(seatInfo)) {
            MLog.info(logTag, "unnecessary refresh data:$data  cururent:$seatInfo")
            return
        }
        this.seatInfo = data
        MLog.info(logTag, "uid: ${data.uid} status:${data.status}")
        // Status 0 and any unlisted status get the same offline look, 1 and 2 show the seat with
        // the mute icon, and 3 shows it without.
        when (data.status) {
            0 -> {
                findViewById<LinearLayout>(R.id.layout_hotchat_online)?.visibility = View.GONE
                findViewById<View>(R.id.layout_hotchat_online_bg)?.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_hotchat_offline)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_hotchat_gift)?.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_hotchat_offline)?.setImageResource(
                    if (isAnchorSeat) R.drawable.icon_anchor_hotchat_offline
                    else R.drawable.icon_user_hotchat_offline)
                findViewById<ImageView>(R.id.iv_seat_bg)
                    ?.setImageDrawable(ColorDrawable(Color.parseColor("#17FFFFFF")))
            }
            1, 2 -> {
                findViewById<LinearLayout>(R.id.layout_hotchat_online)?.visibility = View.VISIBLE
                findViewById<View>(R.id.layout_hotchat_online_bg)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_hotchat_offline)?.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_hotchat_ban_voice)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_hotchat_gift)?.visibility = View.VISIBLE
                // Moving to status 1 or 2 stops any speaking animation, which setSeatEnabled would
                // not start again for these statuses.
                if (speakingAnimRunning) {
                    findViewById<ImageView>(R.id.iv_hotchat_speaking)?.visibility = View.GONE
                    findViewById<CommonAnimationPlayer>(R.id.iv_hotchat_speaking_mark)?.visibility = View.GONE
                    findViewById<CommonAnimationPlayer>(R.id.iv_hotchat_speaking_mark)?.stop()
                    speakingAnimRunning = false
                }
                findViewById<TextView>(R.id.tv_hotchat_nick)?.text = data.nick
                // With a null or empty logo URL, the avatar and background from the previous
                // binding stay on screen.
                if (!data.logoUrl.isNullOrEmpty()) {
                    Glide.with(this)
                        .load(data.logoUrl)
                        .apply(RequestOptions().error(R.drawable.mn_yy_bear_logo)
                            .placeholder(R.drawable.mn_yy_bear_logo)
                        )
                        .into(findViewById<CircleCompatImageView>(R.id.iv_hotchat_head))
                    // A second load of the same URL, blurred with radius 60 and no downsampling,
                    // fills the seat background.
                    Glide.with(this)
                        .asBitmap()
                        .load(data.logoUrl)
                        .apply(RequestOptions.bitmapTransform(BlurTransformation(60, 1)))
                        .into(findViewById<ImageView>(R.id.iv_seat_bg))
                }
                // Runs even without a logo, so the score text is always refreshed for an occupied
                // seat.
                HotChatTextUtil.setCompactCount(data.userScores, findViewById<TextView>(R.id.tv_hotchat_gift))
            }
            // Unlike 1 and 2, this branch leaves a running speaking animation alone, since status
            // 3 is the one that can show it.
            3 -> {
                findViewById<LinearLayout>(R.id.layout_hotchat_online)?.visibility = View.VISIBLE
                findViewById<View>(R.id.layout_hotchat_online_bg)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_hotchat_offline)?.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_hotchat_ban_voice)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_hotchat_gift)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_hotchat_nick)?.text = data.nick
                if (!data.logoUrl.isNullOrEmpty()) {
                    Glide.with(this)
                        .load(data.logoUrl)
                        .apply(RequestOptions().error(R.drawable.mn_yy_bear_logo)
                            .placeholder(R.drawable.mn_yy_bear_logo)
                        )
                        .into(findViewById<CircleCompatImageView>(R.id.iv_hotchat_head))
                    Glide.with(this)
                        .asBitmap()
                        .load(data.logoUrl)
                        .apply(RequestOptions.bitmapTransform(BlurTransformation(60, 1)))
                        .into(findViewById<ImageView>(R.id.iv_seat_bg))
                }
                HotChatTextUtil.setCompactCount(data.userScores, findViewById<TextView>(R.id.tv_hotchat_gift))
            }
            else -> {
                // Same visible result as status 0, including the offline icon chosen by
                // isAnchorSeat and the flat background color.
                findViewById<TextView>(R.id.tv_hotchat_gift)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_hotchat_online)?.visibility = View.GONE
                findViewById<View>(R.id.layout_hotchat_online_bg)?.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_hotchat_offline)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_hotchat_offline)?.setImageResource(
                    if (isAnchorSeat) R.drawable.icon_anchor_hotchat_offline
                    else R.drawable.icon_user_hotchat_offline)
                findViewById<ImageView>(R.id.iv_seat_bg)
                    ?.setImageDrawable(ColorDrawable(Color.parseColor("#17FFFFFF")))
            }
        }
    }

    override fun setSeatEnabled(enabled: Boolean) {
        if (enabled) {
            // The speaking animation only plays for status 3
            if (seatInfo == null || seatInfo?.status != 3) {
                MLog.info(logTag, "animSpeaking status:${seatInfo?.status}")
                return
            }
            // Prevents restarting an animation that is loading or playing.
            if (speakingAnimRunning) return
            findViewById<ImageView>(R.id.iv_hotchat_speaking)?.visibility = View.VISIBLE
            findViewById<CommonAnimationPlayer>(R.id.iv_hotchat_speaking_mark)?.visibility = View.VISIBLE
            // Player options as strings: no alpha-channel video and five loops before the finish
            // callback.
            val map = HashMap<String, String>()
            map["mp4WithAlpha"] = "false"
            map["loopCount"] = "5"
            // Set before playUrl so a repeated call while the animation loads returns early above.
            speakingAnimRunning = true
            val url = PlayUrl(speakingAnimUrl, false, false, map)
            findViewById<CommonAnimationPlayer?>(R.id.iv_hotchat_speaking_mark)?.playUrl(
                url, null, null,
                {
                    MLog.info(logTag, "speaking anim started")
                    speakingAnimRunning = true
                },
                {
                    // On finish or error the flag and both speaking views are reset, so the next
                    // setSeatEnabled(true) can play it again.
                    speakingAnimRunning = false
                    findViewById<ImageView>(R.id.iv_hotchat_speaking)?.visibility = View.GONE
                    findViewById<CommonAnimationPlayer>(R.id.iv_hotchat_speaking_mark)?.visibility = View.GONE
                    MLog.info(logTag, "speaking anim finish")
                },
                {
                    speakingAnimRunning = false
                    findViewById<ImageView>(R.id.iv_hotchat_speaking)?.visibility = View.GONE
                    findViewById<CommonAnimationPlayer>(R.id.iv_hotchat_speaking_mark)?.visibility = View.GONE
                    MLog.info(logTag, "speaking anim error")
                }
            )
        } else {
            // Disabling when nothing is running changes nothing.
            if (speakingAnimRunning) {
                findViewById<ImageView>(R.id.iv_hotchat_speaking)?.visibility = View.GONE
                findViewById<CommonAnimationPlayer>(R.id.iv_hotchat_speaking_mark)?.visibility = View.GONE
                findViewById<CommonAnimationPlayer>(R.id.iv_hotchat_speaking_mark)?.stop()
                speakingAnimRunning = false
            }
        }
    }

    /**
     * Multiplies the current width and height, so calling it twice would shrink the view twice;
     * the init task calls it once per view.
     */
    private fun View?.scaleView(scale: Float) {
        if (this == null) {
            return
        }
        layoutParams.height = (layoutParams.height * scale).toInt()
        layoutParams.width = (scale * layoutParams.width).toInt()
    }

    // Converts dp to px using the app's display metrics, falling back to the system ones
    private fun Float.dp2px(): Float {
        val res = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        // Example: 66 dp at density 3 gives 198 px.
        return this * res.displayMetrics.density
    }
}
