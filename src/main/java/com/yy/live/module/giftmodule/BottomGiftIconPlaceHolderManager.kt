/*
 * Tracks the widths of up to three bottom-bar icons (gift, scene and quick gift) and posts the
 * widest as a placeholder size over RxBus. setIconLayout and removeIcon each update one LayoutInfo
 * field and toggle the matching button in the IRevenueRCBListenerDiversity core. They then call
 * dispatchPlaceHolderUpdate, which posts a BottomBarPlaceHolderUpdateEvent only when the new
 * maximum differs from maxWidth. Setting maxWidth back to -1 makes the next dispatch post even a
 * width of 0.
 */
package com.yy.live.module.giftmodule

import android.content.Context
import com.yy.mobile.RxBus
import com.yy.mobile.ui.bottomviewbusiness.BottomBarPlaceHolderUpdateEvent
import com.yy.mobile.ui.revenueact.IRevenueRCBListenerDiversity
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase

class BottomGiftIconPlaceHolderManager(context: Context) {

    var giftIconInfo: LayoutInfo? = null
    var sceneIconInfo: LayoutInfo? = null
    var quickGiftIconInfo: LayoutInfo? = null

    /**
     * Last width posted, or -1 when nothing has been posted yet; no real maximum, which is at
     * least 0, can equal it.
     */
    private var maxWidth = -1

    init {
        MLog.info(TAG, "initManager")
        maxWidth = -1
    }

    fun resetMaxWidth() {
        maxWidth = -1
    }

    fun clearMaxWidth() {
        maxWidth = -1
    }

    fun setIconLayout(
        type: IconType,
        width: Int,
        height: Int,
        leftMargin: Int = 0,
        rightMargin: Int = 0,
        showMicroMoney: Boolean = true
    ) {
        // The stored width includes both margins, and the height falls back to the width when it
        // is not positive. For example, width 40, height 0 and margins 8 and 8 give LayoutInfo(56,
        // 40).
        val layoutInfo = LayoutInfo(leftMargin + width + rightMargin, if (height > 0) height else width)
        when (type) {
            IconType.GIFT_ICON -> {
                giftIconInfo = layoutInfo
                ICoreManagerBase.getCore(IRevenueRCBListenerDiversity::class.java).setButtonVisible("GIFT_ICON", showMicroMoney)
            }
            IconType.SCENE_ICON -> {
                sceneIconInfo = layoutInfo
                ICoreManagerBase.getCore(IRevenueRCBListenerDiversity::class.java).setButtonVisible("SCENE_ICON", showMicroMoney)
            }
            IconType.QUICK_GIFT_ICON -> {
                quickGiftIconInfo = layoutInfo
                ICoreManagerBase.getCore(IRevenueRCBListenerDiversity::class.java).setButtonVisible("QUICK_GIFT_ICON", showMicroMoney)
            }
        }
        dispatchPlaceHolderUpdate(showMicroMoney)
    }

    /**
     * updateUi goes both to setButtonVisible and to the dispatch as its visibility flag.
     */
    fun removeIcon(type: IconType, updateUi: Boolean = true) {
        when (type) {
            IconType.GIFT_ICON -> {
                giftIconInfo = null
                ICoreManagerBase.getCore(IRevenueRCBListenerDiversity::class.java).setButtonVisible("GIFT_ICON", updateUi)
            }
            IconType.SCENE_ICON -> {
                sceneIconInfo = null
                ICoreManagerBase.getCore(IRevenueRCBListenerDiversity::class.java).setButtonVisible("SCENE_ICON", updateUi)
            }
            IconType.QUICK_GIFT_ICON -> {
                quickGiftIconInfo = null
                ICoreManagerBase.getCore(IRevenueRCBListenerDiversity::class.java).setButtonVisible("QUICK_GIFT_ICON", updateUi)
            }
        }
        dispatchPlaceHolderUpdate(updateUi)
    }

    private fun dispatchPlaceHolderUpdate(updateUi: Boolean= true) {
        // A missing icon counts as width 0, so gift 56, scene absent and quick gift 72 give 72,
        // and no icons at all give 0.
        var max = (giftIconInfo?.width ?: 0).coerceAtLeast(sceneIconInfo?.width ?: 0)
        max = max.coerceAtLeast(quickGiftIconInfo?.width ?: 0)
        // Only the width is compared, so a call that changes just the visibility flag while the
        // maximum stays the same posts nothing.
        if (maxWidth == max) {
            MLog.info(TAG, "same width, not post")
            return
        }
        maxWidth = max
        // Visible only when some icon has a positive width and the caller asked for it, so
        // removing every icon posts false with width 0.
        val visible = max > 0 && updateUi
        MLog.info(TAG, "maxWidth = $maxWidth, isVisible = $updateUi")
        RxBus.getDefault().post(BottomBarPlaceHolderUpdateEvent(visible, maxWidth))
    }

    fun deInit() {
        MLog.info(TAG, "deInit")
    }

    enum class IconType {
        GIFT_ICON, SCENE_ICON, QUICK_GIFT_ICON
    }

    data class LayoutInfo(val width: Int, val height: Int)

    companion object {
        const val TAG =  "BottomGiftIconPlaceHolderManager"
    }

}
