/*
 * Draws a horizontal pill-shaped bar with a background and two overlapping progress fills. The
 * maximum and the colours come from XML attributes in init and can be changed later through the
 * setters, which clamp progress to the maximum and invalidate the view. onDraw paints the
 * background, then the secondary fill, then the primary fill with one shared Paint. Each is a
 * rounded rectangle from the left edge whose width is its progress fraction of the view width.
 */
package com.yy.mobile.ui.gift.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.union.builtin.R

class DoubleProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** 最大进度*/
    private var maxProgress = 1000
    /** 背景色*/
    private var backgroundColor = Color.parseColor("#000000")
    /** 主要进度色*/
    private var primaryColor = Color.parseColor("#229EAD")
    /** 次要进度色*/
    private var secondaryColor = Color.parseColor("#33ffffff")
    /** 主要进度*/
    private var primaryProgress = 0
    /** 次要进度*/
    private var secondaryProgress = 0

    private var paint: Paint? = null
    /**
     * Created once in init and reused by all three draw methods; only its colour changes between
     * them.
     */
    private fun initPaint() {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DoubleProgressBar)
        // These defaults match the field initialisers, so a missing attribute keeps the same
        // value.
        maxProgress = typedArray.getInt(R.styleable.DoubleProgressBar_maxProgress, 1000)
        backgroundColor = typedArray.getColor(R.styleable.DoubleProgressBar_backgroundColor, Color.parseColor("#000000"))
        primaryColor = typedArray.getColor(R.styleable.DoubleProgressBar_primaryProgressColor, Color.parseColor("#229EAD"))
        secondaryColor = typedArray.getColor(R.styleable.DoubleProgressBar_secondaryProgressColor, Color.parseColor("#33ffffff"))
        typedArray.recycle()
        initPaint()
    }

    /**
     * Height is 0 before layout, so a 10dp fallback keeps the bar height and the corner radius
     * above zero.
     */
    private val validHeight
        get() = if (height <= 0) DensityUtil.dip2px(context, 10f) else height

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawSecondaryProgress(canvas)
        // Drawn last so the primary fill stays visible on top of the secondary one.
        drawPrimaryProgress(canvas)
    }

    /**
     * 设置最大进度
     * */
    fun setMaxProgress(progress: Int, bgColor: Int? = null) {
        bgColor?.let { backgroundColor = it }
        maxProgress = progress
        this.invalidate()
    }

    /**
     * 设置次要进度
     * */
    fun setSecondaryProgress(progress: Int, color: Int? = null) {
        color?.let { secondaryColor = it }
        // Only the upper bound is clamped; with maxProgress 1000, setting 1500 stores 1000, which
        // gives a full-width fill.
        secondaryProgress = if (progress > maxProgress) maxProgress else progress
        this.invalidate()
    }

    /**
     * 设置主要进度
     * */
    fun setPrimaryProgress(progress: Int, color: Int? = null) {
        color?.let { primaryColor = it }
        primaryProgress = if (progress > maxProgress) maxProgress else progress
        this.invalidate()
    }

    private fun drawBackground(canvas: Canvas) {
        paint?.apply {
            color = backgroundColor
            canvas.drawRoundRect(
                0f, 0f, width.toFloat(), validHeight.toFloat(),
                validHeight / 2f, validHeight / 2f, this
            )
        }
    }

    private fun drawSecondaryProgress(canvas: Canvas) {
        paint?.apply {
            color = secondaryColor
            canvas.drawRoundRect(
                0f, 0f, (secondaryProgress * 1.0 / maxProgress * width).toFloat(), validHeight.toFloat(),
                validHeight / 2f, validHeight / 2f, this
            )
        }
    }

    private fun drawPrimaryProgress(canvas: Canvas) {
        paint?.apply {
            color = primaryColor
            canvas.drawRoundRect(
                0f, 0f, (primaryProgress * 1.0 / maxProgress * width).toFloat(), validHeight.toFloat(),
                validHeight / 2f, validHeight / 2f, this
            )
        }
    }
}
