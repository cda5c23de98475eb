/*
 * Flavor-specific contract for tracking visible revenue buttons. stateSubject defaults to null, so
 * implementations that keep the default publish nothing.
 */
package com.yy.mobile.ui.revenueact

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import io.reactivex.subjects.BehaviorSubject

@FlavorDiffApi
interface IRevenueRCBListenerDiversity {
    val shownButtonCount: Int

    fun reset()
    fun setButtonVisible(type: String, visible: Boolean)

    val stateSubject: BehaviorSubject<Boolean>?
        get() = null
}
