/*
 * Draws a circular progress ring whose arc sweeps clockwise from the top in proportion to progress
 * over maxProgress, and can draw a filled disc behind it tinted along a shade color range. Styled
 * attributes set the colors, stroke width, maximum and flags once, in the constructor. After that,
 * setProgress, setProgressColors and setFillBackground change the state and call invalidate.
 * onLayout sizes arcBounds before drawing. onDraw then either blends one stroke color from the
 * remaining progress or paints a cached sweep gradient.
 */
package com.yy.mobile.ui.widget.progressbar

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.yy.union.builtin.R
import java.util.HashMap

class ShadeProgressBar : View {

    companion object {
        /**
         * Fallback for both progress colors when the styled attributes supply none.
         */
        private const val DEFAULT_PROGRESS_COLOR = -0x10000
    }

    private var shadeStartColor: Int = 0
    private var shadeEndColor: Int = 0
    private var shadeRadius: Float = 0f
    private var progress: Int = 100

    private var maxProgress: Int = 100

    private var progressStartColor = DEFAULT_PROGRESS_COLOR

    private var progressEndColor = DEFAULT_PROGRESS_COLOR

    private var progressWidth: Float = 0f

    /**
     * When true, the arc shows the remaining part (1 minus the ratio) instead of the completed
     * part.
     */
    private var progressReverse: Boolean = false

    /**
     * True colors the whole arc with one color blended by remaining progress; false paints a fixed
     * start-to-end sweep gradient around the ring.
     */
    private var gradientWithTimer: Boolean = true

    /**
     * Only setFillBackground changes this; it starts false, so no disc is drawn by default.
     */
    private var fillBackground: Boolean = false

    private var paint: Paint? = null

    /**
     * Cached sweep gradient; setProgressColors clears it so the next gradient draw rebuilds it
     * with the new colors.
     */
    private var shader: Shader? = null

    /**
     * Square rectangle for the arc, set in onLayout and reused by every draw.
     */
    private var arcBounds: RectF = RectF()

    private var halfSize: Float = 0f

    private var argbEvaluator: ArgbEvaluator? = null

