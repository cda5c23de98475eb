package com.garvato.core.popupmanager

import io.reactivex.Observable

/**
 * Decides which popups may show: the allowance level (0 to 4) is compared with each popup's
 * defined level.
 */
interface IPopupManagerCore {

    fun setAllowanceLevel(level: Int)

    fun isPopupAllowed(target: ISupportPopupManager): Boolean

    fun observeAllowanceLevel(): Observable<Int>

    fun getAllowanceLevel(): Int
}
