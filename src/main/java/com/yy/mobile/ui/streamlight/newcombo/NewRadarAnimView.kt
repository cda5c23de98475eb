/*
 * Draws two centered ring views that pulse outward in a loop, like a radar, while this layout is
 * attached to a window. initViews builds both rings. Each ring gets an endlessly repeating
 * scale-and-alpha animator, and one AnimatorSet plays the two together. onAttachedToWindow calls
 * start and onDetachedFromWindow calls stop. start can defer startRunnable through the view's
 * handler, and startRunnable makes the view visible and restarts the set with the stored duration.
 * setRadarLevel changes only the background of both rings, and findCachedView keeps a lazily built
 * id-to-view map.
 */
package com.yy.mobile.ui.streamlight.newcombo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import java.util.HashMap

class NewRadarAnimView : RelativeLayout {

    /**
     * Indexed by setRadarLevel as level minus one, in the order listed here.
     */
    private val radarLevelDrawables = arrayOf(
        R.drawable.bg_radar_level1,
        R.drawable.bg_radar_level3,
        R.drawable.bg_radar_level4,
        R.drawable.bg_radar_level2
    )

    /**
     * Created lazily by findCachedView and emptied by clearCache.
     */
    private var viewCache: HashMap<Int, View?>? = null

    companion object {
        private const val TAG = "NewRadarAnimView"
        private const val DEFAULT_DURATION = 1200L
    }

    private var firstRingView: View? = null
    private var secondRingView: View? = null
    private var animatorSet = AnimatorSet()

    /**
     * Holds the duration from the last start call, so startRunnable uses it even when it runs
     * after a delay.
     */
    private var duration: Long = DEFAULT_DURATION
    /**
     * start returns early while this is false, so calls made before attach are dropped;
     * onAttachedToWindow then starts with the default duration and no delay.
     */
    private var attached: Boolean = false
    /**
     * Cancelling first fires the cancel listener, which puts both rings back to their first-frame
     * values, so every start replays the cycle from the beginning; the set's duration is applied
     * to both ring animators.
     */
    private val startRunnable = Runnable {
        visibility = View.VISIBLE
        animatorSet.cancel()
        animatorSet.duration = duration
        animatorSet.start()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        stop()
    }

    fun setRadarLevel(level: Int) {
        MLog.info(TAG, "setRadarLevel, level:$level")
        // Levels outside 1..4 fall back to index 0, e.g. 0 or 5 give index 0 and 3 gives index 2.
        val index = if (1 > level || 4 < level) 0 else level - 1
        firstRingView?.setBackgroundResource(radarLevelDrawables[index])
        secondRingView?.setBackgroundResource(radarLevelDrawables[index])
    }

