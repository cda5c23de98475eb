/*
 * Gives the module framework a new LuckyBagGrabModule on every getModule call.
 */
package com.yy.live.module.luckyBag

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `LuckyBagGrabModule$$ModuleProxy` : IModuleProxy {

    override fun getModule(): IEntModule {
        return LuckyBagGrabModule()
    }
}
