/*
 * Builds one paid-gift cell whose icon plays a drop-and-bounce animation when the cell becomes
 * selected. The caller passes isLand to choose the portrait or landscape layout, and mIsLand keeps
 * it for later icon sizing; the child views go into fields, and the theme is chosen the same way
 * as in the free cell. setGiftIconScale is guarded by the selected flag; it resizes the icon
 * through updateIconSize and keeps its AnimatorSet so a later call or updateIconVisibility can
 * cancel it. switchGiftImg tracks colour gifts with a separate colorGiftSelected flag, and
 * detaching from the window stops the naming SVGA.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.opensource.svgaplayer.SVGAImageView
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.widget.PaidGiftIconView
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

class PaidGiftItemView : YYRelativeLayout {

    private val logTag: String = "PaidGiftItemView"
    /**
     * Holds the selection state that setGiftIconScale last applied, so a repeat call with the same
     * value does nothing; updateIconVisibility and switchGiftImg can overwrite it.
     */
    private var selected: Boolean = false

    private var viewCache: HashMap<Int, View?>? = null

    var nameTv: TextView? = null
    var priceTv: TextView? = null

    // 贵族标签
    var nobleJB: View? = null

    // 周星标签
    var weekStarJB: ImageView? = null

    //动态标签
    var dynamicJB: ImageView? = null
    var giftIcon: PaidGiftIconView? = null
    var selectView: View? = null
    var svgaNamingView: SVGAImageView? = null
    private var loadingView: TextView? = null
    var helpCommonGuide: ImageView? = null
    var giftNamingView: TextView? = null
    var giftNamingLayout: View? = null
    var mIsLand: Boolean = false
    /**
     * The last isSelected that switchGiftImg received for a colour gift; calls for other gifts
     * never change it.
     */
    private var colorGiftSelected: Boolean = false

    @JvmOverloads
    constructor(
        context: Context,
        isLand: Boolean,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        this.mIsLand = isLand
        if (!isLand) {
            inflate(context, R.layout.layout_item_gift_paid, this)
        } else {
            inflate(context, R.layout.layout_item_gift_paid_land, this)
        }
         // Lets children draw past the cell bounds, so the icon is not cut off while it is
         // translated or scaled above 1.0.
         clipChildren = false
         clipToPadding =  false
        nameTv = findViewById(R.id.tv_gift_name)
        priceTv = findViewById(R.id.tv_gift_price)
         nobleJB = findViewById(R.id.jiaobiao_noblegift)
        weekStarJB = findViewById(R.id.week_star_new_jiaobiao)
        dynamicJB = findViewById(R.id.jiaobiao_dynamic)
        giftIcon = findViewById(R.id.iv_gift_icon)
        selectView = findViewById(R.id.iv_selected_tag)
        svgaNamingView = findViewById(R.id.svga_naming)
        loadingView = findViewById(R.id.loading_view)
        helpCommonGuide = findViewById(R.id.iv_help_common_guide)
        giftNamingView = findViewById(R.id.tv_gift_naming)
        giftNamingLayout = findViewById(R.id.rl_gift_naming)

        if (CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
            selectView?.setBackgroundResource(R.drawable.bg_gift_selected_dark)
            nameTv?.setTextColor(resources.getColor(R.color.color_gift_name_dark))
        } else {
            if (ScreenUtil.isDarkMode()) {
                selectView?.setBackgroundResource(R.drawable.bg_gift_selected_dark)
            } else {
                selectView?.setBackgroundResource(R.drawable.liwuxuanzhong_bg_2)
            }
            nameTv?.setTextColor(resources.getColor(R.color.social_color_1))
        }

    }

    /**
     * Stops the naming SVGA and hides it when the cell leaves the window; nothing in this class
     * makes it visible again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        svgaNamingView?.stopAnimation()
        svgaNamingView?.visibility = View.GONE
    }

    /**
     * The most recent selection animation, kept so it can be cancelled before a new one is built
     * or when the icon is reset.
     */
    private var scaleAnimatorSet: AnimatorSet? = null

    private fun logSwitchState(isSelected: Boolean) {
        MLog.info(
            logTag, "switchGiftImg, " +
                    "isSelected:" + isSelected + ", name = " + nameTv?.text
        )
    }

    /**
     * Trace for a colour gift: with colorGiftSelected false and isSelected true, selected is set
     * to false, the animation runs and the flag becomes true; a second call with true only logs.
     * For a colour gift, selected is first replaced by colorGiftSelected, so the guard in
     * setGiftIconScale compares against the colour state.
     */
    fun switchGiftImg(isSelected: Boolean, isColorGift: Boolean) {
        MLog.info(
            logTag, "switchGiftImg " +
                    "isSelected:" + isSelected + ",  isColorGift:" + isColorGift + "， name = " + nameTv?.text
        )
        if (isColorGift && colorGiftSelected && isSelected) {
            MLog.info(logTag, "switchGiftImg 1")
            // 彩色礼物，不用做设置
            logSwitchState(isSelected)
        } else {
            MLog.info(logTag, "switchGiftImg 2")
            if (isColorGift) {
                selected = colorGiftSelected
            }
            setGiftIconScale(isSelected, 1.3F)
        }
        // Updated only after the branch above, so the check there always sees the previous state.
        if (isColorGift) {
            colorGiftSelected = isSelected
        }
    }

    /**
     * The argument chooses the box size: true gives the base dimension with a 6dp top margin, and
     * false gives 1.15 times that size. setGiftIconScale passes the opposite of its own state, so
     * a selected cell gets the larger box.
     */
    fun updateIconSize(isSelected: Boolean) {
        val lp = giftIcon?.layoutParams as RelativeLayout.LayoutParams
        if (isSelected) {
            if (mIsLand) {
                lp.height = resources.getDimensionPixelSize(R.dimen.channel_gift_grid_image_scale)
                lp.width = resources.getDimensionPixelSize(R.dimen.channel_gift_grid_image_scale)
                // The density comes from the app context resources and falls back to system
                // resources when BasicConfig or its context is null; at density 3.0 this is 18px.
                lp.topMargin =
                    (6 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            } else {
                lp.height =
                    resources.getDimensionPixelSize(R.dimen.channel_gift_grid_image_scale_new)
                lp.width =
                    resources.getDimensionPixelSize(R.dimen.channel_gift_grid_image_scale_new)
                lp.topMargin =
                    (6 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            }
        } else {
            if (mIsLand) {
                // Example: a 60px base dimension becomes 69px.
                lp.height =
                    (1.15F * resources.getDimensionPixelSize(R.dimen.channel_gift_grid_image_scale)).toInt()
                lp.width =
                    (1.15F * resources.getDimensionPixelSize(R.dimen.channel_gift_grid_image_scale)).toInt()
                // 0.5dp truncates to 1px at density 3.0 and to 0 at density 1.5.
                lp.topMargin =
                    (0.5F * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            } else {
                lp.height =
                    (1.15F * resources.getDimensionPixelSize(R.dimen.channel_gift_grid_image_scale_new)).toInt()
                lp.width =
                    (1.15F * resources.getDimensionPixelSize(R.dimen.channel_gift_grid_image_scale_new)).toInt()
                // The minus applies after truncation: at density 3.0, 4.5 becomes 4 and then -4,
                // which lifts the portrait icon by 4px.
                lp.topMargin =
                    -(1.5F * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            }
        }
        giftIcon?.layoutParams = lp
    }

    /**
     * Clears every transform, cancels the pending animation and the dynamic icon, and sets
     * selected to false so the next setGiftIconScale(true) animates again. The dynamic icon is
     * always hidden, and exactly one of the switcher and the static icon is shown.
     */
    fun updateIconVisibility(showIconSwitcher: Boolean) {
        giftIcon?.let {
            it.translationY = 0.0F
            it.scaleX = 1.0F
            it.scaleY = 1.0F
            selected = false
            it.stopDynamicIcon()
            scaleAnimatorSet?.cancel()
            it.getDynamicIcon().visibility = View.GONE
            if (showIconSwitcher) {
                it.getIconSwitcher().visibility = View.VISIBLE
                it.getStaticIcon().visibility = View.GONE
            } else {
                it.getIconSwitcher().visibility = View.GONE
                it.getStaticIcon().visibility = View.VISIBLE
            }
        }
    }

    /**
     * 设置选中，执行放大动画
     *
     * @param isSelected 是否选中
     */
    fun setGiftIconScale(isSelected: Boolean, scale: Float = 1.00F) {
        if (isSelected == selected) {
            return
        }
        MLog.debug(
            logTag,
            "setSelectedGiftIconScale, " +
                    "isSelected:" + isSelected + ", scale:" + scale + ", name = " + nameTv?.text
        )
        selected = isSelected
        // Cancelling first stops an unfinished animation from fighting the new one over the same
        // properties.
        scaleAnimatorSet?.cancel()
        giftIcon?.let {
            if (selected) {
                // The icon starts 7.5dp below its place, because positive Y points down, and rises
                // to 0 in 100ms. The scale keyframes then start after that 100ms and run 250ms,
                // overshooting and settling: 0.87, 1.087, 0.9565, 1.0435, 1.0. The whole animation
                // lasts 350ms.
                val translationYAnim = ObjectAnimator.ofFloat(
                    it,
                    "translationY",
                    *floatArrayOf(
                        (7.5F * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem())
                            .displayMetrics.density), 0.0F
                    )
                )
                translationYAnim.setDuration(100L)
                val scaleXAnim = ObjectAnimator.ofFloat(
                    it,
                    "scaleX",
                    *floatArrayOf(0.87F, 1.087F, 0.9565F, 1.0435F, 1.0F)
                )
                scaleXAnim.setDuration(250L)
                scaleXAnim.setStartDelay(100L)
                val scaleYAnim = ObjectAnimator.ofFloat(
                    it,
                    "scaleY",
                    *floatArrayOf(0.87F, 1.087F, 0.9565F, 1.0435F, 1.0F)
                )
                scaleYAnim.setDuration(250L)
                scaleYAnim.setStartDelay(100L)
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(
                    *arrayOf(
                        translationYAnim as android.animation.Animator?,
                        scaleXAnim as android.animation.Animator?,
                        scaleYAnim as android.animation.Animator
                    )
                )
                this.scaleAnimatorSet = animatorSet
                // The enlarged box is applied before start, so the bounce plays at 1.15 times the
                // size.
                updateIconSize(false)
                scaleAnimatorSet?.start()
            } else {
                // Deselecting does not animate: the icon snaps back to the base box with its
                // transforms cleared.
                updateIconSize(true)
                it.translationY = 0.0F
                it.scaleX = 1.0F
                it.scaleY = 1.0F
            }
        }
    }

    fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    /**
     * Works the same as in the free cell: ids cached as null are looked up again on every call.
     */
    fun findCachedView(id: Int): View? {
        var cache = viewCache
        if (cache == null) {
            cache = hashMapOf()
            viewCache = cache
        }
        var view = cache[id]
        if (view == null) {
            view = findViewById<View>(id)
            cache[id] = view
        }
        return view
    }

    /**
     * Empties the map but keeps it, so later lookups refill it.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }


}
