/*
 * Shows and dismisses two independent tip popups, a top bubble and a left bubble, anchored to a
 * given view. Each show call dismisses its own popup if it is visible, inflates a fresh layout,
 * picks the left or right arrow, measures the view to compute offsets and remembers the activity
 * id it belongs to. The hide methods dismiss only when the id matches the last one shown, while
 * the dismiss methods also drop the popup reference.
 */
package com.yy.mobile.ui.activityentrance.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class ActivityEntranceBubbleManager(var context: Context) {

    var topPopup: PopupWindow? = null
    var leftPopup: PopupWindow? = null
    /**
     * Id passed to the latest showTopBubble; hideTopBubble compares against it, so a hide request
     * for a different id does nothing.
     */
    var topActivityId: String = ""
    var leftActivityId: String = ""

    companion object {
        const val TAG = "ActivityEntranceBubbleManager"
    }


    fun showTopBubble(v: View, activityId: String, bubbleTips: String, isLeft: Boolean) {
        if (topPopup?.isShowing == true) {
            topPopup?.dismiss()
        }
        topActivityId = activityId
        val view = LayoutInflater.from(context).inflate(R.layout.layout_activity_entrance_top_bubble, null, false)

        view.findViewById<TextView>(R.id.tvTip).text = bubbleTips

        val leftArrow = view.findViewById<ImageView>(R.id.left_arrow)
        val rightArrow = view.findViewById<ImageView>(R.id.right_arrow)
        if (isLeft) {
            leftArrow.visibility = View.VISIBLE
            rightArrow.visibility = View.INVISIBLE
        } else {
            leftArrow.visibility = View.INVISIBLE
            rightArrow.visibility = View.VISIBLE
        }

        topPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // The popup has no layout yet, so the content is measured unconstrained to get the size
        // used by the offsets below.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val measuredWidth: Int = view.measuredWidth
        val measuredHeight: Int = view.measuredHeight
        topPopup?.apply {
            isOutsideTouchable = true
            isTouchable = true
            // Overrides the focusable flag given to the constructor, so the popup does not take
            // focus.
            isFocusable = false
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Offsets are relative to the anchor's bottom-left. With the arrow on the right, the
        // bubble shifts left by its width minus 62dp; for example, a width of 300px and 62dp =
        // 186px give an xOff of -114. yOff lifts the bubble 82dp plus its own height above the
        // anchor's bottom edge.
        val xOff = if (!isLeft) (-measuredWidth + DensityUtil.dp2px(62f)) else 0
        val yOff = -DensityUtil.dp2px(82f) - measuredHeight

        MLog.info(
            TAG,
            "showTopBubblePopWindow xoff:$xOff yoff:$yOff isLeft:$isLeft measuredWidth:$measuredWidth"
        )
        topPopup?.showAsDropDown(v, xOff, yOff)
    }

    fun hideTopBubble(activityId: String) {
        if (topActivityId == activityId)
            topPopup?.dismiss()
    }

    fun dismissTopBubble() {
        topPopup?.dismiss()
        topPopup = null
    }

    fun showLeftBubble(v: View, activityId: String, bubbleTips: String, isLeft: Boolean) {
        if (leftPopup?.isShowing == true) {
            leftPopup?.dismiss()
        }
        leftActivityId = activityId
        val view = LayoutInflater.from(context).inflate(R.layout.layout_activity_entrance_left_bubble, null, false)

        view.findViewById<TextView>(R.id.tvTip).text = bubbleTips

        val leftArrow = view.findViewById<ImageView>(R.id.left_arrow)
        val rightArrow = view.findViewById<ImageView>(R.id.right_arrow)
        if (isLeft) {
            leftArrow.visibility = View.VISIBLE
            rightArrow.visibility = View.INVISIBLE
        } else {
            leftArrow.visibility = View.INVISIBLE
            rightArrow.visibility = View.VISIBLE
        }

        leftPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val measuredWidth: Int = view.measuredWidth
        val measuredHeight: Int = view.measuredHeight
        leftPopup?.apply {
            isOutsideTouchable = true
            isTouchable = true
            isFocusable = false
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Places the bubble one of its own widths to the right of the anchor's left edge, or one
        // width to the left, and lifts it 40dp plus half its height; for example, a height of
        // 100px with 40dp = 120px gives a yOff of -170.
        val xOff = if (isLeft) measuredWidth else -measuredWidth
        val yOff = -DensityUtil.dp2px(40f) - measuredHeight / 2

        MLog.info(
            TAG,
            "showLeftBubblePopWindow xoff:$xOff yoff:$yOff isLeft:$isLeft measuredWidth:$measuredWidth"
        )
        leftPopup?.showAsDropDown(v, xOff, yOff)
    }

    /**
     * Leaves leftPopup set, so a later show call can still find it and dismiss it.
     */
    fun hideLeftBubble(activityId: String) {
        if (leftActivityId == activityId)
            leftPopup?.dismiss()
    }

    fun dismissLeftBubble() {
        leftPopup?.dismiss()
        leftPopup = null
    }

}
