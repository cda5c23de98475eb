/*
 * Animates small icons, loaded as bitmaps with Glide, along random quadratic curves from the
 * view's bottom-right corner to its top edge. One repeating 0-to-1 ValueAnimator drives every
 * icon, and each icon stores the phase at which it joined, so onDraw works out that icon's own
 * progress, places it with PathMeasure, scales and fades it, and removes it near the end of its
 * cycle. At most MAX_ICONS fly at once; further icons wait in a queue, and each animator update
 * moves at most one of them into the active map. The animator is cancelled when no icons remain,
 * and restarted when an icon is added or the view is reattached.
 */
package com.yy.mobile.ui.gift.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog

import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.roundToInt
import kotlin.random.Random

class FloatGiftView : View {

    companion object {
        private const val TAG = "FloatGiftView"

        /**
         * Cap on icons drawn at once; icons that load while the cap is reached go to waitingQueue.
         */
        private const val MAX_ICONS = 20

        // icon size in pixels (20dp)
        private val ICON_HEIGHT = (20 * (BasicConfig.getInstance()?.appContext?.resources?.displayMetrics
            ?: Resources.getSystem().displayMetrics).density).toInt()
        /**
         * Same formula as the height, so icons are square, for example 60 px at density 3.
         */
        private val ICON_WIDTH = (20 * (BasicConfig.getInstance()?.appContext?.resources?.displayMetrics
            ?: Resources.getSystem().displayMetrics).density).toInt()
    }

    private var viewWidth = 0
    private var viewHeight = 0
    private lateinit var paint: Paint
    private var viewSize = PointF()
    /**
     * Current phase of the shared animator, in [0, 1].
     */
    private var animValue = 0f
    private val activeIcons = ConcurrentHashMap<Int,FloatingIcon>()
    /**
     * Holds icons that loaded while the cap was reached, in arrival order.
     */
    private val waitingQueue = LinkedList<FloatingIcon>()
    private var animator: ValueAnimator? = null
    @Volatile
    private var attached = false
    /**
     * Starts true, so the first setPaused(false) flips it and a later setPaused(true) can cancel
     * the animator.
     */
    private var animPaused = AtomicBoolean(true)

