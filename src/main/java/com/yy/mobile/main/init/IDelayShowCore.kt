/*
 * Flavor-specific contract for a delayed page display. It covers showing and hiding the page, the
 * prepare, start, finish and cancel phases, state reset and clearing, delay durations, and a map
 * of user data keyed by Uint32.
 */
package com.yy.mobile.main.init

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.businesstranport.TrueLoveInfo

@FlavorDiffApi
interface IDelayShowCore {
    fun onUserOnline()
    fun showDelayPage()
    fun hideDelayPage()
    fun prepareDelayShow()
    fun cancelDelayShow()
    fun startDelayShow()
    fun finishDelayShow()
    fun isDelayEnabled(): Boolean
    fun resetDelayShow()
    /**
     * Takes two durations, and the parameter names mark both as seconds.
     */
    fun updateDelay(longSecond: Int, shortSecond: Int)
    fun setTrueLoveUsers(users: Map<Uint32, TrueLoveInfo.TrueLoveUserData>)
    fun clearDelayState()
    fun endDelayState()
}
