/*
 * Draws one line of text on its own transparent surface from computation threads, for a countdown,
 * an elapsed recording time or free text. The surface callbacks toggle surfaceReady; draws are
 * skipped while it is false, and surfaceChanged redraws the last text. The timers are RxJava
 * intervals held in timerDisposable, one-shot draws are held in contentDisposable, and each entry
 * point disposes the relevant handle before starting its own work. Width changes are measured on
 * the worker thread and applied on the main thread through a posted Runnable. onDestroy stops the
 * timer.
 */
package com.yy.mobile.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import tv.athena.util.common.SizeUtils

/**
 * Description :高效的一个显示数字的View（surfaceview）
 */

class EfficientTextView : SurfaceView, IEfficientTextView {

    //倒计时disposable
    private var timerDisposable: Disposable? = null

    /**
     * Handle of the one-shot draw started by setShowText; setShowText and startRecordTiming both
     * dispose it before starting their own work.
     */
    private var contentDisposable: Disposable? = null

    /**
     * The last text drawn: surfaceChanged redraws it, and updateLayoutWidth compares its length
     * with that of the next text.
     */
    var currentShowText: String? = null

    //是否执行了录制计时
    var isStartedTiming = false

    //当前已录制的时长，单位：秒
    var mCurrentRecordTime = 0L

    //SurfaceHolder是否准备绘制好了
    @Volatile
    private var surfaceReady: Boolean = false

    private var textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Pattern used by startCountdown, formatted with the remaining seconds as its only argument.
     */
    var format: String = "剩余：%d秒"

    /**
     * Posted to the main thread because draws run on computation threads, while layout changes and
     * requestLayout belong on the UI thread.
     */
    private val updateLayout: Runnable = Runnable {
        layoutParams?.width = pendingWidth
        requestLayout()
    }

    /**
     * Written on a worker thread and read by updateLayout on the main thread, hence volatile.
     */
    @Volatile
    private var pendingWidth: Int = 0

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun drawTextToSurface(content: String) {
        var surfaceCanvas: Canvas? = null
        try {
            updateLayoutWidth(content)
            currentShowText = content
            //锁定当前的SurfaceView对象，得到该对象的Canvas
            surfaceCanvas = holder?.lockCanvas()
            surfaceCanvas?.run {
                // 抹掉上次的文字
                drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                // The vertical centre comes from the layout-params height, not from the measured
                // height.
                drawCenteredText(this, layoutParams.height / 2, content, textPaint)
            }
        } catch (t: Throwable) {
            // Draw errors are only logged, so a failing frame never throws into the timer that
            // called this method.
            MLog.error("efficailView", "draw err = ${t.message}")
        } finally {
            try {
                //将画布的内容提交
                surfaceCanvas?.let {
                    holder?.unlockCanvasAndPost(surfaceCanvas)
                }
            } catch (t: Throwable) {
                MLog.error("efficailView", "unlockCanvasAndPost err = ${t.message}")
            }
        }
    }

    private fun updateLayoutWidth(content: String) {
        // The width is recomputed only when the text length changes, so going from "09" to "10"
        // keeps the current width, while going from "9" to "10" widens it. The new width is the
        // measured text width plus 3 dp.
        if (currentShowText == null || content.length != currentShowText?.length) {
            pendingWidth = textPaint.measureText(content).toInt() +
                    SizeUtils.dp2px(3f)

            post(updateLayout)
        }
    }

