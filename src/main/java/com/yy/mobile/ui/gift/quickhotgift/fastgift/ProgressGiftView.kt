/*
 * Custom RelativeLayout that shows a free-gift count, an optional seconds countdown, and a yellow
 * progress ring drawn clockwise from the top around its edge. startProgress drives the ring with a
 * 20 ms RxJava timer on the main thread. Each tick updates sweepAngle and the countdown text, and
 * onFinish is called once the ring is full; setProgress sets the angle directly instead. One timer
 * disposable is shared by startProgress, cancelProgress, resetProgress and onDetachedFromWindow,
 * and a new startProgress disposes the previous timer first.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.homeapi.ui.home.FontUtils
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/*
* 进度型礼物
 */
class ProgressGiftView : RelativeLayout {
    companion object {
        const val TAG = "ProgressGiftView"
    }

    private val paint = Paint()

    /**
     * Set in onSizeChanged; until the view has a size it stays null and onDraw draws no arc.
     */
    private var arcRect: RectF? = null

    /**
     * 从正上方开始画
     */
    private var startAngle = -90f

    /**
     * 画笔宽度
     */
    private val strokeWidth =
        2 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density

    /**
     * 画多少角度
     */
    private var sweepAngle = 0f
    /**
     * The running countdown timer; it is disposed on restart, cancel, reset and detach, so at most
     * one timer updates this view.
     */
    private var progressDisposable: Disposable? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    init {
        inflate(context, R.layout.layout_quickgift_freegift, this)
        // A ViewGroup skips onDraw by default, and without this call the ring would never be
        // painted.
        setWillNotDraw(false)//调用ondraw

        findViewById<TextView>(R.id.tv_freegift_num)?.typeface =
            FontUtils.getTypeface(context, FontUtils.FontType.DINCond_Bold)
        findViewById<TextView>(R.id.tv_freegift_countdown)?.typeface =
            FontUtils.getTypeface(context, FontUtils.FontType.DINCond_Bold)



        paint.apply {
            color = Color.parseColor("#FFDD00")
            strokeWidth = this@ProgressGiftView.strokeWidth
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * Stops the timer, hides the countdown and empties the ring, whereas cancelProgress only stops
     * the timer and leaves the ring as drawn.
     */
    fun resetProgress() {
        progressDisposable?.dispose()
        findViewById<TextView>(R.id.tv_freegift_countdown)?.visibility = View.GONE
        sweepAngle = 0f
        postInvalidate()
    }

    fun hideGiftViews() {
        findViewById<TextView>(R.id.tv_freegift_num)?.visibility = View.GONE
        findViewById<TextView>(R.id.tv_freegift_countdown)?.visibility = View.GONE
        background = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        progressDisposable?.dispose()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        arcRect?.run {
            canvas?.drawArc(this, startAngle, sweepAngle, false, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The stroke is centred on the arc path, so insetting by half its width keeps it inside
        // the view: with density 3 the stroke is 6 px, and a 100×100 view gets the rect (3, 3, 97,
        // 97).
        val baseDis = strokeWidth / 2

        //strokeWidth 一半, 四个点, 左上，左下，右上，右下,从正上方开始画
        arcRect = RectF(
            baseDis, baseDis,
            w - baseDis,
            h - baseDis
        )
    }

    /**
     * 设置礼物数量,0时取消显示
     */
    fun setGiftNum(msg: Int) {
        MLog.info(TAG, "setGiftNum  $msg")
        if (msg > 0) {
            findViewById<TextView>(R.id.tv_freegift_num)?.apply {
                text = msg.toString()
                visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(R.id.tv_freegift_num)?.visibility = View.GONE
        }

    }

    /**
     * 进度条取消
     */
    fun cancelProgress() {
        progressDisposable?.dispose()
    }

    /**
     * 开始进度条
     * @param currentTime 已花费的时间,秒
     * @param totalTime 总时间,秒
     * @param showDown 是否显示倒计时
     * @param onFinish 进度完成
     */
    fun startProgress(
            currentTime: Long,
            totalTime: Long,
            showDown: Boolean = false,
            onFinish: (() -> Unit)? = null
    ) {
        if (showDown) findViewById<TextView>(R.id.tv_freegift_countdown)?.visibility = View.VISIBLE
        else findViewById<TextView>(R.id.tv_freegift_countdown)?.visibility = View.GONE
        MLog.info(TAG, "startProgress current:$currentTime time:$totalTime showDown:$showDown")
        // When the elapsed time is already past the total, nothing starts and any running timer is
        // left as it is.
        if (currentTime > totalTime) {
            MLog.info(TAG, "currentTime > time")
            return
        }
        progressDisposable?.dispose()
        //每20ms为周期执行一次
        val K = 1000
        val P = 20L
        // Ticks are counted in 20 ms units from zero, so currentTime 2 s starts at tick 100 and
        // the ring resumes partly filled.
        val start = currentTime * K / P
        // With currentTime 2 and totalTime 5, this emits ticks 100 to 299, the first at once and
        // then every 20 ms. The full ring is at tick 250, and the last 50 ticks are the extra
        // second.
        progressDisposable = Observable.intervalRange(
                start,
                (totalTime - currentTime + 1) * K / P,//多计1秒的次数
                0L,
                20L,
                TimeUnit.MILLISECONDS
        ).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach()
                .subscribe {
                    // When ActUtils.isContextValid reports false, the timer is stopped, so later
                    // ticks no longer touch this view.
                    if (!ActUtils.isContextValid(context)) {
                        progressDisposable?.dispose()
                        return@subscribe
                    }
                    // The angle is the fraction of totalTime*K/P ticks (250 in the example) times
                    // 360, so tick 100 gives 144° and tick 250 gives exactly 360°.
                    sweepAngle = it / ((totalTime * K / P) * 1f) * 360
                    if (showDown) {
                        // Shows the remaining whole seconds plus one: tick 100 gives (5000 − 2000)
                        // / 1000 + 1 = 4 s, and tick 250 gives 1 s. The text is only set when it
                        // changes, about once a second rather than on every tick.
                        findViewById<TextView>(R.id.tv_freegift_countdown)?.apply {
                            (((totalTime * K - it * P) / K + 1).toString() + "s").let {
                                if (text != it) text = it
                            }
                        }
                    }
                    postInvalidate()
                    // Only the tick equal to totalTime*K/P gives exactly 360, so onFinish runs
                    // once per run. Later ticks give larger angles, which drawArc renders as a
                    // full circle.
                    if (sweepAngle == 360f) {
                        onFinish?.invoke()
                        MLog.info(TAG, "startProgress end")
                    }
                }
    }

    /**
     * 设置进度,相当于刷新图形
     */
    fun setProgress(current: Long, total: Long) {
        // Draws the ratio directly with no animation, so current 30 and total 60 give a 180° arc.
        // It does not stop a running timer, whose next tick overwrites this angle.
        sweepAngle = (current / (total * 1f) * 360).toFloat()
        postInvalidate()
    }


}
