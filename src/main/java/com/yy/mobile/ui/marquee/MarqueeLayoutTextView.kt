/*
 * Draws one line of styled text as a horizontal marquee that loops. setText builds a BoringLayout
 * from the text using the shared textPaint and metrics, then either asks for a new layout pass or
 * restarts scrolling directly. onMeasure sizes the view from that layout and starts scrolling once
 * the text is wider than the view. The timer only posts invalidations from an io thread, and each
 * onDraw moves the text by step, so the speed follows the redraw rate. stopScroll must run before
 * a new timer can start, and detaching from the window stops the timer.
 */
package com.yy.mobile.ui.marquee

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.BoringLayout
import android.text.Layout
import android.text.Spannable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MarqueeLayoutTextView : View {
    private val TAG = "MarqueeLayoutTextView"
    var layout: Layout? = null
    /**
     * Current horizontal draw offset in pixels; it goes negative as the text moves left, and
     * stopScroll resets it to startOffset.
     */
    private var scrollX = 0
    @JvmField
    var startOffset = 0

    /**
     * Non-null while the tick timer runs; startScroll will not create a second timer while this is
     * set.
     */
    var disposable: Disposable? = null

    var scrolling = false

    private var text: Spannable? = null
    /**
     * When true, scrolling ends once the text's right edge reaches the view's right edge instead
     * of looping.
     */
    var reachRightStop = false

    var viewCache: HashMap<Int, View?>? = null
    var textPaint = TextPaint()
    /**
     * Milliseconds between redraw ticks; it must be above zero for scrolling to start, and a
     * change only takes effect when a new timer is created.
     */
    @JvmField
    var interval = 16L
    /**
     * Pixels the text moves on each drawn frame; it must be above zero for scrolling to start.
     */
    @JvmField
    var step = 2
    @JvmField
    var align = Paint.Align.LEFT
    /**
     * Font metrics passed to BoringLayout and copied from textPaint by updateMetrics; setText sets
     * their width for each new text.
     */
    var metrics = BoringLayout.Metrics()

    constructor(context: Context) : super(context) {
        textPaint.textSize = ScreenUtil.getInstance().spToPx(14f).toFloat()
        textPaint.color = Color.parseColor("#ffffff")
        updateMetrics()
    }


    constructor(context: Context, attrs: AttributeSet?):super(context,attrs){
        textPaint.textSize = ScreenUtil.getInstance().spToPx(14f).toFloat()
        textPaint.color = Color.parseColor("#ffffff")
        updateMetrics()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context,attrs,defStyleAttr){
        textPaint.textSize = ScreenUtil.getInstance().spToPx(14f).toFloat()
        textPaint.color = Color.parseColor("#ffffff")
        updateMetrics()
    }

    /**
     * Starts only when nothing is running, interval and step are positive, a layout exists and the
     * text is wider than the measured width, for example 500px of text in a 300px view. The first
     * tick comes after one second, then one every interval ms.
     */
    private fun startScroll() {
        if (!scrolling
            && interval > 0 && step > 0 && layout != null &&
            measuredWidth < layout!!.width && disposable == null
        ) {
            scrolling = true
            disposable =
                Observable.interval(1000L, interval, TimeUnit.MILLISECONDS).observeOn(Schedulers.io())
                    .onTerminateDetach().subscribe {
                        postInvalidate()
                    }
        }
    }

    private fun updateMetrics(){
        metrics.ascent = textPaint.fontMetricsInt.ascent
        metrics.descent = textPaint.fontMetricsInt.descent

        metrics.bottom = textPaint.fontMetricsInt.bottom
        metrics.top = textPaint.fontMetricsInt.top
        metrics.leading = textPaint.fontMetricsInt.leading
    }

    fun setInterval(interval: Long): MarqueeLayoutTextView {
        this.interval = interval
        return this
    }


    fun isReachRightStop(): Boolean {
        return reachRightStop
    }

    fun setStep(step: Int): MarqueeLayoutTextView {
        this.step = step
        return this
    }

    fun reset() {
        stopScroll()
    }

    /**
     * Clears both the flag and the timer reference, which startScroll needs before it can run
     * again.
     */
    fun stopScroll() {
        scrollX = startOffset
        scrolling = false
        disposable?.let {
            if(!it.isDisposed){
                it.dispose()
            }
        }
        disposable = null
    }

    /**
     * Redraws the text unscrolled at startOffset; scrolling resumes only when onMeasure or
     * updateLayout calls startScroll.
     */
    fun restart() {
        stopScroll()
        postInvalidate()
    }

    fun getText(): Spannable? {
        return text
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        layout?.let { b ->
            MLog.debug(TAG, "width=$width/${layout?.width}")
            // Everything is drawn into an offscreen layer that is restored at the end, so the
            // translations below do not leak into the rest of the canvas.
            val l = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            // With reachRightStop, scrolling continues only while scrollX > width - b.width. With
            // width 300 and text 500 it stops at -200, where the right edges meet, and the else
            // branch then pins the text.
            if (scrolling && (!reachRightStop || (reachRightStop && scrollX > (width - b.width)))) {
                canvas.translate(scrollX.toFloat(), ((height - b.height) / 2).toFloat())
                b.draw(canvas, null, null, 0)
                // draw a second copy behind the first so the text loops seamlessly
                if ((width - (b.width + scrollX)) > width / 2) {
                    // Shifts by b.width + width/2 from the first copy's origin, which leaves a gap
                    // of half a view. With width 300 and text 500, the copy appears once scrollX <
                    // -350.
                    canvas.translate((b.width + scrollX + width / 2 - scrollX).toFloat(), 0f)
                    b.draw(canvas, null, null, 0)
                }
                // The offset moves after drawing, so the next redraw shows the text step pixels
                // further left.
                scrollX -= step
                // Once the first copy is fully off the left edge, scrollX jumps to where the
                // second copy was drawn, so no jump is visible: with width 300 and text 500, -500
                // becomes 150.
                if ((-scrollX) >= b.width) {
                    scrollX = b.width + scrollX + width / 2
                }
            } else {
                // Under reachRightStop, a non-center align is rewritten to LEFT when the text fits
                // and RIGHT otherwise, and the field keeps that value for later draws.
                if (align != Paint.Align.CENTER && reachRightStop) {
                    val align = if (width > (layout?.width ?: 0)) {
                        Paint.Align.LEFT
                    } else {
                        Paint.Align.RIGHT
                    }
                    this.align = align
                }
                when (align) {
                    Paint.Align.CENTER -> {
                        canvas.translate(((width - b.width) / 2).toFloat(), ((height - b.height) / 2).toFloat())
                    }
                    Paint.Align.RIGHT -> {
                        canvas.translate((width - b.width).toFloat(), ((height - b.height) / 2).toFloat())
                    }
                    Paint.Align.LEFT -> {
                        canvas.translate(0f, ((height - b.height) / 2).toFloat())
                    }
                    else -> {
                        canvas.translate(((width - b.width) / 2).toFloat(), ((height - b.height) / 2).toFloat())
                    }
                }

                b.draw(canvas, null, null, 0)
            }
            canvas.restoreToCount(l)
        }
    }

    /**
     * With a layout and an AT_MOST spec, the width is the text width capped at the available size
     * and the height is the layout's height; without a layout, default measuring applies. Every
     * measure pass then tries to start scrolling.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        layout?.let { layout ->
            setMeasuredDimension(
                if (MeasureSpec.getMode(
                        widthMeasureSpec
                    ) == MeasureSpec.AT_MOST
                ) {
                   minOf(layout?.width ?: 0, MeasureSpec.getSize(widthMeasureSpec))
                } else {
                    widthMeasureSpec
                },
                if (MeasureSpec.getMode(
                        heightMeasureSpec
                    ) == MeasureSpec.AT_MOST
                ) {
                    layout?.height ?: 0
                } else {
                    heightMeasureSpec
                }
            )
        } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        startScroll()
    }

    /**
     * The current layout is only rebuilt with the new paint by the next setText.
     */
    fun setDefaultTextPaint(tp: TextPaint) {
        textPaint = tp
        updateMetrics()
    }


    /**
     * layoutParams must already be set; the new width applies on the next layout pass.
     */
    fun setMarqueWidth(width: Int) {
        layoutParams.width = width
        requestLayout()
    }

    /**
     * Builds a single-line layout exactly as wide as the text, reusing an existing BoringLayout
     * through replaceOrMake. Any Throwable is logged and swallowed, and text then keeps its old
     * value.
     */
    fun setText(ss: Spannable) {
        try {
            if(metrics.ascent == 0){
                updateMetrics()
            }

            metrics.width = Layout.getDesiredWidth(ss,textPaint).toInt()
            // -10 marks that there was no previous layout
            val oldWidth = layout?.width?:-10
            val oldHeight = layout?.height?:-10
            layout = if(layout == null){
                BoringLayout(ss, textPaint, metrics.width, Layout.Alignment.ALIGN_NORMAL, 0f, 0f, metrics, false)
            }else{
                if(layout is BoringLayout){
                    (layout as BoringLayout).replaceOrMake(ss, textPaint, metrics.width, Layout.Alignment.ALIGN_NORMAL, 0f, 0f, metrics, false)
                }else{
                    BoringLayout(ss, textPaint, metrics.width, Layout.Alignment.ALIGN_NORMAL, 0f, 0f, metrics, false)
                }
            }

            // A wrap-content width needs a new measure pass for the first text or when the width
            // changes, and a wrap-content height only when the height changes. Otherwise scrolling
            // restarts in place.
            if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT &&
                (oldWidth == -10 || oldWidth != (layout?.width ?: 0))
            ) {
                updateLayout(true)
            } else {
                if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    if(oldHeight == -10){
                        updateLayout(true)
                    }else{
                        updateLayout(oldHeight != (layout?.height ?: 0))
                    }
                } else {
                    updateLayout(false)
                }
            }
            text = ss
        }catch (e: Throwable){
            MLog.error(TAG, "$e")
        }
    }

    fun setAlign(align: Paint.Align): MarqueeLayoutTextView {
        this.align = align
        return this
    }

    fun setStartOffset(startOffset: Int): MarqueeLayoutTextView {
        this.startOffset = startOffset
        return this
    }

    fun release() {
        stopScroll()
    }


    /**
     * Always stops scrolling first so the offset resets. With update, onMeasure restarts scrolling
     * at the new size; without it, scrolling restarts now and text that fits is simply redrawn.
     */
    private fun updateLayout(update: Boolean) {
        stopScroll()
        if (update) {
            requestLayout()
        } else {
            startScroll()
            if (!scrolling) {
                invalidate()
            }
        }
    }

    /**
     * Creates the cache on first use. Only non-null results are reused, because a null entry makes
     * the next call search again.
     */
    fun findCachedView(id: Int): View? {
        viewCache ?: kotlin.run {
            viewCache = HashMap<Int, View?>()
        }
        var result = viewCache!![id]
        if (result == null) {
            result = findViewById(id)
            viewCache!![id] = result
        }
        return result
    }

    /**
     * Empties the cache so that later lookups search again; the map itself is kept.
     */
    fun clearCache() {
        viewCache?.clear()
    }


}
