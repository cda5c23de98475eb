/*
 * Stores only a shown flag and passes both position lookups to
 * GiftIconPositionManager.instance.resolvePosition. It holds no size fields and never reads the
 * scene.
 */
package com.garvato.core.gift.position

import com.garvato.core.gift.GiftIconPositionManager
import com.garvato.core.gift.IconPosition

class QuickHotGiftPosition :PositionImpl {
    /**
     * Starts false. isShown and setShown read and write it directly.
     */
    private var shown: Boolean = false


    override fun isShown(): Boolean = shown

    override fun setShown(shown: Boolean) {
        this.shown = shown
    }

    override fun getDefaultIconPosition(type: GiftIconPositionManager.GiftIconType): IconPosition {
        return GiftIconPositionManager.instance.resolvePosition(type)
    }
    override fun getIconPosition(type: GiftIconPositionManager.GiftIconType): IconPosition {
        return GiftIconPositionManager.instance.resolvePosition(type)
    }

}
