/*
 * Sets the contract for a gift icon placement: two position lookups by icon type and a shown flag
 * that implementers must store, while availability and interactivity default to true.
 */
package com.garvato.core.gift.position

import com.garvato.core.gift.GiftIconPositionManager
import com.garvato.core.gift.IconPosition

interface PositionImpl {

    fun isAvailable() : Boolean {
        return true
    }

    fun getDefaultIconPosition(type: GiftIconPositionManager.GiftIconType): IconPosition
    fun getIconPosition(type: GiftIconPositionManager.GiftIconType): IconPosition

    fun isInteractive(): Boolean =true

    fun isShown(): Boolean
    fun setShown(isShown: Boolean)
}
