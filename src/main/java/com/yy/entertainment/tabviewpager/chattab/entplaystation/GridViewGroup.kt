/*
 * Places children as equal-sized cells, either in one horizontal row when maxColumn is 0 or in a
 * grid that wraps after every maxColumn children. Callers set the cell height, width and column
 * count through the setters. onMeasure then picks the mode, derives the cell width in grid mode,
 * forces every child's layout params to the cell size and measures the children. onLayout places
 * each child at its cell offset. singleRowMode is only updated in onMeasure, so layout follows
 * whatever the last measure pass decided.
 */
package com.yy.entertainment.tabviewpager.chattab.entplaystation

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import com.yy.mobile.util.log.MLog

class GridViewGroup : ViewGroup {

    /** 单排标记*/
    private var singleRowMode: Boolean = false

    /** 每个view的宽度*/
    private var columnWidth = 0

    /** 一个view的高度*/
    private var columnHeight = 0

    /** 一列的个数*/
    private var maxColumn = 0

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    private val logTag = "GridViewGroup"

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        // 如果单排，横向摆放
        if (singleRowMode) {
            layoutSingleRow()
        } else if (!singleRowMode) {
            // Offsets are relative to this view, and l and t are not used. Example with maxColumn
            // 3 and 100x50 cells: children 0, 1 and 2 sit at x 0, 100 and 200 with y 0. Index 2
            // satisfies 2 % 3 == 2, so the row wraps and child 3 lands at (0, 50).
            val numItem = childCount
            var width = 0
            var height = 0
            for (index in 0 until numItem) {
                val child = getChildAt(index)

                child.layout(width, height, width + columnWidth, height + columnHeight)
                // 当达到最大行时，换成竖着摆放
                if (index % maxColumn == maxColumn - 1) {
                    width = 0
                    height += columnHeight
                } else {
                    width += columnWidth
                }
            }

        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // The default View measurement gives the parent's offered size for AT_MOST and EXACTLY.
        // That size becomes the width used in grid mode and the height used in single-row mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var newMeasuredWidth = measuredWidth
        var newMeasuredHeight = measuredHeight
        MLog.debug(
            logTag,
            "newMeasuredWidth :$newMeasuredWidth" + "newMeasuredHeight ：$newMeasuredHeight"
        )

        // 如果为0, 为单排
        singleRowMode = maxColumn == 0

        if (singleRowMode) {
            // 单排摆放的场景
            newMeasuredWidth = measureWidth(widthMeasureSpec)
            // 高度用父亲的
        } else {
            // 多排摆放的场景 ， 高度为所有的高
            newMeasuredHeight = measureHeight(heightMeasureSpec)
            MLog.debug(logTag, "newMeasuredHeight :$newMeasuredHeight")
            // 宽度用父亲的
            columnWidth = measuredWidth / maxColumn
        }

        // 避免出现子views比父亲布局小, 重新赋值
        val childCount = this.childCount
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            val layoutParams = childView.layoutParams
            // Any size a child declared is replaced on every measure pass, so all children end up
            // the same cell size.
            layoutParams.height = columnHeight
            layoutParams.width = columnWidth
        }

        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(newMeasuredWidth, newMeasuredHeight)
    }

    /**
     * 测量高度
     */
    private fun measureHeight(heightMeasureSpec: Int): Int {
        val mode =
            MeasureSpec.getMode(heightMeasureSpec)
        val size =
            MeasureSpec.getSize(heightMeasureSpec)
        // The row count is the ceiling of childCount / maxColumn. For example, 7 children in 3
        // columns give 2 + 1 = 3 rows times columnHeight.
        val newMeasuredHeight = (childCount / maxColumn + if (childCount % maxColumn == 0) 0 else 1) * columnHeight
        MLog.debug(logTag, "newSize :$newMeasuredHeight")
        // Each of the three spec modes yields the computed height, so the spec size does not limit
        // the result.
        return if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.EXACTLY) {
            newMeasuredHeight
        } else {
            size
        }
    }

    /**
     * 测量宽度
     */
    private fun measureWidth(widthMeasureSpec: Int): Int {
        val widthMode =
            MeasureSpec.getMode(widthMeasureSpec)
        val size =
            MeasureSpec.getSize(widthMeasureSpec)
        val newMeasuredWidth = childCount * columnWidth
        MLog.debug(logTag, "newSize :$newMeasuredWidth")
        // Falls back to the spec size only when the product is 0, meaning no children or a zero
        // cell width. For example, 5 children of 120 px give 600.
        return if ((widthMode == MeasureSpec.AT_MOST ||
            widthMode == MeasureSpec.UNSPECIFIED ||
            widthMode == MeasureSpec.EXACTLY) && newMeasuredWidth != 0
        ) {
            newMeasuredWidth.toInt()
        } else {
            size
        }
    }

    /**
     * 设置单排
     */
    private fun layoutSingleRow() {
        val numItem = childCount
        var width = 0
        for (index in 0 until numItem) {
            val child = getChildAt(index)
            // All cells sit at the top edge with height columnHeight, whatever height this view
            // was measured to.
            child.layout(width, 0, width + columnWidth, columnHeight)
            width += columnWidth
        }
    }

    /**
     * 修改高度
     */
    fun setColmunHeight(itemHeight: Int) {
        // The setters only store the value. It takes effect at the next measure and layout pass.
        columnHeight = itemHeight
    }

    /**
     * 修改宽度
     */
    fun setColmunWidth(itemWidth: Int) {
        columnWidth = itemWidth
    }

    /**
     * 设置列的个数
     */
    fun setMaxColmun(maxColmun: Int) {
        maxColumn = maxColmun
    }

}