    private var viewCache: HashMap<Int, View?>? = null

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr, 0) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.color = ContextCompat.getColor(context, android.R.color.black)
        paint.alpha = 255
        viewSize = PointF()
        initAnimator()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        if (activeIcons.isNotEmpty()) {
            startAnim()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        // Icons stay in activeIcons and resume via onAttachedToWindow.
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (isSizeInvalid()) {
            return
        }
        val expiredIcons = mutableListOf<Int>()
        for ((key,ele) in activeIcons) {
            val anim = ele
            val pathLength = anim.pathMeasure.length
            val matrix = anim.matrix
            matrix.reset()

            // An offset of -1 means the icon was created while the animator was not running, so it
            // takes the current phase when it is first drawn.
            if (anim.animValueOffset == -1f) {
                anim.animValueOffset = animValue
            }
            // Progress relative to the icon's start, wrapped into [0, 1): offset 0.8 and animValue
            // 0.3 give -0.5 + 1 = 0.5.
            var curAnimValue = animValue - anim.animValueOffset
            if (curAnimValue < 0) {
                curAnimValue += 1f
            }
            // A phase lower than the last drawn one means the cycle has wrapped; treat it as the end.
            if (curAnimValue < anim.lastAnimValue) {
                curAnimValue = 1f
            }
            anim.lastAnimValue = curAnimValue
            // Expired keys are collected here and removed only after the loop, so the icon still
            // gets this last frame.
            if (curAnimValue > 0.99f) {
                expiredIcons.add(key)
            }
            // Position and tangent at the traveled fraction of the curve, so the icon follows and
            // turns with the path.
            anim.pathMeasure.getMatrix(pathLength * curAnimValue,matrix,PathMeasure.POSITION_MATRIX_FLAG or PathMeasure.TANGENT_MATRIX_FLAG)
            val bitmap = anim.bitmap
            // Pre-operations act on the bitmap in reverse call order: rotate 90°, then scale, then
            // shift so the point half the width across and five-sixths down sits on the path.
            matrix.preTranslate(-bitmap.width / 2f,-(bitmap.height * 5 / 6f))
            matrix.preScale(scaleFor(curAnimValue),scaleFor(curAnimValue))
            matrix.preRotate(90f)
            paint.alpha = alphaFor(curAnimValue)
            canvas?.run {
                drawBitmap(bitmap,matrix,paint)
            }
        }
        expiredIcons.forEach {
            activeIcons.remove(it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = measuredWidth
        viewHeight = measuredHeight
        viewSize = PointF(viewWidth.toFloat(), viewHeight.toFloat())
        Log.i(TAG,"view width = $viewWidth, height = $viewHeight")
    }

    private fun isSizeInvalid(): Boolean {
        // Width and height stay 0 until onMeasure runs.
        val sizeInvalid = viewWidth <= 0 || viewHeight <= 0
        if (sizeInvalid) MLog.error(TAG,"param invalid: width = $viewWidth, height = $viewHeight")
        return sizeInvalid
    }

    private fun initAnimator() {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator = LinearInterpolator()
        // One icon's trip lasts one 3000 ms cycle.
        animator.duration = 3000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener(object :ValueAnimator.AnimatorUpdateListener{
            override fun onAnimationUpdate(animator: ValueAnimator) {
                animValue = animator.animatedValue as Float
                // Promotes at most one waiting icon per update, starting it at the current phase.
                if(waitingQueue.isNotEmpty() && activeIcons.size < MAX_ICONS){
                    val nextIcon = waitingQueue.poll()
                    nextIcon?.run {
                        activeIcons.put(this.path.hashCode(),this.also {
                            this.animValueOffset = animValue
                        })
                    }
                }
                // With nothing to draw, the animator is cancelled rather than left producing
                // frames.
                if(activeIcons.isEmpty()){
                    setPaused(true)
                    return
                }else{
                    setPaused(false)
                }
                postInvalidate()
            }
        })
        this.animator = animator
    }

    private fun buildPath(): Path {
        val path = Path()

        // Starts at the bottom-right corner, bends toward a random interior point and ends at a
        // random x on the top edge. nextInt needs a positive bound, which the size check in
        // addFloatingIcon ensures.
        path.moveTo(viewSize.x,viewSize.y)
        val second = PointF(Random.nextInt(0, viewWidth).toFloat(), Random.nextInt(0, viewHeight).toFloat())
        val final = PointF(Random.nextInt(0, viewWidth).toFloat(), 0f)

        MLog.info(TAG,"second = (${second.x}, ${second.y}), final = (${final.x}, ${final.y})")
        path.quadTo(second.x,second.y, final.x, final.y)
        return path
    }

    private fun startAnim() {
        // Avoids restarting a running animator, which would reset animValue under the icons
        // already in flight.
        if(animator?.isStarted!= true && animator?.isRunning!=true){
            MLog.info(TAG,"startAnim animator = $animator")
            animator?.start()
        }
    }

    /**
     * The animator is not cancelled here; its next update finds activeIcons empty and pauses
     * itself.
     */
    public fun clearAnim() {
        MLog.info(TAG,"clear anim")
        waitingQueue.clear()
        activeIcons.clear()
        postInvalidate()
    }

    private fun stopAnim(){
        MLog.info(TAG,"stopAnim")
        animator?.cancel()
        animator?.removeAllUpdateListeners()
    }

    /**
     * Fades in over the first sixth, stays opaque until two thirds, then fades out: 0.1 gives 153,
     * 0.9 gives about 76.
     */
    private fun alphaFor(realValue: Float): Int {
        if(realValue in 0.0f..1.0f/6f){
            return (realValue*6 * 255).roundToInt()
        }else if(realValue in 1.0f/6f..2.0f/3f){
            return 255
        }else{
            return 255 - ((realValue - 2.0f/3f)*3 * 255).roundToInt()
        }
    }

    private fun scaleFor(realValue: Float): Float{
        // Grows linearly to full size over the first tenth: 0.05 gives 0.5.
        return if(realValue > 0.1f) 1.0f else (realValue * 10)
    }

    fun addFloatingIcon(iconUrl:String) {
        MLog.debug(TAG, "addFloatingObj $iconUrl")
        // Icons requested while the view is detached or unmeasured are dropped, not queued.
        if(!attached){
            MLog.debug(TAG, "attachStates $attached")
            return
        }
        if (isSizeInvalid()) {
            return
        }
        val options = RequestOptions().override(ICON_WIDTH,ICON_HEIGHT)
        Glide.with(context)
            .asBitmap()
            .load(iconUrl)
            .apply(options)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val path = buildPath()
                    // A running animator gives the icon the current phase now. Otherwise -1 defers
                    // that to onDraw, since start() will reset the phase.
                    val currentAnimValue = if(animator?.isRunning == true) animValue else -1f
                    val newObj = FloatingIcon(path, PathMeasure(path, false), Matrix(), currentAnimValue,resource)

                    if (activeIcons.size >= MAX_ICONS) {
                        waitingQueue.add(newObj)
                        MLog.info(TAG, "waitingQueue size is ${waitingQueue.size}")
                    }else{
                        activeIcons.put(path.hashCode(), newObj)
                    }
                    startAnim()
                }
            })
    }

    private fun setPaused(paused: Boolean) {
        // compareAndSet lets only a real change of state act, and only a move into paused cancels
        // the animator.
        if (animPaused.compareAndSet(!paused, paused)) {
            if (animPaused.get()) animator?.cancel()
        }
    }

    /**
     * A null lookup is stored but reads back as null, so missing ids are looked up again on every
     * call.
     */
    public fun findCachedView(viewId:Int): View? {
        if(viewCache == null) viewCache = HashMap()
        var targetView = viewCache?.get(viewId)
        if(targetView == null){
            targetView = findViewById(viewId)
            viewCache?.put(viewId, targetView)
        }
        return targetView
    }

    public fun clearViewCache() {
        viewCache?.clear()
    }

    data class FloatingIcon(
        val path: Path,
        val pathMeasure: PathMeasure,
        val matrix: Matrix,
        var animValueOffset: Float,
        var bitmap: Bitmap
    ) {
        /**
         * Progress drawn in the previous frame, used in onDraw to detect a wrapped cycle.
         */
        var lastAnimValue = 0f
    }
}
