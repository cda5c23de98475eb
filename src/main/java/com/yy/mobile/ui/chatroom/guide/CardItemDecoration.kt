package com.yy.mobile.ui.chatroom.guide

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives the first and last hostess cards enough outer space to sit in the middle of the list, so
 * the snap helper can centre every card. Cards without a fixed width get no space.
 */
class CardItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val width = view.layoutParams?.width ?: 0
        val side = if (width > 0) (parent.width - width) / 2 else 0
        outRect.left = if (position == 0) side else 0
        outRect.right = if (position == (parent.adapter?.itemCount ?: 0) - 1) side else 0
    }
}
