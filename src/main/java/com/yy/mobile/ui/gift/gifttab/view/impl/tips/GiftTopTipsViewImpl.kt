/*
 * Shows a one-line tip about the selected gift inside a marquee text view at the top of the gift
 * panel. show() picks the gift to describe, showItem() resets the view, and buildTipsText() builds
 * the text from the gift's type, price and grade. The marquee is switched on only after a delay,
 * through a runnable posted on the view's handler. Orientation changes reset the width of the main
 * container. A binder attached and detached with the window feeds colour-gift updates back into
 * show().
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.tips

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.gift.gifttab.orientationsolution.IOrientationChangeListener
import com.yy.mobile.ui.gift.gifttab.view.ITopTipsView
import com.yy.mobile.ui.gift.utils.GiftValueCalculateUtils
import com.yy.mobile.ui.widget.MarqueeTextView
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.events.GiftPanel_UpdateColorGift_Event
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.config.GiftConfigParserNew

class GiftTopTipsViewImpl @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ITopTipsView, IOrientationChangeListener {
    /**
     * Tag for the MLog calls in this class.
     */
    private val logTag: String = "GiftTopTipsViewImpl"

    private var isLandscape = false
    /**
     * Every call on this field goes through a null-safe call.
     */
    private var viewAnim: ViewAnim? = null
    /**
     * The gift currently described. It is compared in show() so that reselecting the same gift
     * does not restart the text, and hide() clears it.
     */
    private var currentItem: GiftConfigItemBase? = null
    /**
     * The last colour gift passed to show(). It is kept so that a colour update event can
     * re-resolve which colour variant to display.
     */
    private var colorItem: GiftConfigItemBase? = null

    /**
     * Lazily created cache of views by id, filled by findCachedView().
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Starts with the tip hidden and sizes the container for the orientation in effect when the
     * view is inflated.
     */
    init {
        View.inflate(context, R.layout.layout_gift_top_tips, this)

        (findCachedView(R.id.tips_txt) as MarqueeTextView?)?.apply {
            visibility = View.INVISIBLE
        }

        isLandscape = resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        updateWidth()
    }

    private var eventBinder: GiftTopTipsViewImplEventBinder? = null

    /**
     * The binder is created once and reused across attach and detach cycles.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (eventBinder == null) {
            eventBinder = GiftTopTipsViewImplEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    /**
     * Cancels pending work before unbinding the events.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
        eventBinder?.unBindEvent()
    }

    override fun onOrientationChange(isLandscape: Boolean) {
        MLog.info(logTag, "onOrientationChange, isLand:$isLandscape")
        this.isLandscape = isLandscape
        updateWidth()
    }

    override fun release() {
        viewAnim?.cancel2()
    }

    /**
     * A colour gift is not shown itself. Its selected colour's giftId is looked up in the config,
     * and that gift is shown. If either the selection or the lookup is null, nothing changes.
     */
    override fun show(giftItem: GiftConfigItemBase) {
        if (giftItem is GiftConfigParser.PaidGiftConfigItem && giftItem.isColorGift) {
            this.colorItem = giftItem
            giftItem.selectColorItem?.run {
                GiftConfigParser.getConfigApi().getGiftItem(giftId.toInt())?.run {
                    if (currentItem != this) {
                        showItem(this)
                    }
                }
            }
        } else {
            if (currentItem != giftItem) {
                showItem(giftItem)
            }
        }
    }

    /**
     * Order matters here. hide() clears currentItem and the text, then currentItem is set so that
     * buildTipsText() reads the new gift. The marquee is switched off before the new text goes in.
     */
    private fun showItem(item: GiftConfigItemBase) {
        hide()
        currentItem = item

        (findCachedView(R.id.tips_txt) as MarqueeTextView?)?.setMarquee(false)

        // An empty result leaves the tip invisible after hide(). This happens, for example, in the
        // business == 10 branch.
        buildTipsText()?.let { text ->
            if (text.isNotEmpty()) {
                (findCachedView(R.id.tips_txt) as MarqueeTextView?)?.run {
                    setVisibility(View.VISIBLE)
                    // Removing the runnable first keeps quick successive selections from stacking
                    // several marquee starts. When the view has no handler, the text is set but
                    // the marquee is never started.
                    handler?.removeCallbacks(marqueeRunnable)
                    setText(text)
                    handler?.postDelayed(marqueeRunnable, 500)
                }
            }
        }
    }

    /**
     * Returns null only when currentItem is null. The when branches are tried in order, so a gift
     * whose type counts as paid always gets the paid text, even if it also matches a later branch.
     */
    private fun buildTipsText(): SpannableStringBuilder? {
        return currentItem?.run {
            val isPaidGift = GiftConfigParser.getConfigApi().isPaidGift(type)
            val isBigGift = GiftConfigParser.getConfigApi().isBigGift(type)
            val isAIGift = GiftConfigParserNew.getInstance().isAIGift(type)
            val isSpecialGift = GiftConfigParserNew.getInstance().isSpecialGift(type)
            val weight = GiftConfigParserNew.getInstance().getGiftSortWeight(type)
            // A special gift with a positive sort weight gets a broadcast tip appended instead of
            // the extra tip.
            val addAllChannelTip = isSpecialGift && weight > 0

            // Only the three priced config types have a price. Any other type uses 0 in the else
            // branch below.
            val price = when (this) {
                is GiftConfigParser.PaidGiftConfigItem -> this.price
                is GiftConfigParser.PrePaidGiftConfigItem -> this.price
                is GiftConfigParser.FreeGiftConfigItem -> this.price
                else -> 0
            }.toLong()

            // tip stays null in the business == 10 and play-entrance branches.
            var tip: SpannableStringBuilder? = null
            val extraTip: SpannableStringBuilder?
            when {
                isPaidGift -> {
                    val text = "赠送可触发酷炫特效"
                    tip = GiftValueCalculateUtils.buildSpannable(text)
                    extraTip = GiftValueCalculateUtils.buildBatchTip(text, grade, allChannelBCNums, context)
                }
                isAIGift -> {
                    val text = "赠送可触发豪华互动特效"
                    tip = GiftValueCalculateUtils.buildSpannable(text)
                    extraTip = GiftValueCalculateUtils.buildBatchTip(text, grade, allChannelBCNums, context)
                }
                isBigGift -> {
                    val text = "赠送可触发互动特效"
                    tip = GiftValueCalculateUtils.buildSpannable(text)
                    extraTip = GiftValueCalculateUtils.buildBatchTip(text, grade, allChannelBCNums, context)
                }
                (this as? GiftConfigParser.PaidGiftConfigItem)?.business == 10 -> {
                    // An empty builder makes showItem() skip displaying anything.
                    extraTip = SpannableStringBuilder("")
                }
                this is GiftConfigParser.PlayEntranceGiftConfigItem -> {
                    extraTip = SpannableStringBuilder("点击可开启玩法")
                }
                (this as? GiftConfigParser.GesturesGiftConfigItem)?.business == 20 -> {
                    val text = "赠送可触发手势互动玩法"
                    tip = GiftValueCalculateUtils.buildSpannable(text)
                    extraTip = SpannableStringBuilder(text)
                }
                else -> {
                    // Plain gifts get price-based texts. tip is the short form and extraTip is the
                    // form with extra content.
                    tip = GiftValueCalculateUtils.buildGiftTip(price, grade, allChannelBCNums, context)
                    extraTip = GiftValueCalculateUtils.buildGiftTipWithExtra(price, grade, allChannelBCNums, true, context)
                }
            }
            // This value is the block's result. With the broadcast tip, the short tip is extended;
            // otherwise the extra tip is returned as is.
            if (addAllChannelTip) {
                GiftValueCalculateUtils.appendBroadcastTip(tip, weight, context)
            } else {
                extraTip
            }
        }
    }

    override fun hide() {
        currentItem = null
        findCachedView(R.id.tips_txt)?.let {
            (it as MarqueeTextView).apply {
                setText("")
                handler?.removeCallbacks(marqueeRunnable)
                visibility = View.INVISIBLE
            }
        }
        viewAnim?.cancel2()
    }


    /**
     * Posted 500 ms after the text changes. Cancelled by hide() and by the next showItem().
     */
    private val marqueeRunnable = Runnable {
        (findCachedView(R.id.tips_txt) as MarqueeTextView).setMarquee(true)
    }


    @Suppress("CheckResult")
    private fun updateWidth() {
        // Converts 174 dp to pixels with the app context's density, falling back to the system
        // resources. For example, density 3.0 gives 522 px.
        findCachedView(R.id.main)?.run {
            if (isLandscape) {
                // fixed width of 174dp in landscape, wrap content otherwise
                val res = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
                layoutParams.width = (174f * res.displayMetrics.density).toInt()
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            requestLayout()
        }
    }

    /**
     * Called by the event binder. Re-running show() with the stored colour gift picks up a newly
     * selected colour variant.
     */
    fun onColorGiftItemUpdate(event: GiftPanel_UpdateColorGift_Event) {
        MLog.info(logTag, "receiveColorGiftItemUpdate event:$event")
        colorItem?.apply { show(this) }
    }

    /**
     * Slides bindView in from its right edge. After a 300 ms delay, translationX is set to the
     * view's width and animated to 0 over 1200 ms at a linear rate.
     */
    private class ViewAnim(val bindView: View) {
        private var pendingRunnable: Runnable? = null
        private val TAG = "ViewAnim"

        /**
         * Set when the slide starts. Only cancel2() clears it, so a later start() does nothing
         * until cancel2() is called.
         */
        private var running: Boolean = false

        fun cancel2() {
            running = false
            ViewCompat.animate(bindView).cancel()
            bindView.removeCallbacks(pendingRunnable)
            pendingRunnable = null
        }

        fun start(onStart: (() -> Unit)? = null, onEnd: (() -> Unit)? = null) {
            // Replaces any start that is still pending, so only the latest call runs.
            bindView.removeCallbacks(pendingRunnable)
            pendingRunnable = Runnable {
                if (!running) {
                    running = true
                    bindView.translationX = bindView.width.toFloat()
                    MLog.debug(TAG, "bindView width:${bindView.width}")
                    onStart?.invoke()
                    ViewCompat.animate(bindView)
                        .withEndAction(onEnd?.run { Runnable { this() } })
                        .translationX(0f)
                        .apply {
                            setDuration(1200L)
                            setInterpolator(LinearInterpolator())
                        }.start()
                }
            }
            bindView.postDelayed(pendingRunnable, 300L)
        }
    }

    /**
     * A null lookup is stored but counts as a miss, so missing views are looked up again on each
     * call. clearCachedViews() must be called if the layout is re-inflated.
     */
    fun findCachedView(id: Int): View? {
        val viewCache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cache = viewCache[id]
        if (cache == null) {
            cache = findViewById<View?>(id)
            viewCache[id] = cache
        }
        return cache
    }

    fun clearCachedViews() {
        viewCache?.clear()
    }
}
