/*
 * Contract for a view that shows stickers grouped under Long keys and exposes its View, position,
 * size, drag switch, and its clear, hide and refresh calls.
 */
package com.yy.mobile.liveapi.stickertext.ui

import android.view.View

import com.yy.mobile.liveapi.stickertext.StickerPosInfo

interface IStickerRenderView {
    fun updateSize(sizeH: Int, sizeW: Int)

    fun getView(): View

    fun showStickers(stickersMap: Map<Long, List<StickerPosInfo>>?)

    fun setDragEnabled(enableDrag: Boolean)

    fun isVisible(): Boolean

    fun refresh()

    fun updatePosition(posX: Int, posY: Int)

    fun createPlaceholderView(): View

    fun clear()

    fun hide()
}
