/*
 * Draws highlight markers over a SeekBar track and records where each marker was drawn, so touch
 * handling can find them. The marker image comes from a styleable attribute and is turned into a
 * bitmap once, at construction. setPoints filters and stores the offsets and requests a redraw.
 * Every onDraw rebuilds the checkPoints list from those offsets, so positions exist only after a
 * draw. While thumbTouched is set, plain setProgress calls are ignored, and only
 * setProgressFormThumbOnTouch moves the bar.
 */
package com.yy.mobile.ui.mobilelive.replay.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.widget.SeekBar
import com.yy.mobile.util.DontProguardClass
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * 精彩观点View
 */
class ReplayPointSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SeekBar(context, attrs, defStyleAttr) {

    private lateinit var paint: Paint
    private var pointBitmap: Bitmap? = null
    private var thumbTouched: Boolean = false
    /**
     * Progress offsets in the same units as max; only positive values are kept.
     */
    private val points: MutableList<Long> = mutableListOf()
    /**
     * Rebuilt on every draw; empty until the first draw after points are set.
     */
    private val checkPoints: MutableList<ReplayCheckPoint> = mutableListOf()

    init {
        initAttributes(attrs)
        init()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.live_Replay_With_Point_View)
        val pointBitmapId =
            typedArray.getResourceId(R.styleable.live_Replay_With_Point_View_live_point_view_image, -1)
        typedArray.recycle()
        val drawable = resources.getDrawable(pointBitmapId)
        pointBitmap = drawableToBitmap(drawable)
    }


    private fun initPaint() {
        paint = Paint()
    }

    private fun init() {
        initPaint()
    }

    fun isThumbOnTouch(): Boolean {
        return thumbTouched
    }

    fun getReplayCheckPoints(): MutableList<ReplayCheckPoint> {
        return checkPoints
    }

    /**
     * 绘制检查点
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawCheckPoints(canvas)
    }

    /**
     * 拖动时忽略外部设置的 progress
     */
    override fun setProgress(progress: Int) {
        if (thumbTouched) return
        super.setProgress(progress)
    }

    /**
     * 拖动的时候 设置、重置 progress
     */
    fun setProgressFormThumbOnTouch(progress: Int) {
        super.setProgress(progress)
    }

    /**
     * 设置滑块是否正被拖动
     */
    fun setThumbOnTouch(thumbTouched: Boolean) {
        this.thumbTouched = thumbTouched

    }

    fun getPointBitmapSize(): IntArray {
        // Returns [width, height] of the marker, or [0, 0] when no bitmap is loaded.
        val size = IntArray(2)
        pointBitmap?.let {
            size[0] = it.width
            size[1] = it.height
        }
        return size
    }

    private fun drawCheckPoints(canvas: Canvas?) {
        pointBitmap?.let { bitmap ->

            val bounds: Rect = progressDrawable.bounds
            // Fallback used only below API 16, where the thumb bounds are not read.
            var thumbHeight = 79
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                thumbHeight = thumb.bounds.height()
            }

            checkPoints.clear()

            points.forEach {
                val offset: Long = it
                // Centres the marker horizontally on the track position offset/max. Example: track
                // width 600, max 1000, offset 250, paddingLeft 20 and bitmap width 30 give 150 +
                // 20 - 15 = 155.
                val location =
                    (bounds.width() * offset * 1.0f / max * 1.0f + paddingLeft - bitmap.width / 2)
                // Centres the bitmap vertically on half the thumb height, e.g. thumb 40 and bitmap
                // 20 give 20 - 10 = 10.
                val locationY = (1.0f * thumbHeight / 2 - bitmap.height / 2)
                MLog.info(TAG, "${location} $offset $max")
                checkPoints.add(ReplayCheckPoint(offset, location, locationY))
                canvas?.drawBitmap(
                    bitmap,
                    location,
                    locationY,
                    paint
                )


            }

        }
    }

    fun setPoints(points: List<Long>?) {

        // A null list leaves the existing points untouched but still redraws.
        points?.let { datas ->
            this.points.clear()

            datas.forEach {
                // Zero and negative offsets are dropped.
                if (it > 0) {
                    this.points.add(it)
                }
            }
        }

        invalidate()

    }

    fun findCheckPoint(point: Long): ReplayCheckPoint? {
        // Matches by exact offset; with duplicate offsets the first drawn entry wins.
        return checkPoints.find { it.point == point }
    }

    companion object {
        const val TAG = "ReplayPointSeekBar"
    }
    private fun drawableToBitmap(drawable: Drawable): Bitmap {

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight,
            if (drawable.opacity != PixelFormat.OPAQUE)
                Bitmap.Config.ARGB_8888
            else
                Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }

    @DontProguardClass
    class ReplayCheckPoint(var point: Long, var pointX: Float?, var pointY: Float?)
}
