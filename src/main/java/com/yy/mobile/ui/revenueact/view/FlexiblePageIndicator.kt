/*
 * Draws a row of page dots, fed either by a ViewPager or by setPages, and lets a tap on a dot
 * switch pages. When there are more pages than dot slots, the row becomes a sliding window:
 * scrollOffset maps pages to slots, and dots beyond the second and second-to-last slots shrink
 * toward the edges. ViewPager scroll callbacks go to updateScrollPosition, which picks the
 * direction, target and selection, then seeks an animator to a time proportional to the scroll
 * fraction. The animator's update listener stores the slide offset and colours, and onDraw reads
 * them.
 */
package com.yy.mobile.ui.revenueact.view

import android.animation.ArgbEvaluator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import kotlin.math.roundToInt
import kotlin.math.sqrt

class FlexiblePageIndicator constructor(context: Context, attrs: AttributeSet? = null)
    : View(context, attrs), ViewPager.OnPageChangeListener {

    /**
     * Zero or negative shift from page index to slot: page p sits in slot p + scrollOffset, so an
     * offset of -2 puts page 5 in slot 3.
     */
    private var scrollOffset = 0
    var currentSelection = 0
        private set
    /**
     * Page the current drag is heading to, one after or one before currentSelection; it is drawn
     * with the colour that fades in.
     */
    private var targetPosition = 0
    /**
     * Horizontal shift applied to every scrolled dot while the window slides at an edge; it is
     * negative when moving backward and 0 otherwise.
     */
    private var animationOffset = 0f
    /**
     * Animated colours for the target dot (default to selected) and the current dot (selected to
     * default); 0 means no animated value yet, and drawDot then falls back to the resource
     * colours.
     */
    private var currentColor = 0
    private var currentColorReverse = 0
    private var isReverse = false
    private var isScrollable = false
    /**
     * Set only when the selection's slot is at an edge slot in the drag direction, so the whole
     * row slides instead of only recolouring.
     */
    private var isEdgeScrolling = false
    private var edgeStartIndex = 0
    private var edgeEndIndex = 0
    /**
     * X positions of the centres of slots edgeStartIndex and edgeEndIndex; dots past them are
     * drawn smaller.
     */
    private var leftEdgeLimit  = 0f
    private var rightEdgeLimit = 0f
    /**
     * X of the last ACTION_DOWN, checked on ACTION_UP so that only a tap starting and ending on
     * the same dot navigates.
     */
    private var touchDownX = 0f


    private var viewPager : ViewPager? = null
    /**
     * One centre x per slot, not per page, so its length is dotCount.
     */
    private lateinit var coordinates : FloatArray
    private lateinit var touchRanges : Array<ClosedFloatingPointRange<Float>>

    /**
     * Copies of the view padding, which onMeasure widens to centre the dots when the given size
     * exceeds the content.
     */
    private var paddingTop = 0
    private var paddingBottom = 0
    private var paddingLeft = 0
    private var paddingRight = 0
    private var contentWidth = 0f
    private var contentHeight = 0f
    private var pageCount = 0
    /**
     * Last position accepted by updateSelection; -1 until the selection first changes.
     */
    var oldPosition = -1
    private var dotCount = 0
    private val tagName = "FlexiblePageIndicator"
    private val animationMoveProperty = "animationMoveFactor"
    private val COLOR_PROPERTY_NAME = "color"
    private val COLOR_PROPERTY_REVERSE = "colorReverse"
    private val defaultDotColorRes = R.color.live_common_color_9_transparent_30
    private val selectedDotColorRes = R.color.white
    private val minDotCount = 5
    private val defaultDotCount = 5
    /**
     * Scroll fractions are mapped onto this many milliseconds, so a fraction of 0.25 becomes 250.
     */
    private val animationDuration = 1000L

    private var dotColorDefault = 0

    private var dotColorSelected = 0

    private var dotSize = 0f

    private var dotSpace = 0f

    private var navigationEnabled = false

    private lateinit var paint: Paint
    private lateinit var animator: ValueAnimator

    init {

        context.theme.obtainStyledAttributes(attrs, R.styleable.FlexiblePageIndicator, 0, 0)
            .apply {
                try {
                    dotCount = getInteger(R.styleable.FlexiblePageIndicator_dotCount, defaultDotCount)
                    dotColorDefault = getColor(R.styleable.FlexiblePageIndicator_dotColorDefault, resources.getColor(defaultDotColorRes))
                    dotColorSelected = getColor(R.styleable.FlexiblePageIndicator_dotColorSelected, resources.getColor(selectedDotColorRes))
                    dotSize = getDimension(R.styleable.FlexiblePageIndicator_dotSize, resources.getDimension(R.dimen.dot_size_default))
                    dotSpace = getDimension(R.styleable.FlexiblePageIndicator_dotSpace, resources.getDimension(R.dimen.dot_space_default))
                    // Spacing no larger than the dot would make dots touch, so it is forced to 1.5
                    // dot sizes; 8px dots get 12px spacing.
                    if (dotSpace <= dotSize) {
                        dotSpace = 1.5f * dotSize
                    }
                    navigationEnabled = getBoolean(R.styleable.FlexiblePageIndicator_pageNavigationEnabled, true)
                    paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    // This must follow the attribute reads, because the animator captures dotSpace
                    // and both colours when it is created.
                    animator = createAnimator()
                }
                finally {
                    recycle()
                }
            }
    }

    fun reset() {
        scrollOffset    = 0
        currentSelection= 0
        targetPosition  = 0
    }

    override fun onDraw(canvas: Canvas) {
        // One dot per page, not per slot; drawDot places pages outside the window beyond the
        // visible ends.
        for (i in 0 until pageCount) {
            drawDot(canvas, i)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        readPadding()
        // Size comes from the slots, not the pages: 5 slots at 12px spacing give 60 by 12.
        contentWidth = dotCount * dotSpace
        contentHeight = dotSpace

        var width   = MeasureSpec.getSize(widthMeasureSpec)
        var height  = MeasureSpec.getSize(heightMeasureSpec)

        when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.AT_MOST -> {
                width = contentWidth.toInt()
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec))
            }
            MeasureSpec.EXACTLY -> width = MeasureSpec.getSize(widthMeasureSpec)
            else -> width = contentWidth.toInt()
        }

        when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.AT_MOST -> {
                height = contentHeight.toInt()
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec))
            }
            MeasureSpec.EXACTLY -> height = MeasureSpec.getSize(heightMeasureSpec)
            else -> height = contentHeight.toInt()
        }

        // Room left beyond the content, split evenly between the two sides; with EXACTLY 300 and
        // content 60, each side gets 120.
        val xPad = (width - contentWidth.toInt()) / 2
        val yPad = (height - contentHeight.toInt()) / 2

        // Coordinates depend on the padding set here, touch ranges depend on the coordinates, and
        // edge limits depend on the padding, so this order matters.
        setContentOffset(xPad, yPad)
        coordinates = computeDotCoordinates()
        touchRanges = computeTouchRanges()
        computeEdgeLimits()
        // Content plus padding; with the centring padding this equals the exact size given, which
        // is 60 + 240 in the example above.
        setMeasuredDimension(contentWidth.toInt() + paddingLeft + paddingRight,
                contentHeight.toInt() + paddingTop + paddingBottom)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // position is the left page of the pair on screen, and positionOffset runs from 0 to 1
        // toward the next page.
        updateScrollPosition(position, positionOffset)
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (navigationEnabled) {
            handleTouch(event)
        }
       // Returning true claims ACTION_DOWN, so the ACTION_UP that completes a tap is delivered;
       // with navigation off, touches are left to other views.
       return navigationEnabled
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        reset()
        this.viewPager = viewPager
        val pagerAdapter: PagerAdapter? = viewPager.adapter
        if (pagerAdapter != null) {
            pageCount = pagerAdapter.count
            currentSelection = viewPager.currentItem
            // Pages that fit shrink dotCount to pageCount with no scrolling; otherwise at least
            // minDotCount slots are used. Edge limits are left for onMeasure to compute.
            isScrollable = pageCount > dotCount
            if (isScrollable && dotCount < minDotCount) {
                dotCount = minDotCount
            }
            if (!isScrollable) {
                dotCount = pageCount
                scrollOffset = 0
            }
            viewPager.addOnPageChangeListener(this)
            coordinates = computeDotCoordinates()
            touchRanges = computeTouchRanges()
        }
    }

    // Set total pages and current selection
    fun setPages(count: Int, selection: Int) {
        reset()
        pageCount = count
        currentSelection = selection
        // Here scrolling is decided against minDotCount, not the configured dotCount.
        isScrollable = count > minDotCount
        if (isScrollable && dotCount < minDotCount) {
            dotCount = minDotCount
        }
        if (!isScrollable) {
            dotCount = count
            scrollOffset = 0
        }
        coordinates = computeDotCoordinates()
        touchRanges = computeTouchRanges()
        // Edge limits must exist before adjustScrollOffset reads edgeStartIndex and edgeEndIndex.
        computeEdgeLimits()
        adjustScrollOffset()
        MLog.info(tagName, "dotCount = $dotCount")
        // With an offset of 0, this only sets the target to selection + 1 and rewinds the animator
        // to its starting colours.
        updateScrollPosition(selection, 0f)
        requestLayout()
        invalidate()
    }

    // Pad the content horizontally or vertically if parent view is larger than our measured width or height.
    private fun setContentOffset(xPad: Int, yPad: Int) {
        // Non-positive pads leave the padding copied by readPadding in place.
        if (xPad > 0) {
            paddingLeft = xPad
            paddingRight = xPad
        }
        if (yPad > 0) {
            paddingTop = yPad
            paddingBottom = yPad
        }
    }

    // Update current selection and adjustment
    private fun updateSelection(position: Int) {
        if (position == currentSelection) {
            return
        }
        currentSelection = position
        adjustScrollOffset()
        oldPosition = position
    }

    private fun createAnimator() : ValueAnimator {
        val translatePropertyValues = PropertyValuesHolder.ofFloat(animationMoveProperty, 0f, dotSpace)
        val colorNextPropertyValues = PropertyValuesHolder.ofObject(COLOR_PROPERTY_NAME, ArgbEvaluator(), dotColorDefault, dotColorSelected)
        val colorPrePropertyValues  = PropertyValuesHolder.ofObject(COLOR_PROPERTY_REVERSE, ArgbEvaluator(), dotColorSelected, dotColorDefault)
        return ValueAnimator().apply {
            setValues(translatePropertyValues, colorNextPropertyValues, colorPrePropertyValues)
            interpolator    = AccelerateDecelerateInterpolator()
            duration        = animationDuration
            addUpdateListener {
                applyAnimatedValues(it)
            }
        }
    }

    private fun setCurrentItem(position: Int) {
        if (currentSelection != position) {
            // Only pages inside the adapter range are requested, with smooth scrolling; without a
            // ViewPager nothing happens.
            if (position in 0 until pageCount) {
                viewPager?.setCurrentItem(position, true)
            }
        }
    }

    // Adjust the scroll offset to keep the selection visible
    private fun adjustScrollOffset() {
        if (!isScrollable) {
            return
        }

        if (currentSelection == 0) {
            scrollOffset = 0
            return
        }

        // The last page is treated as the one before it, so it stays in the slot after
        // edgeEndIndex.
        val pos = if (currentSelection == pageCount - 1)
            currentSelection - 1
        else
            currentSelection

        // Example with dotCount 5 (edges 1 and 3): selecting page 5 at offset 0 gives 5 > 3, so
        // the offset becomes 3 - 5 = -2 and page 5 lands in slot 3. Going back to page 2 gives 2 <
        // 1 + 2, so the offset becomes -2 - (2 - 1 - 2) = -1 and page 2 lands in slot 1.
        scrollOffset -= when {
            pos > edgeEndIndex - scrollOffset   -> pos - edgeEndIndex + scrollOffset
            pos < edgeStartIndex - scrollOffset -> pos - edgeStartIndex + scrollOffset
            else                                -> 0
        }
    }

    private fun applyAnimatedValues(animator: ValueAnimator) {
        // The row slides only while edge scrolling; otherwise only the colours animate.
        animationOffset = if (isEdgeScrolling) {
            if (isReverse) {
                -(animator.getAnimatedValue(animationMoveProperty) as Float)
            } else {
                animator.getAnimatedValue(animationMoveProperty) as Float
            }
        } else {
            0f
        }
        currentColor = animator.getAnimatedValue(COLOR_PROPERTY_NAME) as Int
        currentColorReverse = animator.getAnimatedValue(COLOR_PROPERTY_REVERSE) as Int
        invalidate()
    }

    private fun readPadding() {
        paddingLeft = getPaddingLeft()
        paddingRight = getPaddingRight()
        paddingTop = getPaddingTop()
        paddingBottom = getPaddingBottom()
    }

    private fun computeDotCoordinates(): FloatArray {
        return FloatArray(dotCount) { paddingLeft + it * dotSpace + dotSpace / 2 }
    }

    private fun computeTouchRanges(): Array<ClosedFloatingPointRange<Float>> {
        return Array(dotCount) {
            // Each range reaches half a spacing to either side, so neighbouring ranges meet at a
            // shared edge.
            coordinates[it]- dotSpace / 2..coordinates[it]+dotSpace / 2
        }
    }

    // Dot indices and x positions beyond which the dots start shrinking towards the edges.
    private fun computeEdgeLimits() {
        // For 5 slots, the limits are the centres of slots 1 and 3.
        edgeStartIndex = 1
        edgeEndIndex = dotCount-2
        leftEdgeLimit = paddingLeft + dotSpace * (edgeStartIndex + 0.5f)
        rightEdgeLimit = paddingLeft + dotSpace * (edgeEndIndex + 0.5f)
    }

    private fun drawDot(canvas: Canvas, position: Int) {
        var dotCenterX = if (isScrollable) {
            // pos is this page's slot; -1 and dotCount are the neighbours just outside the window,
            // placed one spacing beyond the end slots so they can slide in.
            val pos = scrollOffset + position
            if (pos in 0 until dotCount)
                coordinates[scrollOffset + position] - animationOffset
            else
                when {
                    pos == -1 -> {
                        coordinates[0] - dotSpace - animationOffset
                    }
                    pos == dotCount -> {
                        coordinates[dotCount-1] + dotSpace - animationOffset
                    }
                    else -> {
                        -dotSpace - animationOffset
                    }
                }
        } else {
            coordinates[position]
        }

        val dotCenterY = (height / 2).toFloat()

        // Scale dots as they reach the edges
        val dotRadius = if (isScrollable && position != currentSelection && position != (pageCount - 1) && position != 0) {
            when {
                dotCenterX < leftEdgeLimit -> {
                    val scale = sqrt(((dotCenterX - paddingLeft) / (leftEdgeLimit - paddingLeft)).toDouble()).toFloat()
                    scale * dotSize / 2
                }
                dotCenterX > rightEdgeLimit -> {
                    val contentRight = paddingLeft + contentWidth
                    val scale = sqrt(((contentRight - dotCenterX) / (contentRight - rightEdgeLimit)).toDouble()).toFloat()
                    scale * dotSize / 2
                }
                else -> {
                    dotSize / 2
                }
            }
        }
        else {
            dotSize / 2
        }
        // The selected dot fades out while the target fades in.
        paint.color = when (position) {
            currentSelection -> {
                currentColorReverse.takeIf { it !=0 } ?: resources.getColor(selectedDotColorRes)
            }
            targetPosition -> {
                currentColor.takeIf { it !=0 } ?: resources.getColor(defaultDotColorRes)
            }
            else -> {
                dotColorDefault
            }
        }
        canvas.drawCircle(dotCenterX, dotCenterY, dotRadius, paint)
    }

    // Essentially this calculates the scroll offset factor and determines if the indicator
    // should scroll when at the edges.
    fun updateScrollPosition(currentPosition:Int, currentScroll:Float) {
        if (currentPosition < 0 || currentPosition > pageCount - 1) {
            return
        }
        val oldSelection = currentSelection
        // ViewPager reports the left page, so a position below the selection with a nonzero offset
        // means a backward drag; an offset of 0 always counts as forward.
        isReverse = if (oldSelection <= currentPosition || currentScroll == 0f) {
            targetPosition = oldSelection + 1
            false
        } else {
            targetPosition = oldSelection - 1
            true
        }
        // The selection holds while the drag stays between the old page and its neighbour. From
        // page 2 moving forward, (2, 0.4) keeps 2, while settling at (3, 0) selects 3.
        if ((!isReverse && oldSelection == currentPosition) || (isReverse && oldSelection == currentPosition + 1)) {

        } else {
            updateSelection((currentPosition + currentScroll).roundToInt())
        }

        if (isScrollable) {
            isEdgeScrolling =
                (!isReverse && currentSelection+ scrollOffset >= edgeEndIndex) ||
                        (isReverse && currentSelection+ scrollOffset<= edgeStartIndex)
        }

        // A forward offset of 0.3 seeks to 300 ms, and a backward offset of 0.7 also seeks to 300
        // ms, because 30% of the way back is done. Seeking runs the update listener, which
        // refreshes colours and offset.
        animator.currentPlayTime =  (animationDuration * if (isReverse) (1 - currentScroll) else currentScroll).toLong()
    }

    private fun handleTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
            }
            MotionEvent.ACTION_UP -> {
                if (!::touchRanges.isInitialized) return
                touchRanges.forEachIndexed { position, range ->
                    if (range.contains(event.x) && range.contains(touchDownX)) {
                        // Subtracting scrollOffset turns the slot into a page, so slot 3 with an
                        // offset of -2 opens page 5.
                        setCurrentItem(position - scrollOffset)
                    }
                }
            }
        }
    }
}
