/*
 * Shows a fixed-size popup with a highlight's title above an anchor view, horizontally centred on
 * a given x. showAtAnchor sizes and fills the content view, then places it with showAsDropDown
 * using a negative y offset. The content view is inflated once and reused; the highlight's offset
 * time is stored in progress.
 */
package com.yy.mobile.ui.mobilelive.replay.widget

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.yy.mobile.ui.mobilelive.replay.bean.ReplayWonderfulInfo
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * Des: 精彩回放的popwindow
 */
class ReplayWonderfulPointPopupWindow : PopupWindow() {

    var clickListener: View.OnClickListener? = null
    var progress: Int = 0

    fun showAtAnchor(anchor: View?, x: Float?, wonderfulInfo: ReplayWonderfulInfo) {
        if (anchor != null) {
            setupContentView(anchor, wonderfulInfo.title)
            val xOff: Int =
                (x?.toInt() ?: 0) - anchor.context.resources.getDimensionPixelSize(R.dimen.replay_wonderful_pop_width) / 2
            val yOff =
                (anchor.measuredHeight + anchor.context.resources.getDimensionPixelSize(R.dimen.replay_wonderful_pop_height) - ScreenUtil.getInstance()
                    .dpToPx(5))
            progress = wonderfulInfo.offset_time?.toInt() ?: 0
            MLog.info("ReplayWonderfulPointPopupWindow", "xOff = $xOff yOff = $yOff  progress = $progress")
            showAsDropDown(anchor, xOff, -yOff)
        }
    }


    private fun setupContentView(anchor: View, title: String?) {

        height = anchor.context.resources.getDimensionPixelSize(R.dimen.replay_wonderful_pop_height)
        width = anchor.context.resources.getDimensionPixelSize(R.dimen.replay_wonderful_pop_width)
        if (contentView == null) {
            contentView = LayoutInflater.from(anchor.context).inflate(R.layout.layout_replay_wonderful_point_pop, null)
        }

        // A null listener leaves any earlier click handler on the reused view in place.
        if (clickListener != null) {
            contentView?.setOnClickListener(clickListener)
        }

        contentView?.findViewById<TextView>(R.id.tv_replay_wonderful_point)?.text = title ?: "查看亮点"
    }

}