    /**
     * Lookup cache for findCachedViewById, created on first use.
     */
    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1) {}

    /**
     * Every attribute is read once here; later changes come only through the setters.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadeProgressBar)
        shadeStartColor = typedArray.getColor(R.styleable.ShadeProgressBar_shadeStartColor, 0)
        shadeEndColor = typedArray.getColor(R.styleable.ShadeProgressBar_shadeEndColor, 0)
        shadeRadius = typedArray.getDimension(R.styleable.ShadeProgressBar_shadeRadius, 0f)
        progressStartColor = typedArray.getColor(R.styleable.ShadeProgressBar_progressStartColor, DEFAULT_PROGRESS_COLOR)
        // Defaulting to the start color means that setting only progressStartColor gives a single
        // solid ring.
        progressEndColor = typedArray.getColor(R.styleable.ShadeProgressBar_progressEndColor, progressStartColor)
        progressWidth = typedArray.getDimension(R.styleable.ShadeProgressBar_progressWidth, 0f)
        maxProgress = typedArray.getInteger(R.styleable.ShadeProgressBar_maxProgress, 100)
        progressReverse = typedArray.getBoolean(R.styleable.ShadeProgressBar_progressReverse, false)
        gradientWithTimer = typedArray.getBoolean(R.styleable.ShadeProgressBar_gradientWithTimer, true)
        typedArray?.recycle()
        initPaint()
    }

    private fun initPaint() {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
        }
    }

    /**
     * Creates the evaluator lazily, the first time two different colors need blending.
     */
    private fun getArgbEvaluator(): ArgbEvaluator {
        if (argbEvaluator == null) {
            argbEvaluator = ArgbEvaluator()
        }
        return argbEvaluator!!
    }

    /**
     * Skips the redraw when nothing changed. Values above max are clamped, so setProgress(150,
     * 100) draws a full ring; values below zero are kept as given.
     */
    fun setProgress(value: Int, max: Int) {
        if (progress == value && max == maxProgress) {
            return
        }
        progress = if (value > max) {
            max
        } else {
            value
        }
        maxProgress = max
        invalidate()
    }

    fun setProgressColors(startColor: Int, endColor: Int) {
        progressStartColor = startColor
        progressEndColor = endColor
        shader = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint?.apply {
            // The completed fraction, e.g. 30 of 100 gives 0.3.
            val progressRatio = progress * 1.0f / maxProgress
            // Inside apply this clears the Paint's shader, not the cached field, so a gradient
            // from the last draw does not carry into the disc fill or the solid stroke.
            shader = null
            if (fillBackground) {
                // The disc color moves from shade start toward shade end as progress falls; a
                // ratio of 0.3 picks the point 0.7 of the way along.
                color = shadeColorAt(1 - progressRatio)
                style = Paint.Style.FILL
                canvas?.drawCircle(width / 2f, height / 2f, shadeRadius * 2, this)
            }
            if (!gradientWithTimer) {
                color = progressStartColor
                // Builds the cached gradient if it is missing, then hands it to the Paint for this
                // stroke.
                initGradient()
                shader = this@ShadeProgressBar.shader
            } else {
                // With a ratio of 0.3 the stroke is 0.7 of the way from progressStartColor to
                // progressEndColor, so a full ring shows the start color.
                color = progressColorAt(1 - progressRatio)
            }
            style = Paint.Style.STROKE
            // A ratio of 0.3 gives a 108 degree sweep, or 252 degrees when reversed.
            val sweep: Float = if (progressReverse) {
                (1 - progressRatio) * 360
            } else {
                progressRatio * 360
            }
            strokeWidth = progressWidth
            // A start angle of -90 puts the arc's origin at twelve o'clock, sweeping clockwise.
            canvas?.drawArc(arcBounds, -90f, sweep, false, this)
        }
    }

    /**
     * Fits a square of the smaller side, inset by half the stroke width so the stroke stays
     * inside. A 100 by 80 view with stroke width 10 gives bounds from 5,5 to 75,75, anchored at
     * the top left.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val currentHeight = bottom - top
        val currentWidth = right - left
        if (currentWidth > currentHeight) {
            halfSize = currentHeight.toFloat() / 2
            val k = progressWidth / 2
            arcBounds.set(k, k, currentHeight - k.toFloat(), currentHeight - k.toFloat())
        } else {
            halfSize = currentWidth.toFloat() / 2
            val k = (progressWidth / 2).toFloat()
            arcBounds.set(k, k, currentWidth.toFloat() - k, currentWidth.toFloat() - k)
        }
    }

    private fun shadeColorAt(value: Float): Int {
        // Equal colors return directly without using the evaluator.
        return if (shadeStartColor == shadeEndColor) {
            shadeStartColor
        } else {
            getArgbEvaluator().evaluate(value, shadeStartColor, shadeEndColor) as Int
        }
    }

    fun setFillBackground(isFilled: Boolean) {
        fillBackground = isFilled
        invalidate()
    }

    private fun progressColorAt(value: Float): Int {
        return if (progressStartColor == progressEndColor) {
            progressEndColor
        } else {
            getArgbEvaluator().evaluate(value, progressStartColor, progressEndColor) as Int
        }
    }


    /**
     * SweepGradient starts at three o'clock, so rotating it by -90 degrees about the center lines
     * up its start with the arc's start at the top. The center comes from the size at build time
     * and is not recomputed on resize.
     */
    private fun initGradient() {
        if (shader == null) {
            val colors = intArrayOf(progressStartColor, progressEndColor)
            shader = SweepGradient(width / 2f, height / 2f, colors, floatArrayOf(0f, 1f))
            val matrix = Matrix()
            matrix.postRotate(-90f, width / 2f, height / 2f)
            shader?.setLocalMatrix(matrix)
        }
    }


    /**
     * Caches each id's findViewById result. A stored null reads as a miss, so that id is searched
     * again on the next call.
     */
    fun findCachedViewById(cacheId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![cacheId]
        if (view == null) {
            view = findViewById(cacheId)
            viewCache!![cacheId] = view
        }
        return view
    }

    /**
     * Empties the cache so later lookups go back to findViewById.
     */
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
