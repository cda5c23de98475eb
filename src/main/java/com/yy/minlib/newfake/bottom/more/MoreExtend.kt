/*
 * Adds a grid item decoration to a RecyclerView. It sets each item's horizontal offsets from its
 * column, scaling spacing by screen density, then passes the final offsets to an optional callback
 * along with whether the item sits below the first row.
 */
package com.yy.minlib.newfake.bottom.more

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.config.BasicConfig

internal fun RecyclerView.moreContainerItemDecoration(manager: GridLayoutManager, spacing: Int, callback: ((outRect: Rect, hasItemAbove: Boolean) -> Unit)? = null) {
    this.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Density comes from the app context's resources, or from system resources when no app
            // context is available.
            val density = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
            //查看当前view在Manager中的position
            val currentPos = parent.getChildAdapterPosition(view)
            if (manager.spanCount > 1) {
                //1. 先计算一下你的view处于第几列。
                val column = currentPos % manager.spanCount // item column
                // Edge columns get no outer gap, and the when below fills in the inner side.
                // Example: spanCount 4, spacing 4 and density 2 give 8 px, so position 4 (column
                // 0) gets left 0 and right 8, position 5 gets 8 on both sides, and position 7 gets
                // left 8 and right 0.
                if (column == 0) {
                    outRect.left = 0
                } else if (column == manager.spanCount - 1) {
                    outRect.right = 0
                }
                when (column) {
                    0 -> {
                        //表示这一项item处于第一列
                        outRect.right = (spacing * density).toInt()
                    }
                    manager.spanCount - 1 -> {
                        //表示这一项item处于最后一列
                        outRect.left = (spacing * density).toInt()
                    }
                    else -> {
                        //表示这一项item处于其他列
                        outRect.left = (spacing * density).toInt()
                        outRect.right = (spacing * density).toInt()
                    }
                }
            } else {
                // With one column, only items after the first get a left offset; position 0 leaves
                // outRect as it arrived.
                if (currentPos > 0) {
                    outRect.left = (spacing * density).toInt()
                    outRect.right = 0
                }
            }
            // hasItemAbove is true from the second row on: position 5 with spanCount 4 gives 5 / 4
            // = 1.
            callback?.invoke(outRect, (currentPos / manager.spanCount) > 0)
        }
    })
}
