/*
 * Services handed to each function API in attach: the shared launcher, the business info provider
 * and lookup of sibling APIs.
 */
package tv.athena.live.channel.impl

import tv.athena.easysignal.SignalLauncher
import tv.athena.live.channel.api.IFuncApi
import tv.athena.live.channel.api.listener.AbsBzInfoProvider

/**
 * Desc:SDK提供的对IFuncApi的能力
 */
interface IHostAbility {

    fun getSignalLauncher(): SignalLauncher

    fun <T : IFuncApi?> getFuncApi(apiClass: Class<T>): T?

    fun getBzInfoProvider(): AbsBzInfoProvider
}
