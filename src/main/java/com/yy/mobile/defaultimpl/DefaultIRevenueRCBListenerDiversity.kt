/*
 * Fallback revenue button listener built on AbstractBaseCore. It reports zero shown buttons,
 * ignores reset and visibility changes, and returns the inherited state subject.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.ui.revenueact.IRevenueRCBListenerDiversity
import com.garvato.core.AbstractBaseCore
import io.reactivex.subjects.BehaviorSubject

class DefaultIRevenueRCBListenerDiversity : AbstractBaseCore(),
    IRevenueRCBListenerDiversity {
    override val shownButtonCount: Int
        get() = 0

    override fun reset() {}
    override fun setButtonVisible(type: String, isVisible: Boolean) {}
    /**
     * Returns whatever subject the parent supplies, which may be null.
     */
    override val stateSubject: BehaviorSubject<Boolean>?
        get() = super.stateSubject
}
