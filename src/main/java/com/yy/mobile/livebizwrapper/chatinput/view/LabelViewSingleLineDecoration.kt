package com.yy.mobile.livebizwrapper.chatinput.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Single-row label spacing: the first item is inset by leftOffset, each later one by spacing. */
class LabelViewSingleLineDecoration(private val leftOffset: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = if (parent.getChildAdapterPosition(view) == 0) leftOffset else spacing
    }
}
