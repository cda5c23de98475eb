/*
 * Cycles a ViewAnimator's children on a timer while it is flipping and its window is visible.
 * Every change to those conditions goes through updateFlipState, which posts or removes a
 * self-reposting runnable and records that in callbackPosted. Each tick shows the next child and
 * passes its index to the block set by setFlipBlock.
 */
package com.yy.mobile.ui.richtop.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ViewAnimator

import com.yy.union.builtin.R

open class YYViewFlipper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewAnimator(context, attrs) {

    companion object {
        const val TAG = "YYViewFlipper"
        const val DEFAULT_FLIP_INTERVAL = 5000
    }

    /**
     * Interval of time between flips, in milliseconds.
     */
    private var flipInterval = DEFAULT_FLIP_INTERVAL
    private var flipping = false

    /**
     * If set the ViewFlipper will be started automatically when the view
     * becomes visible.
     */
    private var enabled = true

    private var windowVisible = false

    private var animationsSet = false

    /**
     * Mirrors whether flipRunnable is scheduled, so posting and removal happen once per change.
     */
    private var callbackPosted = false

    private var flipCallback:((Int)->Unit)? = null

    private val flipRunnable = object : Runnable {
        override fun run() {
            // A run already queued when flipping stopped sees false here and neither flips nor
            // re-posts.
            if (callbackPosted) {
                // Done once, on the first tick, replacing any animations set before it.
                if (!animationsSet) {
                    animationsSet = true
                    inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom)
                    outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top)
                }
                showNext()
                // showNext wraps past the last child, so with three children index 2 becomes 0 and
                // the block receives 0.
                flipCallback?.invoke(displayedChild)
                postDelayed(this, flipInterval.toLong())
            }
        }
    }

    private fun updateFlipState() {
        // The first flip comes one full interval (5000 ms by default) after all three become true,
        // not at once.
        val visible = windowVisible && flipping && enabled
        if (visible != callbackPosted) {
            if (visible) {
                postDelayed(flipRunnable, flipInterval.toLong())
            } else {
                removeCallbacks(flipRunnable)
            }
            callbackPosted = visible
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        return YYViewFlipper::class.java.name
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Once detached, treat the window as no longer visible.
        windowVisible = false
        updateFlipState()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        windowVisible = visibility == View.VISIBLE
        updateFlipState()
    }

    fun setFlipBlock(block: ((Int) -> Unit)?) {
        flipCallback = block
    }

    /**
     * Start a timer to cycle through child views
     */
    fun startFlipping() {
        // Repeated calls return early, so the runnable is never posted twice.
        if (flipping) {
            return
        }
        flipping = true
        updateFlipState()
    }

    /**
     * No more flips
     */
    fun stopFlipping() {
        if (!flipping) {
            return
        }
        flipping = false
        updateFlipState()
    }

    /**
     * Tells if the timer is currently running
     */
    fun isFlipping(): Boolean {
        return flipping
    }
}