    private fun initView() {
        mCurrentRecordTime = 0
        textPaint.color = context.resources.getColor(R.color.white)
        textPaint.textSize = DimensUtils.sp2px(context, 9f)
        textPaint.setShadowLayer(1f, 0f, 1f, context.resources.getColor(R.color.color_black))

        //surface显示时保持屏幕点亮
        holder.setKeepScreenOn(true)
        //设置画布的格式
        setZOrderMediaOverlay(true)
        // A transparent surface, together with the CLEAR fill in drawTextToSurface, leaves only
        // the glyphs visible over whatever lies behind.
        holder.setFormat(PixelFormat.TRANSPARENT)

        //SurfaceView有一个内嵌类的接口:SurfaceHolder.Callback
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceReady = true
                MLog.info("efficailView", "surfaceCreated")
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                // After a size or format change, the surface contents are redrawn from the last
                // text.
                currentShowText?.run {
                    setShowText(this)
                }
                MLog.info("efficailView", "surfaceChanged")

            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceReady = false
                MLog.info("efficailView", "surfaceDestroyed")
            }
        })
    }

    /**
     * 以centerY为垂直中心绘制文本
     */
    private fun drawCenteredText(
        canvas: Canvas,
        centerY: Int,
        content: String,
        paint: Paint
    ) {
        val fontMetrics: Paint.FontMetrics = paint.getFontMetrics()
        val bottom = fontMetrics.bottom
        // Moves the baseline so the glyph box from top to bottom is centred on centerY. With top
        // -10, bottom 3 and centerY 10, the baseline is 13.5 and the text spans 3.5 to 16.5.
        val baseLine = centerY + (bottom - fontMetrics.top) / 2 - bottom
        canvas.drawText(content, 0f, baseLine, paint)
    }

    //获取当前录制的时长
    override fun getCurrentRecordTime(): Long {
        return mCurrentRecordTime
    }

    /**
     * Stops the timer and drops any pending width update.
     */
    override fun onDestroy() {
        removeCallbacks(updateLayout)
        RxUtils.dispose(timerDisposable)
        isStartedTiming = false
    }

    override fun setFormatStr(formatStr: String) {
        format = formatStr

    }

    override fun getView(): View = this


    override fun setTextResource(resId: Int) = setTextContent(context.getString(resId))

    override fun reset() = setTextContent("")

    override fun setTextContent(content: String) {
        // Because the draw is stored in timerDisposable, a running countdown or recording timer is
        // cancelled and replaced by this one-shot draw. The draw runs once on a computation thread
        // and is dropped if the surface is not ready.
        RxUtils.dispose(timerDisposable)
        isStartedTiming = false
        RxUtils.dispose(contentDisposable)
        timerDisposable = Observable.create<Any> {
            if (surfaceReady) {
                drawTextToSurface(content)
            }
        }.subscribeOn(Schedulers.computation())
            .subscribe()
    }

    fun setTextSize(textSize: Float) {
        textPaint.textSize = DimensUtils.sp2px(context, textSize)
    }

    fun setTextColor(textColor: Int) {
        textPaint.color = textColor
    }

    fun setTextShadow(shadowRadius: Float, shadowDx: Float, shadowDy: Float, color: Int) {
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, color)
    }

    /**
     * @param durationInS 倒计时总时长，单位：秒
     */
    fun startCountdown(durationInS: Int) {
        RxUtils.dispose(timerDisposable)
        isStartedTiming = false
        // The first tick comes after one second with t = 0, so durationInS = 3 shows 3, 2 and 1 at
        // seconds 1 to 3; from t = 3 onward nothing new is drawn.
        timerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
            .observeOn(Schedulers.computation())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    if (surfaceReady) {
                        if (t < durationInS) {
                            val contentDuration: String = String.format(format, durationInS - t)
                            drawTextToSurface(contentDuration)
                        }
                    }
                }
            })
    }

    /**
     * 允许任意设置文本内容
     * @param content 显示的内容
     */
    fun setShowText(content: String) {
        RxUtils.dispose(contentDisposable)
        contentDisposable = Observable.create<Any> {
            if (surfaceReady) {
                drawTextToSurface(content)
            }
        }.subscribeOn(Schedulers.computation())
            .subscribe()
    }

    /**
     * 开始录制计时
     */
    fun startRecordTiming() {
        // Repeated calls while timing are ignored, so the elapsed time keeps counting from the
        // first start.
        if (!isStartedTiming) {
            RxUtils.dispose(timerDisposable)
            RxUtils.dispose(contentDisposable)
            isStartedTiming = true

            timerDisposable = Observable.interval(
                0,
                1,
                TimeUnit.SECONDS
            ) //立即开始定时，每秒执行一次，数据从0开始
                .observeOn(
                    Schedulers.computation()
                ) //在计算线程中绘制
                .subscribe(object : Consumer<Long> {
                    @Throws(Exception::class)
                    override fun accept(sec: Long) {
                        if (surfaceReady) {
                            // Ticks that arrive while the surface is not ready neither draw nor
                            // advance mCurrentRecordTime.
                            mCurrentRecordTime = sec

                            //显示的内容
                            val contentDuration = formatDuration(sec)
                            drawTextToSurface(contentDuration)
                        }
                    }
                })
        }
    }

    /**
    sec 格式化时间 mm:ss
     */
    private fun formatDuration(sec: Long): String {

        //小时折算成分钟后累加，得到总分钟数
        var ss = (sec % 3600 / 60).toInt() + (sec / 3600 * 60).toInt()
        // Hours are folded into the minutes, so 3725 s gives 2 + 60 = 62 minutes and 5 seconds,
        // shown as 62:05.
        var sss = (sec % 3600 % 60).toInt()

        return "${padTwoDigits(ss)}:${padTwoDigits(sss)}"
    }

    /**
     *保证最小为两位数
     * int值转成string
     * */
    private fun padTwoDigits(seconds: Int): String {
        var secondsStr = "" + seconds
        // Single digits get a leading zero, so 5 becomes 05; longer numbers are returned
        // unchanged.
        if (secondsStr.length == 1) {
            secondsStr = "0$secondsStr"
        }
        return secondsStr
    }
}
