/*
 * Shows an image in a small top-left panel. loadImage fetches the image with Glide, and once it is
 * ready showWithDelay slides the panel in from the left, waits the given delay, then shrinks it
 * toward the upper left and hides it. Both animator sets are built on the first show and reused.
 * The show listener is replaced on every call, while the hide listener is added only once.
 * cancelAnimations drops a pending hide, stops both sets, and also runs on detach.
 */
package com.yy.live.module.leftTopWebView

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class LeftTopShowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val tag = "LeftTopShowView"
    private val showAnimator = AnimatorSet()
    private val hideAnimator = AnimatorSet()

    /**
     * Panel size in pixels. With a density of 3, 80dp and 90dp give 240 and 270, so the show
     * slides in from -240 and the hide ends at -120, -135.
     */
    private val width = ScreenUtil.getInstance().dpToPx(80)
    private val height = ScreenUtil.getInstance().dpToPx(90)

    /**
     * Looked up lazily on first use, which relies on init having already set contentView.
     */
    private val imageView by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<ImageView>(R.id.left_top_show_image)
    }

    private var listener: LeftTopShowView.AnimatorListener? = null

    private val contentView: View

    /**
     * One shared instance is posted after the show ends and removed by cancelAnimations, so a
     * pending hide can be withdrawn.
     */
    private val hideRunnable = Runnable { hideAnimator.start() }

    init {
        // Inflating with this as root attaches the layout and returns this view itself, so every
        // animation and visibility change below acts on the whole panel.
        contentView = View.inflate(context, R.layout.left_top_show_view, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Keeps any animator or delayed hide from running after the view leaves the window.
        cancelAnimations()
    }

    /**
     * A missing context or a destroyed Activity counts as dead, and any other context counts as
     * alive.
     */
    fun isContextDestroyed(): Boolean {
        if (imageView.context == null) {
            return true
        } else if (imageView.context is Activity) {
            val activity = imageView.context as Activity

            if (activity.isDestroyed) {
                return true
            }
        }
        return false
    }

    fun cancelAnimations() {
        contentView.removeCallbacks(hideRunnable)
        hideAnimator.cancel()
        showAnimator.cancel()
    }

    /**
     * delay is the number of milliseconds the image stays fully shown before the hide starts.
     */
    fun loadImage(url: String, delay: Int) {
        if (isContextDestroyed()) return
        try {
            Glide.with(imageView.context)
                .load(url)
                .into(object : DrawableImageViewTarget(imageView) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        super.onResourceReady(resource, transition)
                        // Checked again because the load finishes later, and the Activity may be
                        // destroyed by then.
                        if (isContextDestroyed()) return
                        showWithDelay(delay)
                    }
                })
        } catch (e: Exception) {
            // Exceptions thrown while starting the load are logged rather than passed to the
            // caller.
            MLog.error(tag, e.toString())
        }
    }

    fun setListener(listener: LeftTopShowView.AnimatorListener) {
        this.listener = listener
    }

    fun showWithDelay(delay: Int) {
        contentView.visibility = View.VISIBLE
        contentView.scaleX = 1f
        contentView.scaleY = 1f

        // The slide-in is built only on the first call, and later calls reuse the same
        // ObjectAnimator.
        if (showAnimator.childAnimations.isEmpty()) {
            showAnimator.play(
                ObjectAnimator.ofFloat(contentView, "translationX", -width.toFloat(), 0f).apply {
                    interpolator = OvershootInterpolator()
                    duration = 450
                }
            )
        }
        // Drops the previous call's listener so that one show never schedules two hides.
        showAnimator.removeAllListeners()
        showAnimator.start()
        showAnimator.addListener(object : Animator.AnimatorListener {
            // A cancelled AnimatorSet still reports onAnimationEnd, so without this per-call flag
            // cancelAnimations would still schedule the hide.
            private var cancelled = false

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) contentView.postDelayed(hideRunnable, delay.toLong())
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationStart(animation: Animator?) {
                contentView.visibility = View.VISIBLE
                contentView.scaleX = 1f
                contentView.scaleY = 1f
            }
        })

        // The hide set and its listener are created only once, and returning here avoids adding a
        // second listener that would notify twice.
        if (hideAnimator.childAnimations.isNotEmpty()) return
        val hideScaleX = ObjectAnimator.ofFloat(contentView, "scaleX", 1f, 0f)
        val hideScaleY = ObjectAnimator.ofFloat(contentView, "scaleY", 1f, 0f)
        val hideTranX =
            ObjectAnimator.ofFloat(contentView, "translationX", 0f, -width.toFloat() / 2f)
        // Shifting by half the width and half the height while scaling about the centre makes the
        // centre end at the original top-left corner.
        val hideTranY = ObjectAnimator.ofFloat(contentView, "translationY", 0f, -height / 2f)

        hideAnimator.playTogether(
            hideScaleX,
            hideScaleY,
            hideTranX,
            hideTranY
        )
        // A duration set on the AnimatorSet applies to every child, so all four run in 150 ms.
        hideAnimator.duration = 150
        hideAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Restores every transform so the next showWithDelay starts from the normal
                // position, then reports the end.
                contentView.visibility = View.GONE
                contentView.scaleX = 1f
                contentView.scaleY = 1f
                contentView.translationX = 0f
                contentView.translationY = 0f
                listener?.onHideFinished()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator?) {
                listener?.onHideStarted()
            }
        })
    }

    /**
     * Lets the owner react when the panel starts and finishes hiding. Only the hide animation
     * reports through it.
     */
    interface AnimatorListener {
        fun onHideStarted()
        fun onHideFinished()
    }
}
