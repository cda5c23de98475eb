/*
 * Gives added items the same slide-in as PublicChatItemAnimator. Changes also go through
 * animateChangeNew, so an item rebound in its own holder only moves instead of cross-fading.
 */
package com.yy.mobile.livebizwrapper.chatscreen.view

import androidx.recyclerview.widget.RecyclerView

class PublicChatItemBezierAnimator : BaseDefaultItemAnimator() {
    companion object {
        const val TAG = "PublicChatItemBezierAnimator"
    }

    override fun animateAdd(viewHolder: RecyclerView.ViewHolder): Boolean {
        // Total height of the items from startPosition on, used as the slide-in distance
        if (offset == 0) {
            var newPosition = startPosition
            val itemCount = chatView?.getAdapter()?.itemCount

            while (newPosition < itemCount ?: 0) {
                offset += chatView?.findViewHolderForAdapterPosition(newPosition)?.itemView?.height ?: 0
                newPosition ++
            }
        }

        val itemView = viewHolder.itemView
        val x = itemView.x.toInt()
        val y = itemView.y.toInt()

        return animateMove(viewHolder, x, y + offset, x, y)
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder, fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int): Boolean {
        // Calls the base class helper, since animateChange itself is the override here.
        return animateChangeNew(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop)
    }
}
