/*
 * Slides added chat items up from below. The first animateAdd after startPosition is set sums the
 * heights of the items from startPosition to the end. Each added item then moves from that far
 * below its place up to its place.
 */
package com.yy.mobile.livebizwrapper.chatscreen.view

import androidx.recyclerview.widget.RecyclerView

class PublicChatItemAnimator : BaseDefaultItemAnimator() {
    companion object
    {
        const val TAG = "PublicChatItemAnimator"
    }
    override fun animateAdd(viewHolder: RecyclerView.ViewHolder): Boolean {
        // Total height of the items from startPosition on, used as the slide-in distance
        if (offset == 0) {
            var newPosition = startPosition
            val itemCount = chatView?.getAdapter()?.itemCount

            while (newPosition < itemCount ?: 0) {
                // Positions without a laid-out holder add 0; for example, items of 40 and 60 px
                // give an offset of 100.
                offset += chatView?.findViewHolderForAdapterPosition(newPosition)?.itemView?.height ?: 0
                newPosition ++
            }
        }

        val itemView = viewHolder.itemView
        val x = itemView.x.toInt()
        val y = itemView.y.toInt()

        return animateMove(viewHolder, x, y + offset, x, y)
    }
}
