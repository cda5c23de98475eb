/*
 * Backs a horizontal RecyclerView of ranked noble seat entries, with an optional leading header
 * that holds a refresh icon. setData replaces the item Vector, and every bind, click and count
 * subtracts one from the adapter position while the header is shown. Binding a content row loads
 * its avatar from the drawable cache, a Glide URL or a default image, then formats the
 * contribution value and shows a rank badge for data indexes 0 to 2. setSelectedPosition arms a
 * one-shot highlight (stroke, pulse, fade and shine animations) that fires only on the current
 * user's own row. release preloads item avatars and cancels the last highlight animators.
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
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.duowan.mobile.basemedia.api.fake.IFakeService
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.livebizwrapper.nobleseat.INobleSeatBizHolder
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol.MobileNobleInfo
import com.yy.mobile.livebizwrapper.widget.AnimationCircleView
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.home.FaceHelperFactory
import com.yy.mobile.util.ObjectTimeslotTool
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.user.IUserCore

import java.lang.ref.SoftReference
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Vector

/**
 * The context may be null; it is used to build the header views, convert dp sizes and scope Glide
 * loads.
 */
class NobleSeatV2Adapter(private val context: Activity?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = "NobleSeatV2Adapter"
    private var loadIdentityIconResIdListener: LoadIdentityIconResIdListener? = null
    private var bizHolder: INobleSeatBizHolder? = null
    private var itemClickListener: OnItemClickListener? = null
    /**
     * When true, adapter position 0 is the header and data index = adapter position - 1 everywhere
     * else.
     */
    private var isHeaderShowing = false
    /**
     * Replaced wholesale by setData and read by bind, click and release; entries are never edited
     * in place.
     */
    private val items = Vector<MobileNobleInfo>()

    /**
     * Compared against the data index, not the adapter position, in clearSelfHighlight; -1 means
     * no highlight is pending.
     */
    private var selectedPosition = -1

    /**
     * Only the most recently started fade and shine animators are kept, so release cancels just
     * those two; each new highlight overwrites the references.
     */
    private var alphaAnimator: ObjectAnimator? = null
    private var blingAnimator: ValueAnimator? = null

    override fun getItemCount(): Int {
        // Example: 5 items with the header shown gives 6; with no items and the header shown, only
        // the header row exists.
        return if (isHeaderShowing) items.size + 1 else items.size
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CONTENT = 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 can be the header, and only while isHeaderShowing; every other position
        // is content.
        return if (position == 0 && isHeaderShowing) TYPE_HEADER else TYPE_CONTENT
    }

    /**
     * Any Throwable during binding is logged and swallowed, so one bad item leaves its row unbound
     * instead of crashing the list.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (getItemViewType(position) == TYPE_HEADER) {
                return
            }
            if (getItemViewType(position) == TYPE_CONTENT) {
                if (viewHolder is ViewContentHolder) {
                    var mHolder = viewHolder
                    var i = position
                    // Example: with the header shown, adapter position 3 binds items[2].
                    if (isHeaderShowing) i--
                    if (items.isEmpty()) return
                    // Guards against a position that has gone stale after items shrank.
                    if (i < items.size) {
                        val mobileNobleInfo = items[i]
                        bindContent(i, mobileNobleInfo, mHolder)
                    }
                }
            }
        } catch (e: Throwable) {
            MLog.errorWithThrowableTag(TAG, "onBindViewHolder", e)
        }
    }

    /**
     * headerType is the view type from getItemViewType. The header is built in code as a
     * LinearLayout holding a 35dp icon; content rows are inflated from the seat item layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, headerType: Int): RecyclerView.ViewHolder {
        if (headerType == TYPE_HEADER) {
            MLog.info(TAG, "onCreateViewHolder")
            val mHeadView = LinearLayout(context)
            mHeadView.setLayoutParams(
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
            val imageView = ImageView(context)
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
            imageView.setImageResource(R.drawable.noble_open_icon)
            // Tapping the header icon asks the current biz holder to refresh; nothing happens
            // while no holder is set.
            imageView.setOnClickListener {
                getBizHolder()?.refresh()
            }

            val params =
                LinearLayout.LayoutParams(
                    ResolutionUtils.convertDpToPixel(35f, context).toInt(),
                    ResolutionUtils.convertDpToPixel(35f, context).toInt()
                )
            params.gravity = Gravity.CENTER_VERTICAL
            imageView.layoutParams = params
            mHeadView.addView(imageView)
            return HeaderViewHolder(mHeadView)
        } else {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.nobleseat_v2_layout_seat_item, viewGroup, false)
            val viewHolder: RecyclerView.ViewHolder = ViewContentHolder(view)
            // The holder is stored as the view tag so the shared click listener can recover the
            // holder from the clicked view.
            viewHolder.itemView.tag = viewHolder
            viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // When tryProcess returns true, the click is dropped and logged as a fast
                    // click.
                    if (fastClickTool.tryProcess()) {
                        MLog.info(TAG, "在线列表头像快速点击拦截")
                        return
                    }
                    val tag = v.tag
                    val holder = if (tag is ViewContentHolder) tag else null
                    // The adapter position is read at click time, so header changes made after
                    // binding are still accounted for.
                    val adapterPosition = holder?.adapterPosition
                    adapterPosition?.let {
                        val id = it
                        val position = if (isHeaderShowing) it - 1 else it
                        MLog.info(TAG, "setOnClickListener position = " + position + "  id = " + id);
                        // NO_POSITION (-1) and out-of-range indexes are rejected here, so the
                        // listener only ever receives a valid data index and its item.
                        if (position >= 0 && position < items.size ) {
                            val mMobileNobleInfo = items[position]
                            MLog.info(
                                TAG,
                                "setOnClickListener  mobileNobleInfo = " + mMobileNobleInfo
                            );
                            itemClickListener?.onItemClick(position, v, mMobileNobleInfo)
                        }
                    }
                }
            })
            return viewHolder
        }
    }

    fun getBizHolder(): INobleSeatBizHolder? {
        return bizHolder
    }

    /**
     * Notifies only when the state actually changes; showHeaderView mirrors this.
     */
    fun hideHeaderView() {
        MLog.info(TAG, "hideHeaderViewisShowHeaderView= " + isHeaderShowing)
        if (isHeaderShowing) {
            isHeaderShowing = false
            notifyDataSetChanged()
        }
    }

    /**
     * For each item with an extend map, resolves its face URL from icon and iconIndex and preloads
     * it with the default image config, skipping null URLs; then cancels the last fade and shine
     * animators.
     */
    fun release() {
        if (items.size > 0) {
            val imageConfig = ImageConfig.defaultImageConfig()
            for (item in items) {
                if (item?.extend != null) {
                    val extend: Map<String, String> = item.extend
                    var url = extend.get("icon")
                    val iconIndex = StringUtils.safeParseInt(extend.get("iconIndex"))
                    url = FaceHelperFactory.getFaceUrl(url, iconIndex)
                    if (url != null) ImageLoader.preloadImageWithConfig(url, imageConfig)
                }
            }
        }
        alphaAnimator?.cancel()
        blingAnimator?.cancel()
    }

    fun showHeaderView() {
        MLog.info(TAG, "showHeaderView isShowHeaderView= " + isHeaderShowing)
        if (isHeaderShowing) {
            return
        }
        isHeaderShowing = true
        notifyDataSetChanged()
    }

    fun setLoadIdentityIconResIdListener(loadIdentityIconResIdListener: LoadIdentityIconResIdListener) {
        this.loadIdentityIconResIdListener = loadIdentityIconResIdListener
    }

    /**
     * Expects a data index; the full refresh rebinds every row so clearSelfHighlight can see the
     * new value.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(viewListener: OnItemClickListener) {
        this.itemClickListener = viewListener
    }

    fun setBizHolder(bizHolder: INobleSeatBizHolder?) {
        this.bizHolder = bizHolder
    }

    // 在onBindViewHolder中调用，高亮自己
    private fun clearSelfHighlight(position: Int, info: MobileNobleInfo?, holder: ViewContentHolder) {
        // Fires once: it needs a matching index, and the stroke view must not already be
        // animating. On a uid match it resets selectedPosition to -1 so later rebinds do not
        // replay it; if the uid does not match, the index stays armed.
        if (
            this.selectedPosition == position &&
            !holder.rankAnimationView.isAnimating // 防止重复播放
        ) {
            // 高亮自己 只针对自己的头像
            val uid = LoginUtil.getCurrentUid()
            if (info?.uid != null && uid == info.uid.toLong()) {
                selectedPosition = -1
                holder.rankAnimationView.startStrokeAnimation()
                pulseView(holder.headView)
                pulseView(holder.rankAnimationView)
                playAlphaAnimation(holder.ctbInRankText)
                playBlingAnimation(holder.ctbInRankText)
            }
        }
    }

    /**
     * A null result leaves the list empty; either way the whole list is refreshed.
     */
    fun setData(result: List<MobileNobleInfo>?) {
        items.clear()
        if (result != null) {
            items.addAll(result)
        }
        MLog.info(TAG, "setData " + result?.size)
        notifyDataSetChanged()
    }

    /**
     * Avatar, then value and badge, then the self-highlight check, all keyed by the data index.
     */
    private fun bindContent(position: Int, info: MobileNobleInfo?, holder: ViewContentHolder) {
        if (info == null) return
        // 头像
        loadAvatar(info, holder.headView)
        // 内容
        bindCtbValue(position, info, holder.ctbValueText, holder.rankIcon)
        // 高亮自己
        clearSelfHighlight(position, info, holder)
    }

    // 高亮缩放动画
    private fun pulseView(view: View) {
        val animatorSet = AnimatorSet()
        // Five evenly spaced keyframes over 2000ms: hold at 1 for 500ms, grow to 1.1, hold for
        // 500ms, then shrink back to 1.
        val xAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1f, 1.1f, 1.1f, 1f)
        val yAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1f, 1.1f, 1.1f, 1f)
        animatorSet.duration = 2000
        animatorSet.play(xAnimator).with(yAnimator)
        animatorSet.start()
    }

    /**
     * The avatar source comes from extend "icon" and "iconIndex", falling back to the user core
     * when both are empty. A cached drawable for the uid wins over any network load, and Glide
     * shows loading and error placeholders.
     */
    private fun loadAvatar(info: MobileNobleInfo, view: CircleImageView) {
        val extend: Map<String, String> = info.extend
        var headPic: String? = extend.get("icon")
        var iconIndex: String? = extend.get("iconIndex")
        // 头像地址和iconIndex都为空时，从用户信息中取头像地址和iconIndex
        if (TextUtils.isEmpty(headPic) && TextUtils.isEmpty(iconIndex)) {
            val userInfo =
                CoreFactory.getCore(IUserCore::class.java)?.getUserInfo(info.uid.toLong())
            headPic = userInfo?.iconUrl
            iconIndex = userInfo?.iconIndex?.toString()
        }

        val maps: Map<Long, SoftReference<Drawable>> =
            CoreFactory.getCore(IFakeService::class.java).getCacheAvatarDrawables()
        val headPicFromMap: SoftReference<Drawable>? = maps.get(info.uid.toLong())
        val headPicFromMapg = headPicFromMap?.get()
        // No URL but a non-zero index: the URL is built from the index-based format string and
        // loaded unless a cached drawable exists.
        if (TextUtils.isEmpty(headPic) && !TextUtils.isEmpty(iconIndex) && iconIndex != "0") {
            val headUrl = BasicConfig.getInstance().appContext.getString(
                R.string.str_friend_head_index_url_format,
                iconIndex?.toInt()
            )
            MLog.info(TAG, "headUrl=$headUrl")
            if (ActivityCheckUtils.isActivityValid(context) && context != null) {
                if (headPicFromMapg != null) {
                    var newDrawable: Drawable? = null
                    // A fresh drawable is built from the cached one's constant state so each view
                    // gets its own instance; with no constant state, the view is cleared to null.
                    val drawable = headPicFromMapg.constantState
                    if (drawable != null) {
                        newDrawable = drawable.newDrawable()
                    }
                    view.setImageDrawable(newDrawable)
                } else {
                    val requestOptions =
                        RequestOptions().placeholder(R.drawable.hp_loading_default_portrait)
                            .error(R.drawable.hp_default_portrait)
                    Glide.with(context!!).asBitmap().load(headUrl).apply(requestOptions).into(view)
                }
            }
        } else if (TextUtils.isEmpty(headPic)) {
            MLog.info(TAG, "set default CircleImageDrawable")
            setDrawableResource(view, R.drawable.hp_default_portrait)
        } else if (ActivityCheckUtils.isActivityValid(context)) {
            if (headPicFromMapg != null) {
                var newDrawable: Drawable? = null
                val drawable = headPicFromMapg.constantState
                if (drawable != null) {
                    newDrawable = drawable.newDrawable()
                }
                view.setImageDrawable(newDrawable)
            } else {
                MLog.info(TAG, "headPic=$headPic")
                if (context != null) {
                    val requestOptions =
                        RequestOptions().placeholder(R.drawable.hp_loading_default_portrait)
                            .error(R.drawable.hp_default_portrait)
                    Glide.with(context)
                        .asBitmap()
                        .load(headPic)
                        .apply(requestOptions)
                        .into(view)
                }
            }
        }
    }

    /**
     * Resolves the resource through the application context, so it does not depend on the nullable
     * activity; failures are logged and leave the view unchanged.
     */
    private fun setDrawableResource(view: CircleImageView, drawableId: Int) {
        try {
            val appContext = BasicConfig.getInstance().appContext
            val drawable = appContext.resources.getDrawable(drawableId)
            view.setImageDrawable(drawable)
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(TAG, "setCircleImageDrawable loadPortrait", e)
        }
    }

    /**
     * ctb额度和等级icon
     * extend - ctbValue
     * */
    private fun bindCtbValue(
        position: Int,
        info: MobileNobleInfo?,
        valueView: TextView?,
        rankIconView: ImageView?
    ) {
        // Any missing argument skips binding entirely, so the row keeps whatever the recycled view
        // last showed.
        if (info == null || valueView == null || rankIconView == null) return

        val extend: Map<String, String> = info.extend
        val ctbValue = extend.get("ctbValue")
        // With no "ctbValue" entry, both the value and the badge are hidden.
        if (ctbValue != null) {
            valueView.setVisibility(View.VISIBLE)
            valueView.setTextColor(Color.parseColor("#ffffffff"))
            valueView.setText(formatCtbValue(ctbValue))
            // 上榜，设置icon
            when (position) {
                0 -> {
                    rankIconView.setVisibility(View.VISIBLE)
                    rankIconView.setBackgroundResource(R.drawable.liveroom_ctb_1)
                    valueView.setBackgroundResource(R.drawable.bg_ctb_value1)
                }
                1 -> {
                    rankIconView.setVisibility(View.VISIBLE)
                    rankIconView.setBackgroundResource(R.drawable.liveroom_ctb_2)
                    valueView.setBackgroundResource(R.drawable.bg_ctb_value2)
                }
                2 -> {
                    rankIconView.setVisibility(View.VISIBLE)
                    rankIconView.setBackgroundResource(R.drawable.liveroom_ctb_3)
                    valueView.setBackgroundResource(R.drawable.bg_ctb_value3)
                }
                // 普通，不显示icon
                else -> {
                    rankIconView.setVisibility(View.GONE)
                    valueView.setBackgroundResource(R.drawable.bg_ctb_value)
                }
            }
        } else {
            valueView.setVisibility(View.GONE)
            rankIconView.setVisibility(View.GONE)
        }
    }

    /**
     * Example: "123456789" gives 1.23456789, which rounds down with one decimal to "1.2亿"; "56789"
     * becomes "5w" by integer truncation; "9999" is returned unchanged as the original string.
     */
    private fun formatCtbValue(ctbValue: String?): String? {
        var result = ctbValue
        var double = (ctbValue ?: "").toDouble()
        double.let {
            if (it >= 1_0000_0000.0) {
                val df = DecimalFormat("0.0")
                df.roundingMode = RoundingMode.DOWN
                // 一亿以上
                result = "${df.format(it / 1_0000_0000)}亿"
            } else if (it >= 1_0000.0) {
                // 一万以上
                result = "${(it / 1_0000).toInt()}w"
            }
        }
        return result
    }

    /**
     * Views are looked up once per holder and reused across rebinds.
     */
    class ViewContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headView = itemView.findViewById<CircleImageView>(R.id.headView)
        val rankIcon = itemView.findViewById<ImageView>(R.id.icon_ctb_rank)
        val ctbValueText = itemView.findViewById<TextView>(R.id.tv_ctb_value)
        val ctbInRankText = itemView.findViewById<TextView>(R.id.tv_ctb_in_rank)
        val rankAnimationView = itemView.findViewById<AnimationCircleView>(R.id.acv_in_rank)
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Only stored by the setter here; no shown code invokes it.
     */
    fun interface LoadIdentityIconResIdListener {
        fun loadIdentityIconResId(position: Int): Int
    }

    /**
     * Receives the data index, the clicked row view and its item.
     */
    fun interface OnItemClickListener {
        fun onItemClick(
            position: Int,
            view: View,
            info: MobileNobleInfo
        )
    }

    /**
     * Eight evenly spaced keyframes over 3500ms: fade in over the first 500ms, stay opaque, then
     * fade out over the last 500ms. The view is made visible on start and GONE on end, and
     * cancelling also reaches onAnimationEnd.
     */
    private fun playAlphaAnimation(view: View) {
        alphaAnimator = ObjectAnimator.ofFloat(
            view,
            "alpha", 0f, 1f, 1f, 1f, 1f, 1f, 1f, 0f
        )
        alphaAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                if (view != null) {
                    view.visibility = View.GONE
                }
            }

            override fun onAnimationStart(animator: Animator) {
                if (view != null) {
                    view.visibility = View.VISIBLE
                }
            }
        })
        alphaAnimator?.duration = 3500
        alphaAnimator?.start()
    }

    private fun playBlingAnimation(view: TextView) {
        // The width is 0 before layout, so the sweep distance falls back to 28dp.
        var f = view.width.toFloat()
        if (f == 0f) {
            f = ResolutionUtils.convertDpToPixel(28f, context)
        }
        val finalF = f
        val paint = view.paint
        // Over 1000ms, a white-to-black gradient as wide as the text view is shifted from 0 to
        // that width, mirrored beyond its ends. It is set as the shader of the text view's own
        // paint and redrawn each frame.
        blingAnimator = ValueAnimator.ofFloat(0f, finalF)
        blingAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                val f: Float = (valueAnimator.getAnimatedValue() as Float)
                val lg = LinearGradient(
                    finalF * 0 + f, 0f,
                    finalF + f, 0f,
                    Color.parseColor("#ffffff"), Color.parseColor("#000000"),
                    Shader.TileMode.MIRROR
                )
                paint.shader = lg
                view.postInvalidate()
            }
        })
        blingAnimator?.addListener(object : AnimatorListenerAdapter() {
            // Also runs on cancel; it replaces the moving gradient with a single-colour black
            // gradient across the same width.
            override fun onAnimationEnd(animator: Animator) {
                if (view != null) {
                    val lg = LinearGradient(
                        0f, 0f,
                        finalF, 0f,
                        Color.parseColor("#000000"),
                        Color.parseColor("#000000"),
                        Shader.TileMode.CLAMP
                    )
                    paint.shader = lg
                    view.postInvalidate()
                }
            }
        })
        blingAnimator?.duration = 1000
        blingAnimator?.start()
    }


    // 拦截列表头像的快速点击
    private val fastClickTool: ObjectTimeslotTool by lazy { ObjectTimeslotTool() }
}
