/*
 * Shows one tips popup for a props item just above a tapped view, positioned inside the parent
 * view group. showTips reads the view's window position and hands it to createPopup, which builds
 * and binds the popup and then calls layoutPopup. layoutPopup measures the popup, turns the
 * position into left and top padding and adds the popup to the parent. The tipsView field is the
 * only shared state: while it is set, further showTips calls are ignored, and hide() removes the
 * popup and clears the field so a new one can be shown.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.tips

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.yy.mobile.ui.gift.gifttab.view.IPropsTipsView
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.gift.prop.PropsItem
import java.util.Arrays

class PropsTipsViewImpl(private val context: Context,
                        private val parentView: ViewGroup) : IPropsTipsView {
    private val logTag:String = "PropsTipsViewImpl"

    private var tipsView: View? = null

    /** show a tips popup above the given view, unless one is already shown */
    override fun showTips(view: View, item: PropsItem) {
        // Only one popup at a time, so a second call before hide() does nothing.
        if (tipsView != null) return
        val clicker = IntArray(2)
        // getLocationInWindow fills the array with the x and y of the view's top-left corner in
        // window coordinates.
        view.getLocationInWindow(clicker)
        createPopup(clicker, item)
    }

    override fun hide() {
        // Clearing the field as well as removing the view is what lets showTips create a popup
        // again.
        tipsView?.let { parentView.removeView(it) }
        tipsView = null
    }

  //===================================================================================================================

    /** create a new popup view */
    private fun createPopup(clicker: IntArray, item: PropsItem) {
        MLog.info(logTag, "[xyz][createPackagePopupTips][]")
        val popup = PropsPopupTipsView(context)
        popup.bindItem(item)
        // The field must be set before layoutPopup runs, because that method reads it with !!.
        tipsView = popup
        layoutPopup(clicker)
    }


    /** layout a popup */
    private fun layoutPopup(clicker: IntArray) {
        MLog.info(logTag, "mOnGiftLongClickListener: clicker location = ${Arrays.toString(clicker)}")
        // An UNSPECIFIED spec of size 0 lets the popup measure itself at its natural content size.
        val widthHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        tipsView!!.measure(widthHeightSpec, widthHeightSpec)
        MLog.info(logTag, "mOnGiftLongClickListener: clicker popup size = ${tipsView!!.measuredWidth}, ${tipsView!!.measuredHeight}")
        // The popup is kept on screen horizontally: with screen width 1080, popup width 300 and x
        // 900, 900 + 300 > 1080, so the left offset becomes 780.
        val paddingLeft: Int = if (clicker[0] + tipsView!!.measuredWidth > ResolutionUtils.getScreenWidth(context)) {
            ResolutionUtils.getScreenWidth(context) - tipsView!!.measuredWidth
        } else {
            clicker[0]
        }
        // The popup's bottom lines up with the tapped view's top: a y of 1200 and a popup height
        // of 200 give 1000.
        var paddingTop = clicker[1] - tipsView!!.measuredHeight
        // Only in portrait is the status bar height also subtracted, for example 1000 - 60 = 940.
        if (!ScreenUtil.isLandscape()) {
            paddingTop -= ScreenUtil.getStatusBarHeight()
        }
        MLog.info(logTag, "mOnGiftLongClickListener: clicker paddingLeft = $paddingLeft")
        MLog.info(logTag, "mOnGiftLongClickListener: clicker paddingTop = $paddingTop")
        // The position is applied as padding, so the popup content is offset from the parent's
        // top-left corner.
        tipsView!!.setPadding(paddingLeft, paddingTop, 0, 0)
        parentView.addView(tipsView)
    }
}
