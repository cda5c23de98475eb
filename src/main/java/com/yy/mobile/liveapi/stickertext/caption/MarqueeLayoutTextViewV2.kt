/*
 * Shows a single TextLayout child that can scroll horizontally across this frame. setText creates
 * the child on first use and either asks for a new layout or restarts the scroll. While scrolling,
 * an Rx interval posts an invalidate on every tick. Each onDraw then moves the child left by speed
 * pixels from the right edge, and wraps it round once it has fully left on the left. stopMarquee
 * cancels the timer and resets the offset; it runs on detach and before every refresh, so only one
 * timer is ever active.
 */
package com.yy.mobile.liveapi.stickertext.caption

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Spannable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.yy.mobile.util.log.MLog

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.concurrent.TimeUnit

import tv.athena.util.common.SizeUtils

class MarqueeLayoutTextViewV2 : FrameLayout {

    val logTag = "MarqueeLayoutTextView2"
    private var textLayout: TextLayout? = null
    /**
     * Tick period in milliseconds between invalidations while scrolling.
     */
    private var intervalMs: Long = 32
    /**
     * Pixels moved per draw. The init block replaces the default 3 with 0.8dp converted to pixels.
     */
    private var speed = 3
    private var align = Paint.Align.CENTER
    /**
     * Horizontal offset from the right edge; it becomes more negative as the text scrolls left.
     */
    var scrolledOffset = 0
    /**
     * Value that scrolledOffset is set back to whenever the scroll is stopped.
     */
    private var resetOffset = 0
    var isMarquee = false
    var disposable: Disposable? = null

    var displayWidth: Int = 0
    var displayHeight: Int = 0

    init{
        speed = SizeUtils.dp2px(0.8F)
    }

    fun setResetOffset(resetOffset: Int): MarqueeLayoutTextViewV2 {
        this.resetOffset = resetOffset
        return this
    }

    private var viewCache: HashMap<Int, View?>? = null


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    fun setSpeed(speed: Int): MarqueeLayoutTextViewV2 {
        this.speed = speed
        return this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopMarquee()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (null != textLayout) {
            if (isMarquee) {
                // The child's left edge sits at width + scrolledOffset, so it enters from the
                // right edge. For example, with width 500, displayWidth 300 and speed 2, the
                // offset reaches -800 after 400 draws and is reset to 0.
                textLayout!!.translationX = width + scrolledOffset.toFloat()
                scrolledOffset -= speed
                if (-scrolledOffset >= width + textLayout!!.displayWidth) {
                    scrolledOffset = 0
                }
            } else {
                // Without scrolling, the child is centred or right-aligned; LEFT leaves its
                // current translation unchanged.
                when (align) {
                    Paint.Align.CENTER -> textLayout!!.translationX = ((width - textLayout!!.width) / 2).toFloat()
                    Paint.Align.RIGHT -> textLayout!!.translationX = (width - textLayout!!.width).toFloat()
                    Paint.Align.LEFT -> {
                    }
                    else -> textLayout!!.translationX = ((width - textLayout!!.width) / 2).toFloat()
                }
            }
        }
    }

    /**
     * This setter and the other style setters do nothing until setText has created the inner
     * TextLayout.
     */
    fun setStroke(strokeColor: Int) {
        textLayout?.strokeColor = strokeColor
        textLayout?.drawStroke = true
    }

    /**
     * The child is created with the current displayWidth, so displayWidth and displayHeight must
     * be set before the first call. If this frame wraps its content on an axis and the child's
     * size differs, the view is only laid out again. Otherwise the scroll is restarted. Exceptions
     * are logged and swallowed.
     */
    fun setText(ss: Spannable) {
        try {
            MLog.info(logTag, "setText:$ss")
            if (null == textLayout) {
                textLayout = TextLayout(context)
                textLayout?.displayWidth = displayWidth
                textLayout?.displayHeight = displayHeight
                textLayout!!.layoutParams = LayoutParams(displayWidth, LayoutParams.WRAP_CONTENT)
                addView(textLayout)
            }
            var oldWidth = -10
            var oldHeight = -10
            if (null != textLayout) {
                oldWidth = textLayout!!.width
                oldHeight = textLayout!!.height
            }
            if (textLayout != null) {
                textLayout?.text = ss.toString()
            }
            if (layoutParams.width == LayoutParams.WRAP_CONTENT && (oldWidth == -10 || oldWidth != textLayout!!.width)
                    || layoutParams.height == LayoutParams.WRAP_CONTENT && (oldHeight == -10 || oldHeight != textLayout!!.height)) {
                refreshLayout(true)
            } else {
                refreshLayout(false)
            }
        } catch (e: Exception) {
            MLog.error(logTag, e.toString())

        }
    }


    fun setTextColor(color: Int) {
        if (null != textLayout) {
            textLayout!!.textColor = color
        }
    }

    fun setTextSize(textSize: Float) {
        if (null != textLayout) {
            textLayout!!.textSize = textSize
        }
    }

    fun setShadow(dx: Float, dy: Float, radius: Float, color: Int) {
        if (null != textLayout) {
            textLayout!!.setTextShadow(radius, dx, dy, color)
        }
    }

    /**
     * Disposing the subscription stops the interval ticks. Without this, the timer would keep
     * posting invalidates after the view is detached.
     */
    fun stopMarquee() {
        MLog.info(logTag, "stopMarquee")
        scrolledOffset = resetOffset
        isMarquee = false
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
    }

    fun resetMarquee() {
        stopMarquee()
        postInvalidate()
    }

    fun setIntervalMs(intervalMs: Long): MarqueeLayoutTextViewV2 {
        this.intervalMs = intervalMs
        return this
    }

    fun setAlign(align: Paint.Align): MarqueeLayoutTextViewV2 {
        this.align = align
        return this
    }


    private fun refreshLayout(fullRelease: Boolean) {
        // Stopping first means startMarquee sees no live subscription and can create a new one.
        stopMarquee()
        if (fullRelease) {
            requestLayout()
        } else {
            startMarquee()
            // When no scroll started, for example because the text is empty, a single redraw
            // applies the static alignment.
            if (!isMarquee) {
                invalidate()
            }
        }
    }


    private fun startMarquee() {
        // A speed of 0 passes this check, so the timer runs but the text stays in place.
        if (!isMarquee && intervalMs > 0 && speed >= 0) {
            MLog.info(logTag, "startMarquee")
            if (textLayout != null) {
                val charSequence = textLayout!!.text
                if (null != charSequence && charSequence.isNotEmpty()) {
                    if (null == disposable) {
                        isMarquee = true
                        if (disposable != null) {
                            disposable!!.dispose()
                        }
                        // Observable.interval emits from its default scheduler and is then
                        // observed on the io scheduler, off the main thread. That works because
                        // postInvalidate may be called from any thread.
                        disposable = Observable.interval(0, intervalMs, TimeUnit.MILLISECONDS)
                                .observeOn(Schedulers.io())
                                .onTerminateDetach()
                                .subscribe {
                                    this@MarqueeLayoutTextViewV2.invalidateView()
                                }
                    }
                }
                invalidateView()
            }
        }
    }


    private fun invalidateView() {
        postInvalidate()
    }

    fun findCachedView(id: Int): View? {
        if (null == viewCache) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * clear view cache
     */
    fun clearViewCache() = viewCache?.clear()
}
