/*
 * Gives every item the same spacing on all four sides. The four dp values from the constructor are
 * converted to pixels through ScreenUtil each time getItemOffsets runs, whatever the item's
 * position or the RecyclerView state.
 */
package com.yy.mobile.ui.home.module

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.yy.mobile.util.ScreenUtil

class SimpleSpaceItemDecoration(
    private val paddingLeft: Int,
    private val paddingRight: Int,
    private val paddingTop: Int,
    private val paddingBottom: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        outRect.left = ScreenUtil.getInstance().dpToPx(paddingLeft)
        outRect.right = ScreenUtil.getInstance().dpToPx(paddingRight)
        outRect.top = ScreenUtil.getInstance().dpToPx(paddingTop)
        outRect.bottom = ScreenUtil.getInstance().dpToPx(paddingBottom)
    }

}
