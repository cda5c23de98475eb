/*
 * Supplies the gift configuration value by returning the app environment that the IAppIdCore from
 * CoreFactory reports.
 */
package com.yy.mobile.entlive.entliveunionimpl

import com.yy.mobile.entlive.client.IGiftModuleConfigCore
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.garvato.core.CoreFactory

class GiftModuleConfigImpl : IGiftModuleConfigCore {
    override fun getGiftConfigValue(): Int = CoreFactory.getCore(IAppIdCore::class.java).getAppEnvironment()
}
