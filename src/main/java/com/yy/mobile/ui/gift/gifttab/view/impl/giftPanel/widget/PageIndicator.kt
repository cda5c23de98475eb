/*
 * Draws a row of rounded dots for a paged view, with the current page's dot drawn twice as wide
 * and in the selected color. setPageSize and scrollToPage update the count and position, then
 * request layout and a redraw. onMeasure sizes the view to fit the dots, and onDraw places them
 * left to right starting at the left padding. Dot sizes are fixed dp values multiplied by the
 * app's display density, falling back to system resources when no app context is available.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

class PageIndicator@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var pageCount = 0

    private var currentPage = 0

    /**
     * Chosen once per instance, when the view is built, from whether the background-diversity
     * feature is on.
     */
    private val unselectedColor = if (CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
        resources.getColor(R.color.color_indicate_unselected_dark)
    } else {
        resources.getColor(R.color.indicate_bg_color)
    }

    companion object {
        private const val TAG = "PageIndicator"
        // 未选中的条目宽度
        private val unselectedWidth = 4f * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density
        // 选中的条目宽度
        private val selectedWidth = 8f * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density
        // 条目高度
        private val dotHeight = 4f * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density
        // 条目间距
        private val dotSpacing = 6f * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density

        /**
         * Lives in the companion, so once any inflated instance overwrites it in onFinishInflate,
         * every instance draws with that color.
         */
        private var selectedColor = Color.parseColor("#FFFFB200")

    }

    private var indicatorRect = RectF(0f,0f,0f,0f)
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        var startLeft = 0f + paddingLeft
        for (i in 0 until pageCount) {
            val itemWidth = if (i == currentPage) selectedWidth else unselectedWidth
            // A new rect is built for each dot, with its height equal to dotHeight and its top at
            // 0.
            indicatorRect = RectF(startLeft, 0f, startLeft + itemWidth, dotHeight)
            paint.color = if (i == currentPage) selectedColor else unselectedColor
            canvas.drawRoundRect(indicatorRect, 100f, 100f, paint)

            // Moves past this dot's own width plus the spacing, so dots after the wide one shift
            // right.
            startLeft += (indicatorRect.width() + dotSpacing)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val context = getContext()
        // Runs only for views inflated from XML; views created in code keep the parsed default
        // until some inflated instance replaces it.
        selectedColor = context.resources.getColor(R.color.main_accent_color)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // The preferred height is the dot height alone, with no vertical padding added.
        val preferHeight = dotHeight
        // At density 2, three pages give dots of 8, 8 and 16 px with 12 px gaps: (3-1)*(8+12)+16 =
        // 56 px, plus the horizontal padding.
        val preferWidth = if (pageCount > 0) (pageCount - 1) * (unselectedWidth + dotSpacing) + selectedWidth + paddingLeft + paddingRight else (paddingLeft + paddingRight).toFloat()

        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        // AT_MOST caps the preferred size at the given limit, EXACTLY keeps the given size, and
        // UNSPECIFIED takes the preferred size; height below follows the same rule.
        when(MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.AT_MOST -> {
                width = kotlin.math.min(preferWidth.toInt(), width)
            }
            MeasureSpec.EXACTLY -> {

            }

            else -> width = preferWidth.toInt()

        }

        when(MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.AT_MOST -> {
                height = kotlin.math.min(preferHeight.toInt(), height)
            }
            MeasureSpec.EXACTLY -> {

            }

            else -> height = preferHeight.toInt()

        }

        setMeasuredDimension(width, height)
    }

    /**
     * 滑动到指定的 page
     */
    fun scrollToPage(page: Int) {
        MLog.debug(TAG, "scroll2Page pagePosition:$page")
        currentPage = page
        // The preferred width depends on the page count rather than the current page, so the
        // redraw is what shows the new selection.
        requestLayout()
        invalidate()
    }

    /**
     * @param totalSize 总的 page 数
     * @param pagePosition 当前选中的 page 索引，从 0 开始
     */
    fun setPageSize(totalSize: Int, pagePosition: Int = 0) {
        MLog.debug(TAG, "setPageSize totalSize:$totalSize, pagePosition:$pagePosition")
        pageCount = totalSize
        currentPage = pagePosition
        // The page count changes the preferred width, so a new layout is requested before the
        // redraw.
        requestLayout()
        invalidate()
    }
}
