/*
 * Scrolls single-line text horizontally with a linear Scroller, repeats for a configured number of
 * loops and then calls back. startMarquee loads timing from the Builder, or uses defaults, and
 * calls resumeScroll. resumeScroll works out distance and duration and starts the scroller; the
 * first round starts after a delay. computeScroll runs on redraws and notices when a scroll has
 * finished. It then starts another full pass, or a final pass that ends with the text at rest, or
 * it stops and calls onFinish. The shared paused flag gates this: resumeScroll only acts while it
 * is true, and it is cleared once a scroll starts.
 */
package com.yy.live.livetemplate

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.Scroller

import androidx.appcompat.widget.AppCompatTextView

import com.yy.mobile.util.log.MLog

class MarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : AppCompatTextView(context, attrs, defStyle) {
    var callBack: CallBack? = null

    interface CallBack {
        fun onFinish()
    }

    private var scroller: Scroller? = null

    /**
     * Start x of the next scroll: 0 on the first round, and minus the view width on later rounds
     * so the text enters from the right edge.
     */
    private var scrollOffset //对text执行滚动操作时候的偏移量
            = 0
    /**
     * While true, a finished scroller is not treated as the end of a round, and resumeScroll is
     * allowed to start a new scroll.
     */
    private var paused // 到末端停顿
            = true

    /**
     * First-round delay in ms, ms to scroll one text width, and the number of loops.
     */
    class Builder(val mFirstScrollDelay: Long, val mRollingInterval: Long, val mLoopCount: Int)

    private var builder: Builder? = null

    fun setBuilder(builder: Builder) {
        this.builder = builder
    }

    private var firstRound = true // 是否为第一轮滚动

    /**
     * Duration scales from this: it is the time to move exactly one text width.
     */
    private var rollingInterval: Long = 4 // 滚动间隔时间
    private var firstScrollDelay: Long = 800 //  第一次滚动延迟
    private var loopCount = 1 //默认滚动一轮

    init {
        //默认线性插值器
        scroller = Scroller(context, LinearInterpolator())
        setScroller(scroller)
        setSingleLine()
        ellipsize = null
    }

    override fun computeScroll() {
        super.computeScroll()
        // Only a scroll started by resumeScroll, which clears paused, can end a round here.
        if (scroller!!.isFinished //滚动结束
            && !paused
        ) { //且需要继续滚动
            MLog.debug(TAG, "computeScroll , loopCount=$loopCount")
            // Example with loopCount 2: first finish gives 1 and another full pass; next gives 0
            // and a pass from -width to 0; next gives -1, which stops and fires onFinish.
            loopCount--
            if (loopCount in 1..Int.MAX_VALUE) { // 继续滚动
                //不停滚动
                paused = true
                /**
                 * 将偏移量设置成自己的宽度的负数，因为要从头开始滚。即滚动的距离为整个宽度+字符串的宽度
                 */
                scrollOffset = -this@MarqueeTextView.width
                resumeScroll() //进行调度
            } else if (loopCount == 0) {
                paused = true
                scrollOffset = -this@MarqueeTextView.width
                resumeScroll(true)
            } else { //最终滚动完毕
                stopMarquee()
                if (callBack != null) {
                    callBack!!.onFinish()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MLog.debug(TAG, "onDetachedFromWindow")
        // Stops a running scroll so it does not keep animating after the view is detached.
        if (!scroller!!.isFinished) {
            scroller!!.abortAnimation()
        }
    }

    /*
     *得到和text相关联的Paint类，
     *Rect 表示矩形的类
     */
    private fun measureTextWidth(): Int {
        val rect = Rect()
        val textStr = text.toString()
        paint.getTextBounds(textStr, 0, textStr.length, rect)
        return rect.width()
    }

    /**
     * 用来进行滚动的调度
     */
    private fun resumeScroll(longStayWhenFinished: Boolean = false) {
        if (!paused) return
        setHorizontallyScrolling(true)
        val textWidth: Int = measureTextWidth()
        // Scroll until the text's right end passes the left edge; e.g. offset -300, text 600 gives
        // distance 900.
        var distance: Int = textWidth - scrollOffset
        if (longStayWhenFinished) {
            // Final pass stops at offset 0, leaving the text at its normal place.
            distance = 0 - scrollOffset
        }
        // Duration is proportional to distance; with interval 2000, distance 900 and text 600, it
        // is 3000 ms.
        val duration: Int = (rollingInterval * distance * 1F / textWidth).toInt()
        // 计算移动的时间进行移动
        /* 到文本字符串结束的距离继续滚动 */
        MLog.debug(TAG, "scroll distance=$distance, duration=$duration")
        val function = {
            MLog.debug(TAG, "scroll invalidate")
            scroller!!.startScroll(
                scrollOffset,
                0,
                distance, 0, duration
            )
            paused = false
            invalidate() //重绘当前的view
        }
        // Only the first round waits; the flag is cleared at once, so later rounds start
        // immediately.
        if (firstRound) { // 第一轮
            // 延迟 firstScrollDelay 后开始滚动
            postDelayed(
                { function() }, firstScrollDelay
            )
            firstRound = false // 设置循环轮次
        } else {
            function()
        }
    }

    /**
     * 开始滚动
     */
    public override fun startMarquee() {
        MLog.debug(TAG, "startScroll , mPaused=$paused")
        // paused is set before the zero-length scroll, so its finish is not seen as the end of a
        // round.
        if (!paused) {
            paused = true
            scroller!!.startScroll(0, 0, 0, 0, 0)
        }
        scrollOffset = 0
        paused = true
        firstRound = true
        // Without a builder: 2000 ms per text width, 800 ms delay, 1 loop.
        rollingInterval = if (builder != null) builder!!.mRollingInterval else 2000
        firstScrollDelay = if (builder != null) builder!!.mFirstScrollDelay else 800
        loopCount = if (builder != null) builder!!.mLoopCount else 1
        resumeScroll()
    }

    /**
     * 停止滚动
     */
    public override fun stopMarquee() {
        MLog.debug(TAG, "stopScroll ")
        // A zero-length scroll replaces any running one, and paused keeps computeScroll from
        // counting it.
        paused = true
        scroller!!.startScroll(0, 0, 0, 0, 0)
    }

    companion object {
        private val TAG = "MarqueeTextView"
    }
}
