/*
 * Keeps a shown flag for this icon placement and passes both the default and the current position
 * lookup to the shared GiftIconPositionManager instance. Both lookups go through the same
 * resolvePosition(type) call. The flag changes only through setShown.
 */
package com.garvato.core.gift.position

import android.graphics.Rect
import com.yy.mobile.util.ScreenUtil
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftIconPositionManager
import com.garvato.core.gift.IconPosition
import com.garvato.core.scenepacket.IScenePacketCore

class HotGiftPosition :PositionImpl {
    /**
     * Starts false and changes only through setShown. isShown returns it with no other check.
     */
    private var shown: Boolean = false
    /**
     * 32 dp is converted to pixels once, when the object is built. The height below uses the same
     * value, so the icon is square.
     */
    val iconWidth = ScreenUtil.getInstance().dpToPx(32)
    val iconHeight = ScreenUtil.getInstance().dpToPx(32)

    private fun createIconPosition(): IconPosition {
        val iSceneCore: IScenePacketCore = CoreFactory.getCore(IScenePacketCore::class.java)
        val rect: Rect = iSceneCore.getSceneRect()
        return IconPosition(0,0, rect.right + GiftIconPositionManager.spacing,rect.bottom,iconWidth,iconHeight)
    }

    override fun isShown(): Boolean = shown

    override fun setShown(shown: Boolean) {
        this.shown = shown
    }

    override fun getDefaultIconPosition(type: GiftIconPositionManager.GiftIconType): IconPosition {
        return GiftIconPositionManager.instance.resolvePosition(type)
    }

    /**
     * This is the same call as getDefaultIconPosition, so the default and current positions for a
     * type come from one place.
     */
    override fun getIconPosition(type: GiftIconPositionManager.GiftIconType): IconPosition {
        return GiftIconPositionManager.instance.resolvePosition(type)
    }


}
