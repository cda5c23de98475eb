/*
 * Shows a key count as a label and a segmented progress bar whose segment boundaries (the
 * divisions) grow as larger totals arrive. Callers feed updateProgress with a count, a total and a
 * level. The total extends or resets the sorted divisions, then setProgressValue2 decides whether
 * to jump or animate. executeAnimation2 picks the divisions spanning the move and fills at most
 * two stages over one second, recolouring by level and notifying the listener once. The current
 * progress, the divisions and the latest animator are shared state, and every change of divisions
 * cancels the running animation first.
 */
package com.yy.mobile.ui.turntable.v3.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import java.util.Arrays

/**
 * Views are looked up lazily, so they are only touched after init has inflated the layout into
 * this RelativeLayout.
 */
class KeyProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "KeyProgressView"
    }

    /**
     * Last value accepted by setProgressValue2; values above the last division are not stored
     * here.
     */
    private var progress: Int = 0
    /**
     * Kept sorted ascending, and either empty or holding at least two entries.
     */
    private var divisions: IntArray
    var listener: KeyProgressViewListener? = null
    /**
     * Latest animator, possibly one that was never started; cancelAnimation only cancels it while
     * running.
     */
    private var animator: Animator? = null

    private val iv_key_progress_key: ImageView by lazy { findViewById<ImageView>(R.id.iv_key_progress_key) }
    private val txv_progress_text: TextView by lazy { findViewById<TextView>(R.id.txv_progress_text) }
    private val view_key_progress_bar: LiveTaskProcessBar by lazy { findViewById<LiveTaskProcessBar>(R.id.view_key_progress_bar) }
    private val view_progress_bg: View by lazy { findViewById<View>(R.id.view_progress_bg) }


    init {
        inflate(context, R.layout.view_key_progress, this)
        divisions = intArrayOf()
    }

    fun setImageUrl(url: String) {
        Glide.with(context).load(url).into(iv_key_progress_key)
    }

    /**
     * Example: with divisions [0, 10], a total of 20 appends to give [0, 10, 20], a total of 5
     * resets them to [0, 5], and a total of 10 keeps them.
     */
    fun updateProgress(progress: Int, leftProgress: Int, keyId: Int) {
        if (divisions.isEmpty() || divisions.last() > leftProgress) {
            setProgressDivisions(intArrayOf(0, leftProgress))
        } else if (divisions.last() < leftProgress) {
            setProgressDivisions(divisions.toMutableList().also { it.add(leftProgress) }.toIntArray())
        }


        // When no animation starts, the label and listener are updated here instead; this includes
        // a repeated value, so the listener fires again for it.
        if (!setProgressValue2(progress, keyId)) {
            txv_progress_text.text = "$progress/$leftProgress"

            // Only an overshoot fills the bar; the other non-animated cases leave the bar as it
            // was.
            if (progress > leftProgress) {
                view_key_progress_bar.setProcessBar(1f)
            }

            listener?.onDivisionReached()
        }
    }

    /**
     * Cancels first so an animation based on the old boundaries stops drawing.
     */
    private fun setProgressDivisions(value: IntArray) {
        MLog.info(TAG, "setProgressDivisions() value=${Arrays.toString(value)}")
        cancelAnimation()
        if (value.size < 2) {
            MLog.info(TAG, "setProgressDivisions() value.size < 2, something error. make it empty.")
            divisions = intArrayOf()
            view_key_progress_bar.setProcessBar(0f)
            txv_progress_text.text = "N/A"
            progress = 0
            return
        }
        // Sorts the caller's array in place before storing it.
        value.sort()
        divisions = value
    }

    /**
     * Returns true only when an animation was started.
     */
    private fun setProgressValue2(value: Int, keyId: Int): Boolean {
        MLog.info(TAG, "setProgressValue() value=$value")
        if (value == progress) {
            MLog.info(TAG, "setProgressValue() equals value. break.")
            return false
        }
        // Progress is left unchanged here, so a later call with the same out-of-range value
        // reaches this check again.
        if (divisions.isEmpty() || divisions.last() < value) {
            MLog.info(TAG, "setProgressValue() is good but divisions is empty or large than last one, break")
            return false
        }
        // A drop to zero or below skips animation and empties the bar.
        if (progress > value && value <= 0) {
            cancelAnimation()
            view_key_progress_bar.setProcessBar(0f)
            progress = value
            return false
        }
        // Any other drop replays the fill from 0; for example, progress 8 followed by value 3
        // animates 0 to 3. A rise animates from the old value.
        if (progress > value) {
            executeAnimation2(0, value, keyId)
        } else {
            executeAnimation2(progress, value, keyId)
        }
        progress = value
        return true
    }

    private fun executeAnimation2(from: Int, to: Int, level: Int) {
        MLog.info(TAG, "executeAnimation() from=$from, to$to")

        cancelAnimation()

        // Equal endpoints draw nothing, but the previous animation has still been cancelled.
        if (from >= to) {
            MLog.info(TAG, "executeAnimation() from >= to, break")
            return
        }

        val animator = ValueAnimator.ofFloat(0f, 1f)
        var isPaintColorChange = false
        // Recolours at most once per animation; levels outside 1 to 5 keep the current colours.
        val onColorChange: () -> Unit = {
            if (!isPaintColorChange) {
                isPaintColorChange = true
                when (level) {
                    1 -> {
                        view_key_progress_bar.color = "#35D9EF"
                        view_progress_bg.setBackgroundResource(R.drawable.shape_key_progress_bg_1)
                    }
                    2 -> {
                        view_key_progress_bar.color = "#FD7BBD"
                        view_progress_bg.setBackgroundResource(R.drawable.shape_key_progress_bg_2)
                    }
                    3 -> {
                        view_key_progress_bar.color = "#FB9D61"
                        view_progress_bg.setBackgroundResource(R.drawable.shape_key_progress_bg_3)
                    }
                    4 -> {
                        view_key_progress_bar.color = "#FF5C67"
                        view_progress_bg.setBackgroundResource(R.drawable.shape_key_progress_bg_4)
                    }
                    5 -> {
                        view_key_progress_bar.color = "#CB32E7"
                        view_progress_bg.setBackgroundResource(R.drawable.shape_key_progress_bg_5)
                    }
                }
            }
        }
        // Lets the update listener and the end callback share one notification per animation.
        var isGotoNextDivisionListenerInvoke = false
        val onGotoNext: () -> Unit = {
            if (!isGotoNextDivisionListenerInvoke) {
                isGotoNextDivisionListenerInvoke = true
                listener?.onDivisionReached()
            }
        }

        // 计算出来所有的divisions，以便于依次画
        val computeSweepDivisions = fun(): List<Int> {
            val result = mutableListOf<Int>()
            // Reads the field itself; fewer than two entries yields an empty list.
            val divisionsCopy = (divisions.takeIf { it.size >= 2 } ?: return result)
            var start = true
            for ((index, value) in divisionsCopy.withIndex()) {
                if (start) {
                    // Starts at the division whose segment contains from; if from is at or past
                    // the last division, the result stays empty.
                    if (value <= from && index != divisionsCopy.size - 1 && divisionsCopy[index + 1] > from) {
                        result.add(value)
                        start = false
                    } else {
                        continue
                    }
                } else {
                    // Trace: divisions [0, 10, 20] with from 5 and to 15 give 0, then 10 (below
                    // 15), then 20 as the first division above 15, so [0, 10, 20].
                    if (value < to) {
                        result.add(value)
                    } else if (value > to && divisionsCopy[index - 1] < to) {
                        // 最后一个花瓣
                        result.add(value)
                    } else if (value == to) {
                        // 直接到终点了
                        result.add(value)
                        // When to lands exactly on a division, the following one is added, so the
                        // next segment becomes the upper bound.
                        divisionsCopy.getOrNull(index + 1)?.let {
                            result.add(it)
                        }
                    }
                }
            }
            return result
        }


        // Keeps two stages at most, ending at the second sweep entry and at the last; entries in
        // between are dropped, so [0, 10, 20] becomes (0, 10) and (0, 20).
        val toDivisions = fun(sweep: List<Int>): List<Division> {
            val result = mutableListOf<Division>()
            if (sweep.size < 2) {
                return result
            }

            result.add(Division(0, sweep[1]))

            if (sweep.size > 2) {
                result.add(Division(0, sweep.last()))
            }

            return result
        }


        val sweepDivisions = computeSweepDivisions()
        if (sweepDivisions.size < 2) {
            MLog.info(TAG, "executeAnimation() sweepDivisions.size < 2, break")
            // The unstarted animator is stored anyway; cancelAnimation skips it because it is not
            // running.
            this.animator = animator
            return
        }
        // Shadows the field, so the callbacks below use this stage list.
        val divisions = toDivisions(sweepDivisions)
        if (divisions.isEmpty()) {
            MLog.info(TAG, "executeAnimation() divisions is null, break")
            this.animator = animator
            return
        }

        animator.duration = 1000
        // With two divisions the first half fills the current one and the second half the next one
        animator.addUpdateListener { animation ->
            var progress: Float
            val animatedValue = animation.animatedValue as Float
            // The label moves linearly from from to to and shows the last stage bound as the
            // total.
            txv_progress_text.text = "${((to - from) * animatedValue + from).toInt()}/${divisions.last().rightInterval}"
            // Single stage: from 0 to 10 with bound 10 fills the bar from 0 to 1 directly.
            if (divisions.size == 1) {
                onColorChange()
                progress = ((to - from) * animatedValue + from)
                progress /= divisions.first().rightInterval
            } else if (animatedValue < 0.5f) {
                // With from 5 and first bound 10, the bar runs from 0.5 to 1.
                progress = animatedValue * 2 * (divisions.first().rightInterval - from) + from
                progress /= divisions.first().rightInterval
            } else {
                onColorChange()
                onGotoNext()
                // With to 15 and last bound 20, the value runs from 10 to 15 over 20, so the bar
                // restarts at 0.5 and ends at 0.75.
                progress = (animatedValue - 0.5f) * 2 * (to - divisions.first().rightInterval) + divisions.first().rightInterval
                progress /= divisions.last().rightInterval
            }
            view_key_progress_bar.setProcessBar(progress)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // Writes the final label and makes sure the colour and the listener have fired even if
            // no update reached the second half.
            override fun onAnimationEnd(animation: Animator?) {
                txv_progress_text.text = "$to/${divisions.last().rightInterval}"
                onGotoNext()
                onColorChange()
            }

            // A cancel runs the end handling too, so a cut-off animation still notifies; the
            // once-only flags absorb the end callback Android sends after a cancel.
            override fun onAnimationCancel(animation: Animator?) {
                onAnimationEnd(animation)
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        animator.start()
        this.animator = animator
    }

    private fun cancelAnimation() {
        animator?.takeIf { it.isRunning }?.cancel()
    }

    /**
     * Bounds of one fill stage; the animation divides by rightInterval.
     */
    private data class Division(val leftInterval: Int = 0, val rightInterval: Int = 0)

    /**
     * Fires when an animation passes or finishes a division, and from updateProgress whenever no
     * animation starts.
     */
    interface KeyProgressViewListener {
        fun onDivisionReached()
    }
}
