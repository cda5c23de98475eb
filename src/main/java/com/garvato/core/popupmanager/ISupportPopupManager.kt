package com.garvato.core.popupmanager

/**
 * Implementers override definedPopupLevel; without an override the popup is never blocked.
 */
interface ISupportPopupManager {

    /**
     * 0 means the popup is always allowed.
     */
    val definedPopupLevel: Int
        get() = 0
}
