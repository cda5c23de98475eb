/*
 * Contract implemented by EnterChannelEffectCoreImpl: subscribe to notifies, send the request,
 * hold the cached notify and show data, and reset.
 */
package com.garvato.core.entereffect

interface IEnterChannelEffect {
    fun registerEnterChannelNotify()

    fun reqEnterChannel()

    fun setNotifyData(value: EnterChannelEffectNotify?)

    fun getNotifyData(): EnterChannelEffectNotify?

    fun setShowData(value: UserShowDataMob?)

    fun getShowData(): UserShowDataMob?

    fun dispose()
}
