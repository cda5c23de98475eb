/*
 * Renders the seats of an online audience list, where one entry with a reserved uid is drawn as an
 * "open seat" icon and every other entry that carries noble info gets an avatar, a contribution
 * value badge and, for the top three positions, a rank medal. The list view calls onAudienceBind
 * for each row and onAudienceClick for taps, and both go through this binder. setPendingPosition,
 * together with the rebind it triggers, plays a one-off "entered the rank" animation on the row of
 * the logged-in user. The most recent alpha and shimmer animators are kept in fields so that
 * cancelAnimations can stop them.
 */
package com.yy.mobile.livebizwrapper.nobleseat.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.minlib.channel.audience.OnlineAudienceAdapter
import com.yy.minlib.channel.audience.OnlineAudienceView
import com.yy.minlib.fake.audience.data.MiniLibAudience
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.image.SafeCircleImageView
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol
import com.yy.mobile.livebizwrapper.widget.AnimationCircleView
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.util.ObjectTimeslotTool
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.user.IUserCore
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 贵族席座位渲染显示
 */
class NobleSeatViewBinder(context: Activity, private val audienceView: OnlineAudienceView) : OnlineAudienceAdapter.ViewBizBinder {

    companion object {
        /**
         * Reserved uid for the synthetic open-seat entry; onAudienceBind compares against it to
         * choose the icon branch, and refreshOpenSeat removes by it.
         */
        const val OPEN_SEAT_UID = 10L
        const val TAG = "NobleSeatViewBinder"
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val activity = context

    /**
     * Created on the first click only; onAudienceClick drops a click whenever tryProcess returns
     * true.
     */
    private val fastClickLazy = lazy { ObjectTimeslotTool() }
    private val fastClick: ObjectTimeslotTool
        get() = fastClickLazy.value
    
    /**
     * Adapter position waiting for the rank-entry animation; -1 means none. finishRankBling resets
     * it to -1 after playing, so the animation runs once per setPendingPosition call.
     */
    private var pendingPosition = -1

    /**
     * Only the most recently started alpha and shimmer animators are held, and these are what
     * cancelAnimations stops.
     */
    private var alphaAnimator: ObjectAnimator? = null
    private var blingAnimator: ValueAnimator? = null
    var itemClickListener: ItemClickListener? = null

    fun refreshOpenSeat() {
        audienceView.removeByUid(OPEN_SEAT_UID)
    }

    fun addOpenSeatAudience() {
        // Puts the open-seat entry at the head of the list, with the reserved uid, an empty name
        // and no avatar.
        audienceView.insertItemForced(0, MiniLibAudience(OPEN_SEAT_UID, "", null, 100), false)
    }

    private fun playScaleAnimation(view: View) {
        val animSet = AnimatorSet()
        // Five keyframes over 2000 ms give four 500 ms steps: hold at 1.0, grow to 1.1, hold, then
        // shrink back to 1.0.
        val animScalex = ObjectAnimator.ofFloat(view, "scaleX", *floatArrayOf(1.0f, 1.0f, 1.1f, 1.1f, 1.0f))
        val animScaley = ObjectAnimator.ofFloat(view, "scaleY", *floatArrayOf(1.0f, 1.0f, 1.1f, 1.1f, 1.0f))
        animSet.duration = 2000
        animSet.play(animScalex).with(animScaley)
        animSet.start()
    }

    /**
     * 视图点击事件
     */
    override fun onAudienceClick(view: View, data: MiniLibAudience) {
        if (fastClick.tryProcess()) {
            MLog.info(TAG, "在线列表头像快速点击拦截")
            return
        }
        itemClickListener?.onItemClick(view, data)
    }

    /**
     * 开始绑定业务数据
     */
    override fun onAudienceBind(holder: OnlineAudienceAdapter.OnlineAudienceViewHolder, data: MiniLibAudience) {
        // A recycled holder may still show rank views from an earlier noble row, so they are
        // hidden here. The casts are nullable because the seat layout may never have been inflated
        // into this holder.
        if (data.uid == OPEN_SEAT_UID) {
            holder.getHeadView().setImageResource(R.drawable.noble_open_icon)

            val rankIcon = holder.findView(R.id.icon_ctb_rank) as RecycleImageView?
            val ctbValueView = holder.findView(R.id.tv_ctb_value) as TextView?
            val inRankView = holder.findView(R.id.tv_ctb_in_rank) as TextView?
            val rankCircle = holder.findView(R.id.acv_in_rank) as AnimationCircleView?
            rankIcon?.visibility = View.GONE
            ctbValueView?.visibility = View.GONE
            inRankView?.visibility = View.GONE
            rankCircle?.visibility = View.GONE
        } else {
            val info = data.bizData
            if (info is NobleSeatProtocol.MobileNobleInfo) {
                // The head image is loaded only when the entry has no avatar of its own. Entries
                // whose bizData is not noble info are left untouched.
                bindNobleInfo(holder, info, data.avatar.isNullOrEmpty())
            }
        }
    }

    private fun bindNobleInfo(holder: OnlineAudienceAdapter.OnlineAudienceViewHolder, info: NobleSeatProtocol.MobileNobleInfo, needLoadHead: Boolean) {
        val position = holder.adapterPosition
        val headView = holder.getHeadView()

        if (needLoadHead) {
            loadHeadImage(info, headView)
        }

        // The seat sub-layout is attached to the item view at most once per holder. Its rank icon
        // serves as the marker that inflation already happened, and after inflating, the views are
        // looked up again.
        if (holder.findView(R.id.icon_ctb_rank) as RecycleImageView? == null) {
            inflater.inflate(R.layout.nobleseat_v2_layout_seat_item, holder.itemView as ViewGroup, true)
        }

        val rankIcon = holder.findView(R.id.icon_ctb_rank) as RecycleImageView?
        val ctbValueView = holder.findView(R.id.tv_ctb_value) as TextView?
        val inRankView = holder.findView(R.id.tv_ctb_in_rank) as TextView?
        val rankCircle = holder.findView(R.id.acv_in_rank) as AnimationCircleView?

        if (ctbValueView != null && rankIcon != null) {
            updateCtbRank(position, info, ctbValueView, rankIcon)
        }

        if (inRankView != null && rankCircle != null && headView != null) {
            // Runs on every bind, but it animates only when this row is the pending one.
            finishRankBling(position, info, inRankView, rankCircle, headView)
        }
        
    }

    private fun loadHeadImage(info: NobleSeatProtocol.MobileNobleInfo, headView: SafeCircleImageView) {
        // Avatar sources come from the entry's extend map first. The user core is asked only when
        // both the icon URL and the icon index are empty.
        var icon = info.extend["icon"]
        var iconIndex = info.extend["iconIndex"]

        if (TextUtils.isEmpty(icon) && TextUtils.isEmpty(iconIndex)) {
            val userInfo = CoreFactory.getCore(IUserCore::class.java)?.getUserInfo(info.uid.toLong())
            icon = userInfo?.iconUrl
            iconIndex = userInfo?.iconIndex?.toString()
        }

        // Three outcomes. A non-empty URL is loaded directly. An empty URL with an empty or "0"
        // index uses the default portrait. Otherwise the index fills a URL format, so icon "" with
        // iconIndex "5" loads the format string filled with 5.
        if (!TextUtils.isEmpty(icon) || TextUtils.isEmpty(iconIndex) || iconIndex == "0") {
            if (TextUtils.isEmpty(icon)) {
                MLog.info(TAG, "set default CircleImageDrawable")
                setCircleDrawable(headView, R.drawable.hp_default_portrait)
            } else if (ActivityCheckUtils.isActivityValid(activity)) {
                MLog.info(TAG, "headPic=$icon")
                Glide.with(activity).asDrawable()
                        .load(icon)
                        .apply(RequestOptions().error(R.drawable.hp_default_portrait))
                        .into(headView)
            }
        } else {
            val headUrl = BasicConfig.getInstance().appContext.getString(R.string.str_friend_head_index_url_format, iconIndex?.toInt())
            MLog.info(TAG, "headUrl=$headUrl")
            if (ActivityCheckUtils.isActivityValid(activity)) {
                Glide.with(activity).asDrawable()
                        .load(headUrl)
                        .apply(RequestOptions().error(R.drawable.hp_default_portrait))
                        .into(headView)
            }
        }
    }

    /**
     * 当前登录用户位于待提示位置时播放入榜动画
     */
    private fun finishRankBling(position: Int, info: NobleSeatProtocol.MobileNobleInfo, inRankView: TextView, rankCircle: AnimationCircleView, headView: View) {
        // All three conditions must hold: this is the pending position, the circle is not already
        // animating, and the row belongs to the logged-in user. Resetting first stops a later
        // rebind from replaying the animation.
        if (pendingPosition == position && !rankCircle.isAnimating && LoginUtil.getCurrentUid() == info.uid.toLong()) {
            pendingPosition = -1
            rankCircle.startStrokeAnimation()
            playScaleAnimation(headView)
            playScaleAnimation(rankCircle)
            playAlphaAnimation(inRankView)
            playBlingAnimation(inRankView)
        }
    }



    fun setPendingPosition(position: Int) {
        pendingPosition = position
        // Forces a rebind of the list so that onAudienceBind reaches finishRankBling for the
        // pending row.
        audienceView.notifyDataChanged()
    }

    private fun playAlphaAnimation(view: View) {
        // Eight keyframes over 3500 ms make seven 500 ms steps: fade in for 500 ms, stay opaque
        // for 2500 ms, fade out for 500 ms.
        alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", *floatArrayOf(0.0f, 1f, 1f, 1f, 1f, 1f, 1f, 0.0f))
        alphaAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Hides the text at the end. Animator.cancel() also calls onAnimationEnd, so
                // cancelAnimations hides it as well.
                view?.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator) {
                view?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {

            }
        })
        alphaAnimator?.setDuration(3500)
        alphaAnimator?.start()
    }

    private fun playBlingAnimation(view: TextView) {
        var width = view.width.toFloat()
        // A view that has not been laid out reports width 0, so 28 dp stands in for the shimmer
        // span.
        if (width == 0.0f) {
            width = ResolutionUtils.convertDpToPixel(28.0f, activity)
        }
        val paint = view.paint
        blingAnimator = ValueAnimator.ofFloat(0f, width)
        blingAnimator?.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // Each frame moves a mirrored white-to-black gradient right by the animated offset,
            // from 0 up to one full width, and this sweeps a highlight across the text paint.
            val lg = LinearGradient(0 + value, 0f, width + value, 0f, Color.parseColor("#ffffff"),
                    Color.parseColor("#000000"), Shader.TileMode.MIRROR)
            paint.setShader(lg)
            view.postInvalidate()
        }

        blingAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view?.let {
                    // Leaves a uniform black shader on the paint once the sweep ends or is
                    // cancelled.
                    val lg = LinearGradient(0f, 0f, width, 0f, Color.parseColor("#000000"),
                            Color.parseColor("#000000"), Shader.TileMode.CLAMP)
                    paint.setShader(lg)
                    view.postInvalidate()
                }
            }
        })
        blingAnimator?.setDuration(1000)
        blingAnimator?.start()
    }

    private fun updateCtbRank(position: Int, info: NobleSeatProtocol.MobileNobleInfo?, ctbValueView: TextView?, rankIcon: ImageView?) {
        if (info != null && ctbValueView != null && rankIcon != null) {
            val ext = info.extend
            // A missing ctbValue hides both the badge and the medal, so rows without a value show
            // neither.
            if (ext["ctbValue"] != null) {
                ctbValueView.visibility = View.VISIBLE
                ctbValueView.setTextColor(Color.parseColor("#ffffffff"))
                ctbValueView.setText(formatCount(ext["ctbValue"]))
                // Positions 0, 1 and 2 get their own medal and badge background. Any other
                // position uses the plain badge with no medal.
                when (position) {
                    0 -> {
                        rankIcon.visibility = View.VISIBLE
                        rankIcon.setBackgroundResource(R.drawable.liveroom_ctb_1)
                        ctbValueView.setBackgroundResource(R.drawable.bg_ctb_value1)
                    }
                    1 -> {
                        rankIcon.visibility = View.VISIBLE
                        rankIcon.setBackgroundResource(R.drawable.liveroom_ctb_2)
                        ctbValueView.setBackgroundResource(R.drawable.bg_ctb_value2)
                    }
                    2 -> {
                        rankIcon.visibility = View.VISIBLE
                        rankIcon.setBackgroundResource(R.drawable.liveroom_ctb_3)
                        ctbValueView.setBackgroundResource(R.drawable.bg_ctb_value3)
                    }
                    else -> {
                        rankIcon.visibility = View.GONE
                        ctbValueView.setBackgroundResource(R.drawable.bg_ctb_value)
                    }
                }
            } else {
                ctbValueView.visibility = View.GONE
                rankIcon.visibility = View.GONE
            }
        }
    }

    private fun formatCount(count: String?): String? {
        var value = count ?: ""
        // Values from 100,000,000 up are divided by 100,000,000 and truncated to one decimal, so
        // "123456789" becomes "1.2亿". Values from 10,000 up are divided by 10,000 and truncated to
        // an integer, so "25000" becomes "2w".
        val v = value.toDouble()
        if (v >= 100000000) {
            val df = DecimalFormat("0.0")
            df.roundingMode = RoundingMode.DOWN
            return df.format(v.div(100000000)) + "亿"
        } else if (v >= 10000) {
            return (v.div(10000)).toInt().toString() + "w"

        }
        // Below 10,000 the input string is returned unchanged, so "9999" stays "9999".
        return count

    }



    private fun setCircleDrawable(headView: SafeCircleImageView, resId: Int) {
        // Any exception while loading the drawable is logged and swallowed, and the head view
        // keeps its previous image.
        try {
            headView.setImageDrawable(BasicConfig.getInstance().appContext.resources.getDrawable(resId))
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(TAG, "setCircleImageDrawable loadPortrait", e)
        }

    }



    /**
     * Stops only the animators held in the fields. Scale and stroke animations started elsewhere
     * keep running.
     */
    fun cancelAnimations() {
        alphaAnimator?.cancel()
        blingAnimator?.cancel()
    }

    interface ItemClickListener {
        /**
         * Called for every tap that passes the fast-click check, including taps on the open-seat
         * entry.
         */
        fun onItemClick(view: View, data: MiniLibAudience?)
    }

}
