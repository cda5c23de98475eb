/*
 * Implements IStickerRenderView by rebuilding its children: showStickers removes every child, then
 * adds one inflated sticker item for each StickerPosInfo across all lists in the map. Each item
 * loads its url into the item's ImageView with Glide and is placed by left and top margins, size
 * and scale. Drag is disabled by both constructors. refresh and hide do nothing, updatePosition
 * and updateSize only log, and isVisible always returns true.
 */
package com.yy.mobile.liveapi.stickertext.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.yy.mobile.liveapi.stickertext.StickerPosInfo
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * 贴纸自定义控件
 */
class StickerRenderContainer : StickerTouchLayout, IStickerRenderView {
    constructor(context: Context) : super(context) {
        setDragEnabled(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setDragEnabled(false)
    }

    override fun setDragEnabled(enableDrag: Boolean) {
        MLog.info(TAG, "enableDrag=$enableDrag")

        setEnableDrag(enableDrag)
    }

    override fun getView(): View = this

    override fun refresh() {

    }

    override fun isVisible(): Boolean {
        return true
    }

    override fun hide() {

    }

    override fun updatePosition(posX: Int, posY: Int) {
        MLog.info(TAG, "update position posX:$posX posY:$posY")
    }

    /**
     * Returns a new empty View; this class does not add it to itself.
     */
    override fun createPlaceholderView(): View {
        return View(context)
    }

    override fun clear() {
        MLog.info(TAG, "clear render")

        removeAllViews()
    }

    override fun showStickers(stickersMap: Map<Long, List<StickerPosInfo>>?) {
        // A null map therefore just empties the container. Children are added in the order of the
        // map's values and then of each list.
        clear()
        stickersMap?.values?.forEach {
            it.forEach { sticker ->
                addView(createRenderView(sticker))
            }
        }
    }

    /**
     * 创建贴纸控件
     * @param posInfo info
     */
    private fun createRenderView(posInfo: StickerPosInfo): View {
        MLog.info(TAG, "create render view ： $posInfo")
        val view = inflate(context, R.layout.sticker_item_layout, null)

        Glide.with(this).load(posInfo.url).into(view.findViewById<ImageView>(R.id.sticker_image))

        val layoutParams =
            (view.findViewById<ImageView>(R.id.sticker_image)?.layoutParams as FrameLayout.LayoutParams)
        // The ImageView's params must be FrameLayout.LayoutParams from the item layout; the cast
        // throws otherwise.
        layoutParams.setMargins(
            posInfo.marginLef, posInfo.marginTop, 0, 0
        )
        // A non-positive size from posInfo falls back to 100 pixels in that dimension.
        layoutParams?.height = if (posInfo.displayHeight > 0) posInfo.displayHeight else 100
        layoutParams?.width = if (posInfo.displayWidth > 0) posInfo.displayWidth else 100

        // Scale is applied to the whole inflated item, not only the image, and uses the view's
        // default pivot.
        view.scaleX = posInfo.scale
        view.scaleY = posInfo.scale

        return view
    }

    override fun updateSize(sizeH: Int, sizeW: Int) {
        MLog.info(TAG, "update size sizeH:$sizeH sizeW:$sizeW")
    }
}
