/*
 * Contract for a gift bubble view: bind, position, timing, text, teardown.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift

interface IGiftBubbleView {
    fun setXRight(x: Float)

    fun setAnimTime(time: Long)

    fun bind(item: GiftBubbleItem)

    fun showText(text: String)

    fun destroy()
}
