/*
 * Slides newly added chat rows up into place by reusing DefaultItemAnimator's move animation from
 * a point below each row's final position. The offset is the summed height of the currently
 * laid-out items from startPosition to the end of the adapter. It is computed by the first
 * animateAdd after setStartPosition and reused by later adds until the next reset. Items with no
 * attached holder add zero height.
 */
package com.bd.middleware.publicchat.impl.anim

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class PublicChatItemBezierAnimator(private val recyclerView: RecyclerView) : DefaultItemAnimator() {

    private var startPosition = 0
    var totalHeight = 0

    /**
     * Zeroing totalHeight makes the next animateAdd measure the rows again from the new position.
     */
    fun setStartPosition(position: Int) {
        startPosition = position
        totalHeight = 0
    }

    fun getStartPosition(): Int = startPosition

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {

        // Added items start below their final place, shifted by the height of the items from startPosition on
        if (totalHeight == 0) {
            recyclerView.adapter?.apply {
                for (i in startPosition until itemCount) {
                    // If every measured height is 0, totalHeight stays 0, so the next add measures
                    // again.
                    totalHeight += recyclerView.findViewHolderForAdapterPosition(i)?.itemView?.height ?: 0
                }
            }
        }

        val beginX = holder.itemView.x.toInt()
        val beginY = holder.itemView.y.toInt()
        val endX = holder.itemView.x.toInt()
        val endY = holder.itemView.y.toInt()

        // Only Y differs: with totalHeight 300, a row at y=500 moves from 800 to 500.
        return animateMove(holder, beginX, beginY + totalHeight, endX, endY)
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder?, newHolder: RecyclerView.ViewHolder?, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        return super.animateChange(
                oldHolder, newHolder, fromX, fromY, toX, toY
        )
    }
}
