/*
 * A FrameLayout that lets its children be dragged by touch through a ViewDragHelper and keeps them
 * out of a border rectangle. A drag step that would make a child overlap that rectangle is undone.
 * On release, a child clear of the rectangle has its center reported as -1..1 fractions of this
 * layout and is then frozen in place by the released flag. A child that overlaps slides back to
 * where it was captured. onSizeChanged sizes the center and border rectangles in dp, onDraw paints
 * the two drawables into them, and computeScroll drives the slide-back animation.
 */
package com.yy.live.module.areaar.user

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import java.util.HashMap

class GiftDragLayout : FrameLayout {

    companion object {
        const val TAG = "GiftDragLayout"
    }

    /**
     * Exposes the attributes parsed for a child; tryCaptureView only checks this layout's own
     * LayoutParams class.
     */
    interface EasyLayoutParams {
        val data: LayoutParamsData
    }

    /**
     * Receives the released child and its normalized center x and y; called only when the release
     * lands clear of the border rectangle.
     */
    private var onViewReleaseCallBack: ((View, Float, Float) -> Unit)? = null
    /**
     * Despite its name, invoked from onViewCaptured, so it fires at the start of every drag.
     */
    private var onViewReleaseBlock: (() -> Unit)? = null

    /**
     * Created in init by every constructor; onInterceptTouchEvent and onTouchEvent throw if it is
     * null, and computeScroll uses it with !!.
     */
    private var dragHelper: ViewDragHelper? = null

    /**
     * capture时，view起始位置
     */
    private var startX = 0
    /**
     * Target position for smoothSlideViewTo when a release overlaps the border rectangle.
     */
    private var startY = 0

    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Drawing rectangle for centerImgDrawable; stays empty until the first onSizeChanged.
     */
    private var centerBounds: Rect = Rect()
    /**
     * Both the no-overlap zone for dragging and the drawing rectangle of borderImgDrawable; while
     * still all zero, a child at left 0, top 0 counts as overlapping it.
     */
    private var borderBounds: Rect = Rect()

    private var paint: Paint? = null

    private var centerImgDrawable: Drawable? = null
    private var borderImgDrawable: Drawable? = null

    /**
     * Set after a reported release and never reset here; while true, onLayout skips re-laying out
     * children.
     */
    private var released = false

    /**
     * Created lazily by findCachedView; maps a view id to its lookup result.
     */
    private var cachedViews: HashMap<Int, View?>? = null

    private val dragCallback = object : ViewDragHelper.Callback() {
        //可以移动的范围
        override fun getViewHorizontalDragRange(child: View): Int {
            // A positive range lets ViewDragHelper start a horizontal drag; it is zero or negative
            // when the child is as wide as this layout or wider.
            return measuredWidth - child.measuredWidth
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return measuredHeight - child.measuredHeight
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Children whose params are of another type, such as plain FrameLayout params from
            // addView, are always draggable.
            val layoutParams = child.layoutParams
            if (layoutParams is LayoutParams) {
                return !layoutParams.data.disableDrag
            }
            return true
        }

        //控制水平方向移动x是child对应的left
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // If the proposed left would overlap the border rectangle, subtracting dx gives back
            // the current left, e.g. left 100 with dx 10 proposes 110 and is turned into 100. A
            // child that already overlaps and still overlaps after the move cannot move along this
            // axis.
            var clampedLeft = left
            if (!isOutsideBounds(left, child.top, left + child.width, child.bottom)) {
                clampedLeft = left - dx
            }
            // Keeps the child inside this layout: the range is 0..(measuredWidth -
            // child.measuredWidth).
            if (clampedLeft < 0) {
                clampedLeft = 0
            } else if (clampedLeft > measuredWidth - child.measuredWidth) {
                clampedLeft = measuredWidth - child.measuredWidth
            }
            return clampedLeft
        }

