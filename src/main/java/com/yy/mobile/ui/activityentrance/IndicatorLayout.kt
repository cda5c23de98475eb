/*
 * A row of dot indicators, one ImageView per item, that marks a single item as checked.
 * resetItemCount adds or removes dots at the end to match the item count and then keeps the
 * selection in range. setCurrentIndicatorPos clears the previously checked dot and checks the new
 * one. lastItem remembers the checked index between these calls. The row is hidden when there are
 * fewer than two items, unless viewIsAlwaysInVisible is set.
 */
package com.yy.mobile.ui.activityentrance

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import java.util.ArrayList
import java.util.HashMap

class IndicatorLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, style: Int = 0) : LinearLayout(context, attributeSet, style) {
    companion object {
        const val LOG_TAG = "IndicatorLayout"
    }

    /**
     * 6 dp converted with the system display metrics; at density 3 this gives 18 px, so the margin
     * is 6 px on each side.
     */
    private val indicatorSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
    private val indicatorMargin = indicatorSize / 3
    private val indicators = ArrayList<ImageView>()
    /**
     * Index of the checked dot, or -1 when none is checked.
     */
    var lastItem: Int = -1
    var itemCount: Int = 0

    var viewIsAlwaysInVisible: Boolean = false

    /**
     * Takes it for granted that the dots are the last children. The view and the list entry are
     * removed together so that list indexes still match the dots on screen.
     */
    private fun removeLastIndicator() {
        MLog.info(LOG_TAG, "removeIndicate ")
        removeView(getChildAt(childCount - 1))

        indicators.removeAt(indicators.size - 1)
    }

    fun resetItemCount(count: Int) {
        MLog.info(LOG_TAG, "resetItemCount last" + "Count: " + itemCount + ", cur: " + count + " ")
        // Shrinking from 5 to 3 removes two dots. Because lastItem 4 is now out of range, the
        // selection moves to index 2.
        if (count > itemCount) {
            for (i in 0 until count - itemCount) {
                addIndicator()
            }
        }
        if (count < itemCount) {
            for (i in 0 until itemCount - count) {
                removeLastIndicator()
            }
        }
        itemCount = count
        // With no items, lastItem is reset. The following setCurrentIndicatorPos(0) then returns
        // early, because itemCount is 0.
        if (count <= 0) {
            lastItem = -1
        }


        if (lastItem < 0) {
            setCurrentIndicatorPos(0)
        } else if (lastItem >= count) {
            setCurrentIndicatorPos(count - 1)
        }

        if (viewIsAlwaysInVisible) {
            return
        }
        visibility = if (count > 1) View.VISIBLE else View.INVISIBLE

    }

    fun setCurrentIndicatorPos(position: Int) {
        var position = position
        MLog.info(LOG_TAG, "setCurrentPos last" + ": " + lastItem + ", cur: " + position + " ")
        if (itemCount <= 0) {
            return
        }
        // Any index out of range falls back to the first dot.
        if (itemCount <= position || position < 0) {
            position = 0
        }
        // This skips unchecking when lastItem points past a dot that resetItemCount has already
        // removed.
        if (lastItem >= 0 && itemCount > lastItem) {
            indicators[lastItem].setImageResource(R.drawable.hp_sharp_top_banner_dot_newstyle_unchecked)
        }
        indicators[position].setImageResource(R.drawable.hp_sharp_top_banner_dot_newstyle_checked)
        lastItem = position

    }

    private fun addIndicator() {
        MLog.info(LOG_TAG, "createIndicate ")
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        imageView.setImageResource(R.drawable.hp_sharp_top_banner_dot_newstyle_unchecked)
        val params = LayoutParams(indicatorSize, indicatorSize)
        params.rightMargin = indicatorMargin
        params.leftMargin = indicatorMargin
        // The list and the layout gain the dot together, which keeps the two in the same order.
        indicators.add(imageView)
        addView(imageView, params)
    }


    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Same caching as the list view: the first lookup is stored, and the map holds onto views
     * until it is cleared.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!!.get(viewId)
        if (view == null) {
            view = findViewById<View>(viewId)
            viewCache!!.put(viewId, view)
        }
        return view
    }

    fun clearCachedViews(){
        viewCache?.let {
            it.clear()
        }
    }
}
