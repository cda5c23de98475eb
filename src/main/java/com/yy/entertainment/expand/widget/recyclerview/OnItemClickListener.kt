/*
 * Callback that receives a tapped row's item and adapter position.
 */
package com.yy.entertainment.expand.widget.recyclerview

/**
 * 对RecyclerView的点击事件的封装
 */
interface OnItemClickListener {

    fun onItemClick(item: Any?, position: Int)
}