        //控制垂直方向的移动
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            var clampedTop = top
            // Same rule as the horizontal clamp, tested with the child's current left and right.
            if (!isOutsideBounds(child.left, top, child.right, top + child.height)) {
                clampedTop = top - dy
            }
            if (clampedTop < 0) {
                clampedTop = 0
            } else if (clampedTop > measuredHeight - child.measuredHeight) {
                clampedTop = measuredHeight - child.measuredHeight
            }
            return clampedTop
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            super.onViewCaptured(capturedChild, activePointerId)
            // Remembered so an overlapping release can slide the child back here.
            startX = capturedChild.left
            startY = capturedChild.top
            onViewReleaseBlock?.invoke()
            MLog.info(TAG, "onViewCaptured startX = $startX startY = $startY")
        }

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            MLog.info(TAG, "onViewReleased")
            //松手时不与边框区域重叠则回调释放位置，否则滑回起始位置
            if (isOutsideBounds(
                    releasedChild.left,
                    releasedChild.top,
                    releasedChild.right,
                    releasedChild.bottom
                )
            ) {
                // x and y include any translation; the center uses w / 2 and h / 2 in integer
                // division. For example, on a 1080-wide layout a child at x 900 with width 200 has
                // center 1000, which normalizes to (1000 - 540) / 540 ≈ 0.85.
                val w = releasedChild.width
                val h = releasedChild.height

                val x = releasedChild.x
                val y = releasedChild.y
                val normalized = normalizePosition(x + w / 2, y + h / 2)
                onViewReleaseCallBack?.invoke(releasedChild, normalized[0], normalized[1])
                // Freezes layout so the next layout pass does not move the dropped child back to
                // its laid-out position.
                released = true
            } else {
                // Starts the settle; the invalidate makes computeScroll run, and it keeps stepping
                // the animation.
                dragHelper?.smoothSlideViewTo(releasedChild, startX, startY)
                ViewCompat.postInvalidateOnAnimation(this@GiftDragLayout)
            }
        }
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        // Children inflated from XML get this layout's LayoutParams, which carry the disableDrag
        // attribute.
        return LayoutParams(context, attrs)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        return p is LayoutParams
    }

    override fun computeScroll() {
        // Each frame, continueSettling(true) moves the child one step and returns true while the
        // slide is unfinished, so another frame is posted.
        if (dragHelper!!.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        // Runs only because init calls setWillNotDraw(false); the layout draws before its
        // children, so both drawables sit beneath them.
        super.onDraw(canvas)
        MLog.info(TAG, "onDraw")
        canvas ?: return
        canvas.save()
        // Bounds are re-applied on every draw, so a drawable set before sizing still lands in the
        // current rectangle.
        centerImgDrawable?.bounds = centerBounds
        centerImgDrawable?.draw(canvas)
        canvas.restore()

        borderImgDrawable?.bounds = borderBounds
        borderImgDrawable?.draw(canvas)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returns true once the helper starts dragging, taking the rest of the gesture away from
        // the child.
        return dragHelper?.shouldInterceptTouchEvent(ev) ?: throw NullPointerException()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        //释放后不再重新布局，保持被拖动view的位置
        if (!released) {
            super.onLayout(changed, left, top, right, bottom)
        }
    }

    /**
     * If width equals the screen's short side, a 300dp square is centered in both axes, and a
     * 150x62dp border is centered horizontally with its bottom 14dp above the square's bottom.
     * Otherwise the square is 225dp, starts 53dp from the top, and the border is 112x46dp. For
     * example, at density 3 with w 1080 and h 1920: center (90, 510, 990, 1410) and border (315,
     * 1182, 765, 1368).
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        if (w == ScreenUtil.getInstance().shortSide) {
            // Density comes from the app context's resources, or from the system resources when
            // that is unavailable.
            centerBounds.left =
                (w.toFloat() - (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density.times(
                    300f
                )).div(2).toInt()
            centerBounds.top =
                (h.toFloat() - (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density.times(
                    300f
                )).div(2).toInt()
            centerBounds.bottom =
                centerBounds.top.toFloat().plus(
                    (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density.times(
                        300f
                    )
                ).toInt()
            centerBounds.right =
                centerBounds.left.toFloat().plus(
                    (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density.times(
                        300f
                    )
                ).toInt()

            borderBounds.left =
                (w.toFloat() - (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density.times(
                    150f
                )).div(2).toInt()
            borderBounds.bottom =
                centerBounds.bottom.toFloat().minus(
                    (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density.times(
                        14f
                    )
                ).toInt()
            borderBounds.top =
                borderBounds.bottom.toFloat().minus(
                    (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density.times(
                        62f
                    )
                ).toInt()
            borderBounds.right =
                borderBounds.left.toFloat().plus(
                    (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density.times(
                        150f
                    )
                ).toInt()
            borderImgDrawable?.bounds = borderBounds
        } else {
            centerBounds.left =
                (w.toFloat() - (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density.times(
                    225f
                )).div(2).toInt()
            centerBounds.top =
                ((BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density.times(
                    53f
                )).toInt()
            centerBounds.bottom =
                centerBounds.top.toFloat().plus(
                    (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density.times(
                        225f
                    )
                ).toInt()
            centerBounds.right =
                centerBounds.left.toFloat().plus(
                    (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density.times(
                        225f
                    )
                ).toInt()

            borderBounds.left =
                (w.toFloat() - (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density.times(
                    112f
                )).div(2).toInt()
            borderBounds.bottom =
                centerBounds.bottom.toFloat().minus(
                    (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density.times(
                        14f
                    )
                ).toInt()
            borderBounds.top =
                borderBounds.bottom.toFloat().minus(
                    (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density.times(
                        46f
                    )
                ).toInt()
            borderBounds.right =
                borderBounds.left.toFloat().plus(
                    (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density.times(
                        112f
                    )
                ).toInt()
            borderImgDrawable?.bounds = borderBounds
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Always returns true, so this layout keeps receiving the gesture even when the touch
        // starts on an empty area.
        dragHelper?.processTouchEvent(event)
            ?: throw NullPointerException()
        return true
    }

    private fun init() {
        dragHelper = ViewDragHelper.create(this, dragCallback)
        setWillNotDraw(false)
        paint = Paint()
        // Opaque orange fill; paint is not used by onDraw.
        paint?.color = Color.parseColor("#FFFF6600")
        paint?.style = Paint.Style.FILL
    }

    /**
     * 将坐标换算为相对view中心的比例（-1 ~ 1）
     */
    private fun normalizePosition(x: Float, y: Float): FloatArray {
        // Returns (0, 0) when the layout has no size, which avoids dividing by zero. Halves use
        // integer division, so an odd width shifts the center by half a pixel.
        val normalized = floatArrayOf(0f, 0f)
        if (width != 0 && height != 0) {
            val halfWidth = (width / 2).toFloat()
            val halfHeight = (height / 2).toFloat()
            normalized[0] = (x - halfWidth) / halfWidth
            normalized[1] = (y - halfHeight) / halfHeight
        }
        return normalized
    }

    private fun isOutsideBounds(left: Int, top: Int, right: Int, bottom: Int): Boolean {
        // True only when the two rectangles do not overlap at all; edges that touch, such as right
        // == borderBounds.left, count as overlapping.
        val ret = right < borderBounds.left ||
                left > borderBounds.right ||
                top > borderBounds.bottom ||
                bottom < borderBounds.top

        MLog.info(TAG, "ret$ret")
        return ret
    }

    fun setOnViewReleaseCallBack(block: (View, Float, Float) -> Unit) {
        onViewReleaseCallBack = block
    }

    fun setOnViewReleaseBlock(block: () -> Unit) {
        onViewReleaseBlock = block
    }

    /**
     * invalidate makes the new drawable appear at the next draw.
     */
    fun setCenterImgDrawable(centerImg: Drawable) {
        centerImgDrawable = centerImg
        invalidate()
    }

    fun setBorderImgDrawable(borderImg: Drawable) {
        borderImgDrawable = borderImg
        invalidate()
    }

    fun findCachedView(resId: Int): View? {
        // Cached lookups stay valid only while the views remain attached; clearViewCache drops
        // them. A null result is stored, but because it reads back as null it is looked up again
        // on the next call.
        if (cachedViews == null) cachedViews = HashMap()

        var view = cachedViews!![resId]
        if (view == null) {
            view = findViewById(resId)
            cachedViews!![resId] = view
        }
        return view
    }

    fun clearViewCache() {
        cachedViews?.clear()
    }

    /**
     * Has only the XML constructor, and parses its extra data from the same attributes.
     */
    class LayoutParams : FrameLayout.LayoutParams, EasyLayoutParams {

        override val data: LayoutParamsData

        constructor(context: Context, attrs: AttributeSet) : super(
            context,
            attrs
        ) {
            data = LayoutParamsData(context, attrs)
        }
    }

    class LayoutParamsData(context: Context, attrs: AttributeSet) {

        var disableDrag: Boolean

        init {
            // disableDrag defaults to false, so children are draggable unless the XML says
            // otherwise; the TypedArray is recycled right after the read.
            val a = context.obtainStyledAttributes(attrs, R.styleable.GiftDragLayout)
            disableDrag =
                a.getBoolean(R.styleable.GiftDragLayout_disableDrag, false)
            a.recycle()
        }
    }
}
