/*
 * Lays out a GridView whose height is capped by a dp value read from the PayUi_NoScrollGridView
 * styleable. The constructor reads and converts that cap once. Each onMeasure then passes the cap
 * to GridView as an AT_MOST height spec and also writes it into the layout params height.
 * super.onMeasure runs from a finally block, so measuring still happens if that work throws.
 */
package tv.athena.revenue.payui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView
import com.yy.mobile.framework.revenuesdk.baseapi.log.RLog
import com.yy.union.builtin.R
import tv.athena.revenue.payui.utils.DensityUtils

/**
 * GridView 最大高度控制
 */
class MaxHeightGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Sentinel that makes onMeasure fall back to the parent's height with an UNSPECIFIED spec.
         * A missing attribute yields DEFAULT_HEIGHT, not this value.
         */
        const val WITHOUT_MAX_HEIGHT_VALUE: Int = -1
        const val DEFAULT_HEIGHT: Int = 536870911
    }

    private var maxHeight: Int = WITHOUT_MAX_HEIGHT_VALUE//GridView最大高度

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PayUi_NoScrollGridView).apply {
            // A missing attribute gives DEFAULT_HEIGHT, which skips dp conversion and is used as a
            // pixel cap as it is. Any other value is treated as dp and converted through
            // DensityUtils.dp2px.
            maxHeight = getInteger(R.styleable.PayUi_NoScrollGridView_pay_ui_gv_max_height_dp, DEFAULT_HEIGHT)
            //Dp转换成像素
            if (maxHeight != DEFAULT_HEIGHT) {
                maxHeight = DensityUtils.dp2px(maxHeight.toFloat())
            }
            // The TypedArray has to be recycled once its values are read.
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpecNew = heightMeasureSpec
        try {
            val oldHeight = MeasureSpec.getSize(heightMeasureSpec)
            var newHeight = 0
            if (maxHeight != WITHOUT_MAX_HEIGHT_VALUE){
                //规定最大高度
                heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                newHeight = maxHeight
            } else {
                //使用GridView原最大高度
                heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(oldHeight, MeasureSpec.UNSPECIFIED)
                newHeight = oldHeight
            }
            // layoutParams can be null before the view has a parent. The exception that causes is
            // caught and logged, and heightMeasureSpecNew already holds the new spec by then.
            layoutParams.height = newHeight
        } catch (e: Exception) {
            RLog.info(
                "ScrollViewWithMaxHeight",
                "error: $e"
            )
        } finally {
            // Kept in finally so the view still sets its measured size even when the try block
            // threw.
            super.onMeasure(widthMeasureSpec, heightMeasureSpecNew)
        }
    }
}
