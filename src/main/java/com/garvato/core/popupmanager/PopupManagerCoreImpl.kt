/*
 * Holds the popup allowance level from 0 to 4 in a behavior subject that starts at 0, and decides
 * for each target whether its popup may show. Targets at level 0 always pass, allowance 4 blocks
 * every other target, and otherwise a target needs a level at least equal to the allowance.
 */
package com.garvato.core.popupmanager

import com.garvato.core.AbstractBaseCore

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class PopupManagerCoreImpl : AbstractBaseCore(), IPopupManagerCore {

    private val allowanceLevelSubject: BehaviorSubject<Int> = BehaviorSubject.create<Int>()

    init {
        allowanceLevelSubject.onNext(0)
    }

    override fun setAllowanceLevel(level: Int) {
        if (level < 0 || 4 < level) {
            throw IllegalArgumentException("Out of range of level: $level, it should be[0-4]")
        }

        allowanceLevelSubject.onNext(level)
    }

    override fun isPopupAllowed(target: ISupportPopupManager): Boolean {
        val allowanceLevel = getAllowanceLevel()
        val targetLevel = target.definedPopupLevel

        return when {
            targetLevel == 0 -> true
            // Example: with allowance 2, a target at level 3 is allowed and one at level 1 is
            // blocked.
            allowanceLevel == 4 -> false
            else -> targetLevel >= allowanceLevel
        }
    }

    override fun observeAllowanceLevel(): Observable<Int> = allowanceLevelSubject.hide()

    /**
     * Falls back to 0 if the subject holds no value.
     */
    override fun getAllowanceLevel(): Int = allowanceLevelSubject.value ?: 0

}
