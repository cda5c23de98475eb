package com.yy.mobile.defaultimpl

import com.yy.mobile.ui.revenueact.IRevenueRCBListenerDiversity
import com.garvato.core.AbstractBaseCore
import io.reactivex.subjects.BehaviorSubject

/**
 * No buttons are ever counted, and visibility changes are ignored.
 */
class DefaultIRevenueRCBListenerDiversity : AbstractBaseCore(),
    IRevenueRCBListenerDiversity {
    override fun getShownButtonCount(): Int {
        return 0
    }

    override fun reset() {}
    override fun setButtonVisible(type: String, isVisible: Boolean) {}
    /**
     * The state subject comes from the base class.
     */
    override fun getStateSubject(): BehaviorSubject<Boolean>? {
        return super.getStateSubject()
    }
}
