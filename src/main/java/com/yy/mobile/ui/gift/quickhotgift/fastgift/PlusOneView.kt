/*
 * Shows gift progress as a "current/total" label and floats a short-lived "+N" label for each
 * increase. updateProgress clamps the progress, colours the current count and compares it with
 * lastProgress to get the amount added. animatePlusOne then borrows a TextView from a small pool,
 * plays a 1.5 s rise, shrink and fade, and returns the TextView. Each finished or cancelled
 * animation restarts a 4 s timer that hides the whole view, and detaching clears the count, the
 * timer and the pool.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.util.Pools
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.SafeDispatchHandler
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.tryCatch
import com.yy.union.builtin.R

class PlusOneView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Last progress shown, used to size the next +N label; zero after a reset or detach.
     */
    private var lastProgress = 0

    /**
     * Keeps up to five idle labels for reuse; when the pool is empty a new TextView is built.
     */
    private val textPool = Pools.SynchronizedPool<TextView>(5)

    private val handler = SafeDispatchHandler()

    init {
        View.inflate(context, R.layout.layout_shenyou_progress_plus, this)
    }

    private val hideRunnable = Runnable { visibility = GONE }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lastProgress = 0
        handler.removeCallbacks(hideRunnable)
        while (true) {
            // Drains the pool so idle labels are dropped along with the view.
            textPool.acquire() ?: break
        }
    }

    /**
     * Converts dp to px with the app density when available, otherwise the system density; at
     * density 3, 5.toPx() gives 15.
     */
    private fun Int.toPx(): Float =
            this * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density

    private fun animatePlusOne(num: Int) {
        if (!ActUtils.isContextValid(context)) {
            return
        }
        MLog.info("QuickHotGiftController", "add +1 amim:$num")
        // Colour, gravity and single-line are set only when a label is created, since pooled
        // labels keep them.
        val textView = textPool.acquire() ?: TextView(context).also {
            it.setTextColor(Color.parseColor("#ffdd00"))
            it.gravity = Gravity.CENTER
            it.setSingleLine()
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.text = "+$num"
        findViewById<LinearLayout>(R.id.layout_add_plus)!!.addView(textView)
        // Pooled labels keep the end values of their last animation, so alpha, scale and offset
        // are restored before starting.
        textView.alpha = 1f
        textView.scaleX = 1f
        textView.scaleY = 1f
        textView.translationY = 5.toPx()
        val animatorSet = AnimatorSet()
        val animatorList = arrayOf(
                ObjectAnimator.ofFloat(textView, "translationY",
                        5.toPx(), (-10).toPx()),
                ObjectAnimator.ofFloat(textView, "scaleX", 1f, 0.2f),
                ObjectAnimator.ofFloat(textView, "scaleY", 1f, 0.2f),
                ObjectAnimator.ofFloat(textView, "alpha", 1f, 0.2f)
        )
        animatorSet.playTogether(*animatorList)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                findViewById<LinearLayout>(R.id.layout_add_plus)!!.removeView(textView)
                textPool.release(textView)
                handler.removeCallbacks(hideRunnable)
                // Each label that ends or is cancelled pushes the hide back, so the view goes GONE
                // 4 s after the last +N ends.
                handler.postDelayed(hideRunnable, 4000L)
            }

            override fun onAnimationEnd(animation: Animator) {
                findViewById<LinearLayout>(R.id.layout_add_plus)!!.removeView(textView)
                textPool.release(textView)
                handler.removeCallbacks(hideRunnable)
                handler.postDelayed(hideRunnable, 4000L)
            }

            override fun onAnimationStart(animation: Animator) {}
        })
        animatorSet.setDuration(1500).start()
    }

    fun updateProgress(progress: Int, total: Int) {
        // Zero inputs or a view that is not VISIBLE only clear lastProgress, so the next visible
        // update counts from zero.
        if (progress == 0 || total == 0 || visibility != VISIBLE) {
            resetProgress()
            return
        }
        MLog.info("QuickHotGiftController", "updateNumProgress")
        // Example: lastProgress 3, progress 7 and total 5 give "5/5" with the first 5 coloured and
        // a "+2" label, and lastProgress becomes 5.
        val truthProgress = progress.coerceAtMost(total)
        val spannableStringBuilder = SpannableStringBuilder().apply {
            append(truthProgress.toString())
        }
        val split = spannableStringBuilder.length
        spannableStringBuilder.append("/").append(total.toString())
        spannableStringBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#ffdd00")),
                0,
                split,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.tv_progress)!!.text = spannableStringBuilder
        // Equal or lower progress changes only the text and shows no +N label.
        if (truthProgress > lastProgress) {
            tryCatch {
                animatePlusOne(truthProgress - lastProgress)
            }
        }
        lastProgress = truthProgress
    }

    fun resetProgress() {
        lastProgress = 0
    }
}
