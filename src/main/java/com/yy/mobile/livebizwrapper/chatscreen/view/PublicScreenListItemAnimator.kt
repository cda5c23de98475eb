/*
 * Slide-in add animation for a given RecyclerView, working like the chat animators but on a plain
 * DefaultItemAnimator with the list passed to the constructor. With no list attached, the item
 * count falls back to 0, the offset stays 0, and each add becomes a move of zero distance.
 */
package com.yy.mobile.livebizwrapper.chatscreen.view

import androidx.recyclerview.widget.RecyclerView

class PublicScreenListItemAnimator @JvmOverloads constructor(var recyclerView: RecyclerView? = null) : androidx.recyclerview.widget.DefaultItemAnimator() {
    var startPosition = 0
        set(value) {
            field = value
            // Resetting forces the next animateAdd to sum the heights again from the new start.
            offset = 0
        }

    private var offset = 0

    override fun animateAdd(viewHolder: RecyclerView.ViewHolder): Boolean {
        // Total height of the items from startPosition on, used as the slide-in distance
        if (offset == 0) {
            var newPosition = startPosition
            val itemCount = recyclerView?.adapter?.itemCount

            while (newPosition < itemCount ?: 0) {
                offset += recyclerView?.findViewHolderForAdapterPosition(newPosition)?.itemView?.height ?: 0
                newPosition++
            }
        }

        val itemView = viewHolder.itemView
        val x = itemView.x.toInt()
        val y = itemView.y.toInt()

        return animateMove(viewHolder, x, y + offset, x, y)
    }


}
