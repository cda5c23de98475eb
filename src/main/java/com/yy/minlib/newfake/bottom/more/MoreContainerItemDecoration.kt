package com.yy.minlib.newfake.bottom.more

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets block set the offsets of each cell of the more-panel grid; addTopSpace is true for cells
 * below the first row of spanCount cells.
 */
fun RecyclerView.addMoreContainerItemDecoration(
    layoutManager: GridLayoutManager,
    spanCount: Int,
    block: (rect: Rect, addTopSpace: Boolean) -> Unit
) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val row = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
            block(outRect, row > 0)
        }
    })
}
