/*
 * Plays one replay's barrage at a time. startPlay asks BarrageDateMrg for the words, and an answer
 * matching the current resId lets resumePlay post launchTask, which adds one animated TextView per
 * interval. lines holds the animators still running, so pausePlay and resumePlay freeze and
 * continue them together with the launch loop. stopAnimation cancels them and clears the views,
 * and stopPlay also forgets the replay and its words; playing keeps resumePlay from starting a
 * second loop.
 */
package com.yy.mobile.ui.profile.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.yy.mobile.ui.chatemotion.input.BarrageDateMrg
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.util.log.MLog

/**
 * The barrage player of a replay row (barrage_container in item_replay): the replay's barrage
 * lines, asked by its id through BarrageDateMrg, run from right to left over the row's cover, one
 * lane after another, for as long as the list plays this row.
 */
class BarragePlayView : FrameLayout, IBarragePlay {
    companion object {
        const val TAG = "BarragePlayView"
        /**
         * Launches cycle through this many lanes, one below another.
         */
        const val LANES = 3
        /**
         * Milliseconds between two launched lines.
         */
        const val LINE_INTERVAL = 1200L
        /**
         * Converted to pixels at each launch, so the speed looks the same at any screen density.
         */
        const val SPEED_DP_PER_SECOND = 80
    }

    private var resId: String? = null
    private var words: List<String> = ArrayList()
    /**
     * Counts launches; it picks both the word and the lane by modulo.
     */
    private var nextWord = 0
    private var playing = false
    private val lines = ArrayList<Animator>()

    /**
     * Reposts itself after each launch; only removeCallbacks ends the loop.
     */
    private val launchTask = object : Runnable {
        override fun run() {
            launchLine()
            postDelayed(this, LINE_INTERVAL)
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** The same replay goes on where it is; another one replaces what plays. */
    override fun startPlay(resId: String?) {
        if (resId != null && resId == this.resId) {
            resumePlay()
            return
        }
        stopPlay()
        this.resId = resId ?: return
        MLog.info(TAG, "startPlay: $resId")
        BarrageDateMrg.instance.loadWords(resId, object : BarrageDateMrg.ResultListener {
            override fun onResult(items: List<String>, pid: String) {
                // Drops a late answer for a replay that is no longer current, e.g. when
                // startPlay(B) came before A's words arrived.
                if (pid != this@BarragePlayView.resId) {
                    return
                }
                words = items
                nextWord = 0
                // With an empty list resumePlay returns at once, so nothing plays.
                resumePlay()
            }
        })
    }

    override fun pausePlay() {
        removeCallbacks(launchTask)
        for (line in lines) {
            line.pause()
        }
        playing = false
    }

    override fun resumePlay() {
        // Without this guard a second call would post a second, parallel launch loop.
        if (playing || words.isEmpty()) {
            return
        }
        playing = true
        for (line in lines) {
            line.resume()
        }
        post(launchTask)
    }

    override fun stopPlay() {
        stopAnimation()
        resId = null
        // Emptying the words keeps resumePlay from restarting until a new answer arrives.
        words = ArrayList()
    }

    override fun stopAnimation() {
        removeCallbacks(launchTask)
        // Iterates over a copy because cancel ends each animator, and its end listener removes it
        // from lines.
        for (line in ArrayList(lines)) {
            line.cancel()
        }
        lines.clear()
        removeAllViews()
        playing = false
    }

    override fun isPlaying(): Boolean {
        return playing
    }

    private fun launchLine() {
        // E.g. with 5 words, launch 7 shows word 2 (7 % 5) in lane 1 (7 % 3).
        val text = words[nextWord % words.size]
        val lane = nextWord % LANES
        nextWord++
        val line = TextView(context)
        line.text = text
        line.maxLines = 1
        line.setTextColor(Color.WHITE)
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        line.setShadowLayer(2f, 1f, 1f, Color.BLACK)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START)
        // Lanes 0, 1 and 2 sit 12, 38 and 64 dp below the top.
        params.topMargin = DimensUtils.dpToPx(context, 12f + lane * 26f)
        addView(line, params)

        val lineWidth = line.paint.measureText(text)
        val distance = width + lineWidth
        // The line starts just past the right edge and ends once its own right edge leaves the
        // left edge.
        val anim = ObjectAnimator.ofFloat(line, View.TRANSLATION_X, width.toFloat(), -lineWidth)
        anim.interpolator = LinearInterpolator()
        // Time is distance over speed: at 2 px per dp the speed is 160 px/s, so a 720 px row plus
        // a 240 px line gives 960 px and 6000 ms.
        anim.duration = (distance * 1000 / DimensUtils.dpToPx(context, SPEED_DP_PER_SECOND.toFloat())).toLong()
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Each finished or cancelled line removes its animator and its view.
                lines.remove(animation)
                removeView(line)
            }
        })
        lines.add(anim)
        anim.start()
    }
}