    private fun initViews() {
        val animatorList = arrayListOf<Animator>()

        var kfs0: Keyframe
        var kfs1: Keyframe
        var kfs2: Keyframe
        var kfs3: Keyframe
        var kfs4: Keyframe
        var kfs5: Keyframe
        var objAnim: ObjectAnimator
        var scaleXHolder0: PropertyValuesHolder
        var scaleYHolder0: PropertyValuesHolder
        var alphaHolder0: PropertyValuesHolder

        var scaleXHolder1: PropertyValuesHolder
        var scaleYHolder1: PropertyValuesHolder
        var alphaHolder1: PropertyValuesHolder

        run {
            val ringRippleView = View(context)
            ringRippleView.setBackgroundResource(R.drawable.bg_radar_level1)
            firstRingView = ringRippleView
            val metrics1 = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem())
                .displayMetrics
            // Converts 75dp to pixels with the app's density, or the system density without an app
            // context; at density 3.0 this is 225px.
            val rippleViewWidthP = (75 * metrics1.density).toInt()
            val metrics2 = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem())
                .displayMetrics
            val rippleViewHeightP = (75 * metrics2.density).toInt()
            val ringRippleLp = RelativeLayout.LayoutParams(rippleViewWidthP, rippleViewHeightP)
            ringRippleLp.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE)
            addView(ringRippleView, ringRippleLp)

            // First ring: scale grows from 1.0 to 1.4 over 75% of a cycle and then holds; alpha
            // rises from 0.5 to 1 by 66% and drops to 0 by 83.3%; at 1200ms that is 900ms of
            // growth, with the ring hidden from about 1000ms.
            kfs0 = Keyframe.ofFloat(0f, 1.0f)
            kfs1 = Keyframe.ofFloat(0.75f, 1.4f)
            kfs2 = Keyframe.ofFloat(1f, 1.4f)
            scaleXHolder0 = PropertyValuesHolder.ofKeyframe(View.SCALE_X, kfs0, kfs1, kfs2)
            scaleYHolder0 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, kfs0, kfs1, kfs2)

            kfs3 = Keyframe.ofFloat(0f, 0.5f)
            kfs4 = Keyframe.ofFloat(0.66f, 1f)
            kfs5 = Keyframe.ofFloat(0.833f, 0f)
            val kfs6 = Keyframe.ofFloat(1f, 0f)
            alphaHolder0 = PropertyValuesHolder.ofKeyframe(View.ALPHA, kfs3, kfs4, kfs5, kfs6)
            objAnim = ObjectAnimator.ofPropertyValuesHolder(
                ringRippleView,
                scaleXHolder0,
                scaleYHolder0,
                alphaHolder0
            )
            // With infinite repeats the set never ends on its own; only cancel, from stop or from
            // the restart in startRunnable, halts it.
            objAnim.repeatCount = ValueAnimator.INFINITE
            objAnim.repeatMode = ValueAnimator.RESTART
            animatorList.add(objAnim)
        }

        run {
            val ringRippleView = View(context)
            ringRippleView.setBackgroundResource(R.drawable.bg_radar_level1)
            secondRingView=ringRippleView
            val metrics1 = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem())
                .displayMetrics
            val rippleViewWidthP = (75 * metrics1.density).toInt()
            val metrics2 = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem())
                .displayMetrics
            val rippleViewHeightP = (75 * metrics2.density).toInt()
            val ringRippleLp = RelativeLayout.LayoutParams(rippleViewWidthP, rippleViewHeightP)
            ringRippleLp.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE)
            addView(ringRippleView, ringRippleLp)

            // Second ring: smaller growth to 1.14 by 83%, peak alpha at 75%, fading to 0 exactly
            // at the end of the cycle, so it peaks later than the first ring.
            kfs0 = Keyframe.ofFloat(0f, 1.0f)
            kfs1 = Keyframe.ofFloat(0.83f, 1.14f)
            kfs2 = Keyframe.ofFloat(1f, 1.14f)

            scaleXHolder1 = PropertyValuesHolder.ofKeyframe(View.SCALE_X, kfs0, kfs1, kfs2)
            scaleYHolder1 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, kfs0, kfs1, kfs2)

            kfs3 = Keyframe.ofFloat(0f, 0.5f)
            kfs4 = Keyframe.ofFloat(0.75f, 1f)
            kfs5 = Keyframe.ofFloat(1f, 0f)
            alphaHolder1 = PropertyValuesHolder.ofKeyframe(View.ALPHA, kfs3, kfs4, kfs5)
            objAnim = ObjectAnimator.ofPropertyValuesHolder(
                ringRippleView,
                scaleXHolder1,
                scaleYHolder1,
                alphaHolder1
            )
            objAnim.repeatCount = ValueAnimator.INFINITE
            objAnim.repeatMode = ValueAnimator.RESTART
            animatorList.add(objAnim)
        }

        animatorSet.playTogether(animatorList)
        // An interpolator set on the AnimatorSet is given to each child, easing every cycle.
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            // Restores scale 1 and alpha 0.5, the first keyframe values, so a cancelled run never
            // leaves the rings mid-pulse.
            override fun onAnimationCancel(animation: Animator?) {
                MLog.debug(TAG, "onAnimationCancel")
                firstRingView?.let {
                    it.scaleX = 1f
                    it.scaleY = 1f
                    it.alpha = 0.5f
                }
                secondRingView?.let {
                    it.scaleX = 1f
                    it.scaleY = 1f
                    it.alpha = 0.5f
                }
            }

        })

        // Both rings start with the level-1 background.
        setRadarLevel(1)
    }

    fun stop() {
        MLog.info(TAG, "stop")
        // INVISIBLE keeps the layout space; removing the pending runnable stops a delayed start
        // from showing the view again after stop.
        visibility = View.INVISIBLE
        handler?.removeCallbacks(startRunnable)
        animatorSet.cancel()
    }

    fun reset() {
        MLog.info(TAG, "reset")
        setRadarLevel(1)
        // Level 1 is restored before stopping, so the rings already have their default background
        // when they are next shown.
        stop()
    }

    fun start(duration: Long = DEFAULT_DURATION, delay: Long = 0) {
        MLog.info(TAG, "start, duration:$duration, delay:$delay")
        if (!this.attached) {
            return
        }
        this.duration = duration

        // Drops any earlier delayed start so only this call's runnable fires; a delay of zero or
        // less runs it at once on the calling thread.
        handler?.removeCallbacks(startRunnable)
        if (delay > 0) {
            handler?.postDelayed(startRunnable, delay)
        } else {
            startRunnable.run()
        }
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v: View? = viewCache?.get(id)
        // A missing id stores null, which reads back as a miss, so the next call searches the
        // hierarchy again.
        if (null == v) {
            v = findViewById<View>(id)
            viewCache?.put(id, v)
        }

        return v
    }

    fun clearCache() {
        // Drops only the cached references; the views stay in the layout.
        viewCache?.clear()
    }
}
