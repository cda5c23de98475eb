/*
 * Maps an item and its position to a RecyclerView view type.
 */
package com.yy.entertainment.expand.widget.recyclerview

interface MultipleType<in T> {
    fun getItemType(item: T, position: Int): Int
}
