/*
 * A frame that inflates a layout holding an image switcher, an SVGA animation view and a static
 * image, and looks each one up by id on demand. It serves as the switcher's view factory,
 * supplying full-size FIT_CENTER ImageViews for it to alternate between. Callers set slide
 * animations in either direction, or clear them, and these apply to the switcher's later image
 * changes. The SVGA animation is stopped when the view leaves the window.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.ViewSwitcher
import com.opensource.svgaplayer.SVGAImageView
import com.yy.union.builtin.R

class PaidGiftIconView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
):FrameLayout(context, attrs, defStyleAttr), ViewSwitcher.ViewFactory {

    init {
        inflate(getContext(), R.layout.layout_paid_gift_icon, this)
        // Must come after inflation, because the switcher only exists in the inflated layout;
        // setting the factory makes the switcher build its child views through makeView.
        getIconSwitcher()?.setFactory(this)
    }

    fun getIconSwitcher(): ImageSwitcher {
        return findViewById(R.id.gift_icon_switcher)
    }

    fun getDynamicIcon(): SVGAImageView {
        return findViewById(R.id.gift_svga_icon)
    }

    fun getStaticIcon(): ImageView {
        return findViewById(R.id.gift_static_icon)
    }

    /**
     * With both animations null, the next image change on the switcher happens without any motion.
     */
    fun clearIconAnimations() {
        getIconSwitcher()?.run {
            inAnimation = null
            outAnimation = null
        }
    }

    /**
     * Loads fresh animation instances on each call and replaces whatever pair was set before.
     */
    fun animateToNextIcon() {
        getIconSwitcher()?.run {
            inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.color_gift_slide_right_in)
            outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.color_gift_slide_left_out)
        }
    }

    fun animateToPreviousIcon() {
        getIconSwitcher()?.run {
            inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.color_gift_slide_left_in)
            outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.color_gift_slide_right_out)
        }
    }

    fun stopDynamicIcon() {
        findViewById<SVGAImageView>(R.id.gift_svga_icon)?.run {
            stopAnimation(false)
        }
    }

    /**
     * Each child fills the switcher and scales its image to fit inside it while keeping the aspect
     * ratio.
     */
    override fun makeView(): View = ImageView(getContext()).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping on detach keeps the SVGA animation from running after the view is gone from the
        // window.
        stopDynamicIcon()
    }

}
