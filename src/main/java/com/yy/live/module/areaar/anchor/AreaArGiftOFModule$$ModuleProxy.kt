/*
 * Supplies a new AreaArGiftOFModule instance on each getModule call.
 */
package com.yy.live.module.areaar.anchor

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

/**
 * @see IModuleProxy
 */
class `AreaArGiftOFModule$$ModuleProxy` : IModuleProxy {
    override fun getModule(): IEntModule = AreaArGiftOFModule()
}
