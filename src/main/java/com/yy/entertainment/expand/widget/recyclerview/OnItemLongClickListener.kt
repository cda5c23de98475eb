/*
 * Callback for a long-pressed row; returning true consumes the press.
 */
package com.yy.entertainment.expand.widget.recyclerview

/**
 * 对RecyclerView的长按事件的封装
 */
interface OnItemLongClickListener {

    fun onItemLongClick(item: Any?, position: Int): Boolean
}
